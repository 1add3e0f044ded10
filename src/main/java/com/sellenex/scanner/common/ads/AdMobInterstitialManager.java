/*
 * Keeps one shared AdMob interstitial and tracks its state with two flags, loading and loaded,
 * which the ad listener updates as results arrive. Callers call load first, may poll isLoaded,
 * then call show with a listener that runs when the user closes the ad. The Facebook interstitial
 * managers in this package call load here when their own ad fails, so this instance is their
 * fallback. Each shown ad is used up: loaded goes false at show time, and a fresh load is needed
 * before the next show.
 */
package com.sellenex.scanner.common.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.wifi.adsdk.log.AdLog;
import com.sellenex.scanner.ScannerApplication;

public class AdMobInterstitialManager {

    public interface DismissListener {
        void onDismissed();
    }

    /**
     * Created lazily on the first getInstance call and reused for the rest of the process.
     */
    private static AdMobInterstitialManager instance;

    private InterstitialAd interstitialAd;

    /**
     * At most one of these is true at a time, and load refuses to start while either is set.
     */
    private boolean loading = false;
    private boolean loaded = false;

    private DismissListener dismissListener;

    private AdMobInterstitialManager() {
        interstitialAd = new InterstitialAd(ScannerApplication.getContext());
        interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        setupListener();
    }

    public static AdMobInterstitialManager getInstance() {
        if (instance == null) {
            instance = new AdMobInterstitialManager();
        }
        return instance;
    }

    private void setupListener() {
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                AdLog.d("InterstitialBlockAdManager load onError : " + errorCode);
                loading = false;
                loaded = false;
            }

            @Override
            public void onAdLoaded() {
                AdLog.d("InterstitialBlockAdManager onAdLoaded success");
                loading = false;
                loaded = true;
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                loaded = false;
                if (dismissListener != null) {
                    dismissListener.onDismissed();
                }
            }
        });
    }

    /**
     * Does nothing when no ad is ready, so the listener is never called in that case; clearing
     * loaded before showing stops a second call from showing the same ad again.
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
        // A thrown exception resets both flags so a later load call can retry instead of being
        // blocked by a stale loading flag.
        try {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            loading = false;
            loaded = false;
            AdLog.e(Log.getStackTraceString(e));
        }
    }
}
