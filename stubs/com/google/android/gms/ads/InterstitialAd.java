// Stand-in for Google Mobile Ads' interstitial: no ad service is reached here (see README).
// A load fills when the device has a connected network at the call, and is answered later on the
// main looper. A shown ad closes by itself and is then used up.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Lacks isLoaded(), which the library's InterstitialAd offers.
 */
public class InterstitialAd {

    private static final int ERROR_CODE_NETWORK_ERROR = 2;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean filled = false;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        // Every unit is served alike here.
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads with no ad unit id set; the library's loadAd throws IllegalStateException in that
     * case.
     */
    public void loadAd(AdRequest request) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final boolean connected = network != null && network.isConnected();
        mainHandler.post(() -> {
            filled = connected;
            if (connected) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public void show() {
        if (!filled) {
            return;
        }
        filled = false;
        listener.onAdOpened();
        mainHandler.post(listener::onAdClosed);
    }
}
