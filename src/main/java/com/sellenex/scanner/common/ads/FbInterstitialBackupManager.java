/*
 * Holds a Facebook Audience Network interstitial used as a backup slot, with loading and loaded
 * flags kept current by its ad listener. load starts a request only when neither flag is set, and
 * show plays the ad only when loaded, storing the listener to call on dismissal. Any failure,
 * reported by the SDK or thrown by loadAd, resets both flags and asks the shared AdMob manager to
 * load instead, so callers that find this instance not loaded can try that manager.
 */
package com.sellenex.scanner.common.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.sellenex.scanner.ScannerApplication;

public class FbInterstitialBackupManager {

    public interface DismissListener {
        void onDismissed();
    }

    private static FbInterstitialBackupManager instance;

    private InterstitialAd interstitialAd;

    private boolean loading = false;
    private boolean loaded = false;

    /**
     * Overwritten on each successful show and never cleared afterward.
     */
    private DismissListener dismissListener;

    private FbInterstitialBackupManager() {
        interstitialAd = new InterstitialAd(ScannerApplication.getContext(), "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        setupListener();
    }

    public static FbInterstitialBackupManager getInstance() {
        if (instance == null) {
            instance = new FbInterstitialBackupManager();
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
                // Both flags reset so that a later load call is accepted again.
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
     * Clearing loaded before the SDK shows the ad means isLoaded reads false during display and a
     * repeated show is ignored.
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
