/*
 * Manages a separate Facebook Audience Network interstitial whose results go to a
 * DuplicateAdListener given at load time. Load results set the loading and loaded flags and are
 * passed on to that listener; a close clears loaded and reports onDismissed. Callers load with a
 * listener, check isLoaded or wait for onLoaded, then call show. Unlike the other Facebook
 * managers here, a failure starts no fallback load.
 */
package com.sellenex.scanner.common.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.wifi.adsdk.log.AdLog;
import com.sellenex.scanner.ScannerApplication;

public class FbDuplicateInterstitialManager {

    /**
     * Receives the three outcomes of a load: success, failure from the SDK or from a thrown
     * exception, and the close of a shown ad.
     */
    public interface DuplicateAdListener {

        void onLoaded();

        void onFailed();

        void onDismissed();
    }

    private static FbDuplicateInterstitialManager instance;

    private InterstitialAd interstitialAd;

    private boolean loading = false;
    private boolean loaded = false;

    private DuplicateAdListener listener;

    private FbDuplicateInterstitialManager() {
        interstitialAd = new InterstitialAd(ScannerApplication.getContext(), "YOUR_FB_DUPLICATE_INTERSTITIAL_PLACEMENT_ID");
        setupListener();
    }

    public static FbDuplicateInterstitialManager getInstance() {
        if (instance == null) {
            instance = new FbDuplicateInterstitialManager();
        }
        return instance;
    }

    private void setupListener() {
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            // loaded is cleared only here or on error, because show itself does not touch the
            // flag.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                loaded = false;
                if (listener != null) {
                    listener.onDismissed();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                AdLog.d("InterstitialDuplicateAdManager load onError : " + adError.getErrorMessage());
                loading = false;
                loaded = false;
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdLog.d("InterstitialDuplicateAdManager onAdLoaded success");
                loading = false;
                loaded = true;
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    /**
     * Calls the SDK directly without checking loaded, and isLoaded stays true until the ad is
     * closed.
     */
    public void show() {
        interstitialAd.show();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Only an in-flight request blocks a new one; a call while an ad is already loaded starts
     * another load and replaces the listener.
     */
    public void load(DuplicateAdListener listener) {
        if (loading) {
            return;
        }
        loading = true;
        this.listener = listener;
        try {
            interstitialAd.loadAd();
        } catch (Exception e) {
            loading = false;
            loaded = false;
            this.listener.onFailed();
            AdLog.e(Log.getStackTraceString(e));
        }
    }
}
