/*
 * Drives the main Facebook Audience Network interstitial through a load, check, show cycle tracked
 * by two flags, loading and loaded. load is a no-op while a request is pending or an ad is
 * waiting, and the SDK listener sets loaded on success. show uses up the ready ad and remembers a
 * listener that runs when the ad is dismissed. On any failure, from the SDK callback or a thrown
 * exception, both flags reset and the shared AdMob interstitial is asked to load as a fallback.
 */
package com.sellenex.scanner.common.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.sellenex.scanner.ScannerApplication;

public class FbInterstitialManager {

    public interface DismissListener {
        void onDismissed();
    }

    private static FbInterstitialManager instance;

    private InterstitialAd interstitialAd;

    /**
     * Never both true: load sets only loading, success moves it to loaded, and show or a close
     * clears loaded.
     */
    private boolean loading = false;
    private boolean loaded = false;

    private DismissListener dismissListener;

    private FbInterstitialManager() {
        interstitialAd = new InterstitialAd(ScannerApplication.getContext(), "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        setupListener();
    }

    public static FbInterstitialManager getInstance() {
        if (instance == null) {
            instance = new FbInterstitialManager();
        }
        return instance;
    }

    private void setupListener() {
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                loaded = false;
                if (dismissListener != null) {
                    dismissListener.onDismissed();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                loading = false;
                loaded = false;
                //备用
                AdMobInterstitialManager.getInstance().load();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loading = false;
                loaded = true;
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
     * When no ad is ready nothing happens and the listener is dropped, so callers should check
     * isLoaded or continue on their own.
     */
    public void show(DismissListener dismissListener) {
        if (loaded) {
            this.dismissListener = dismissListener;
            loaded = false;
            interstitialAd.show();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void load() {
        if (loaded || loading) {
            return;
        }
        loading = true;
        try {
            interstitialAd.loadAd();
        } catch (Exception e) {
            loading = false;
            loaded = false;
            AdMobInterstitialManager.getInstance().load();
        }
    }
}
