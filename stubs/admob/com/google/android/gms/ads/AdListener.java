// Stand-in for the AdMob SDK's ad listener (the SDK is not served here): the app subclasses it.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
