package com.talverel.dev.vehicle.information;

import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

public class LoadPageActivity {
	 public ResultActivity myresult;
	    public static String LOG_TAG ="JsInterface";

	    public LoadPageActivity(ResultActivity resultActivity ) {
	        myresult=resultActivity;
	    }

	    @JavascriptInterface
	    public void onPageLoaded(final String v) {
	    }

	    @JavascriptInterface
	    public void loadPage(final String url) {
	        // loads the given http(s) URL in the result page's web view
	        if (!isWebUrl(url)) {
	            Log.d(LOG_TAG, "loadPage ignored non-web URL");
	            return;
	        }
	        myresult.runOnUiThread(new LoadUrlActivity(this, this, url));
	    }

	    /**
	     * Only http and https pass, in any letter case. Null, schemeless or any other scheme is
	     * refused.
	     */
	    private static boolean isWebUrl(String url) {
	        if (url == null) {
	            return false;
	        }
	        String scheme = Uri.parse(url.trim()).getScheme();
	        return scheme != null
	                && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"));
	    }
	    
	    // hands the details response over to LoadJSONActivity on the UI thread.
	    @JavascriptInterface
	    public void onDetailsResponse(final String v) {
	        myresult.runOnUiThread(new LoadJSONActivity(this, this,v));

	    }

	    // use this function for debug the log of something.
	    @JavascriptInterface
	    public void showLog(final String v) {
	        Log.d(LOG_TAG, v);
	    }
}
