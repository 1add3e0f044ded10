// Stand-in for Facebook Audience Network's interstitial: no ad service is reached here (see README).
// A load fills when the device has a connected network at the call, and is answered later on the
// main looper. A shown ad closes by itself and is then used up.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean filled = false;

    /**
     * The placement id is dropped, so every placement fills alike; the library loads ads for the
     * given placement.
     */
    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final boolean connected = network != null && network.isConnected();
        mainHandler.post(() -> {
            filled = connected;
            if (connected) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError("Network error: no connected network"));
            }
        });
    }

    /**
     * Returns nothing; the library's show() returns a boolean telling whether the ad was shown.
     */
    public void show() {
        if (!filled) {
            return;
        }
        filled = false;
        listener.onInterstitialDisplayed(this);
        mainHandler.post(() -> listener.onInterstitialDismissed(this));
    }
}
