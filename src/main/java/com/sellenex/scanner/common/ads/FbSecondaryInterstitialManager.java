/*
 * Manages a secondary Facebook Audience Network interstitial with the same load, check, show flow
 * as the other Facebook managers in this package. Two flags, loading and loaded, block duplicate
 * requests and gate show, and the SDK listener keeps them current. A close clears loaded and calls
 * the listener stored by the last successful show. Any load error, reported by the SDK or thrown
 * from loadAd, falls back to loading the shared AdMob interstitial, which ignores the request if
 * it is already loading or loaded.
 */
package com.sellenex.scanner.common.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.sellenex.scanner.ScannerApplication;

public class FbSecondaryInterstitialManager {

    public interface DismissListener {
        void onDismissed();
    }

    private static FbSecondaryInterstitialManager instance;

    private InterstitialAd interstitialAd;

    private boolean loading = false;
    private boolean loaded = false;

    private DismissListener dismissListener;

    private FbSecondaryInterstitialManager() {
        interstitialAd = new InterstitialAd(ScannerApplication.getContext(), "YOUR_FB_SECONDARY_INTERSTITIAL_PLACEMENT_ID");
        setupListener();
    }

    public static FbSecondaryInterstitialManager getInstance() {
        if (instance == null) {
            instance = new FbSecondaryInterstitialManager();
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
                // Resetting loading here is what lets a later load call retry after a failed
                // request.
                loading = false;
                loaded = false;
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

    /**
     * Example: after onAdLoaded, loaded is true and this returns at once until show clears it.
     */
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
