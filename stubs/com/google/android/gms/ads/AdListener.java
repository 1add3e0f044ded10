// Stand-in for Google Mobile Ads' listener: no ad service is reached here (see README).
package com.google.android.gms.ads;

/**
 * Has no onAdClicked() or onAdImpression(), which the library's AdListener offers.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
