package com.talverel.dev.vehicle.information;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.util.regex.Pattern;

/**
 * WebViewCLient determines what happens when users click on links or other actions on the webview.
 */
public class ActivityWebViewClient extends WebViewClient {
    public ActivityWebViewClient(ResultActivity mResult) {
        Myresult = mResult;
    }

    private static String sWeb = "MyWebViewClient";
    private static Pattern cssPattern = Pattern.compile(".*\\.(css)([;?].*)?$");
    private static Pattern imagePattern = Pattern.compile(".*\\.(gif|jpg|jpeg|png|ico)([;?].*)?$");
    private static Pattern jsPattern = Pattern.compile(".*\\.(js)([;?].*)?$");
    public static String series_no,digit_no;

    private ResultActivity Myresult;

    // Escapes a value for use inside a single-quoted JavaScript string literal.
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    @SuppressLint("NewApi")
    public void onPageFinished(WebView webView, String url) {
          /*
        Once the page loads, the controller script is injected into the webview and the lookup is started.
        For an object called android.webkit.WebView:
          loadUrl() is compatible with all API levels
          evaluateJavascript() is compatible with Android 4.4 and higher
        */
        super.onPageFinished(webView, url);

        // Inject the controller script into the page
        String myNativeScript = new String(ActivityByteArrayOutput.loadScriptBytes("controller.min.js", webView.getContext()));

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(myNativeScript, null);
            webView.evaluateJavascript("GK.loadNumberDetails('"+escapeJs(series_no)+"','"+escapeJs(digit_no)+"');", null);
        }
        else {
            webView.loadUrl("javascript:" + myNativeScript);
            webView.loadUrl("javascript:GK.loadNumberDetails('"+escapeJs(series_no)+"','"+escapeJs(digit_no)+"');");
        }

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Myresult.mProgressBarGoneWeb();
        Myresult.mNotRespond();
    }

    @Override
    @SuppressLint("NewApi")
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        Myresult.mProgressBarGoneWeb();
        Myresult.mNotRespond();
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler sslHandler, SslError error) {
        //Alert MessageBox for SSL (Secure Socket Layers) Errors using alert dialog. The load is
        //cancelled at once: no page is loaded over a connection whose certificate failed.
        sslHandler.cancel();
        Myresult.mProgressBarGoneWeb();

        final AlertDialog.Builder builder = new AlertDialog.Builder(Myresult);
        builder.setTitle("Invalid/Untrusted certificate");
        builder.setMessage("You're accessing a page with an untrusted or invalid certificate.");
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Toast.makeText(Myresult, "Request cancelled", Toast.LENGTH_LONG).show();
            }
        });

        final AlertDialog dialog = builder.create();
        dialog.show();
    }


    @Override
    @SuppressLint("NewApi")
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

        WebResourceResponse stopLoad = null;

        // Block images and stylesheets; serve known scripts from local assets.
        if (imagePattern.matcher(url).matches() || cssPattern.matcher(url).matches()) {

            byte[] blockedItem;
            String contentType = "text/plain";

            if (imagePattern.matcher(url).matches()) {
                contentType = "text/html";   // this probably needs to be set properly to the image type
                blockedItem = "[blocked]".getBytes();
            } else {
                contentType = "text/plain";
                blockedItem = "[blocked]".getBytes();
            }

            stopLoad = new WebResourceResponse(contentType, "utf-8", new ByteArrayInputStream(blockedItem));

        } else if (jsPattern.matcher(url).matches()) {

            byte[] scriptBytes = null;

            if (url.contains("jquery.js")) {
                scriptBytes = ActivityByteArrayOutput.readAssetBytes("jquery.js", view.getContext());
            } else if (url.contains("bootstrap.js")) {
                scriptBytes = ActivityByteArrayOutput.readAssetBytes("bootstrap.js", view.getContext());
            } else if (url.contains("flexisel.js")) {
                scriptBytes = ActivityByteArrayOutput.readAssetBytes("flexisel.js", view.getContext());
            }else if (url.contains("jquery.marquee.min.js")) {
                scriptBytes = ActivityByteArrayOutput.readAssetBytes("jquery.marquee.min.js", view.getContext());
            }else if (url.contains("jquery-plugins.js")) {
                scriptBytes = ActivityByteArrayOutput.readAssetBytes("jquery-plugins.js", view.getContext());
            }else if (url.contains("components.js")) {
                scriptBytes = ActivityByteArrayOutput.readAssetBytes("components.js", view.getContext());
            }

            if (scriptBytes != null) {
                stopLoad = new WebResourceResponse("text/javascript", "utf-8", new ByteArrayInputStream(scriptBytes));
            }

        }
        return stopLoad;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // returning false lets the webview load the link itself
        return false;
    }


}
