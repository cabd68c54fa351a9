package com.talverel.dev.vehicle.information;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * Shared helpers of the screens: the network check before the promo feeds are fetched, and the
 * store page for rating this app.
 */
public class JVRClass {

	public static boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	/**
	 * Opens this app's page in the store app, or on the store's web site where no app takes it.
	 */
	public static void RateApp(Activity activity) {
		String pakage_name = activity.getPackageName();
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pakage_name)));
		} catch (ActivityNotFoundException anfe) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(JVRHelper.rate_url + pakage_name)));
		}
	}
}
