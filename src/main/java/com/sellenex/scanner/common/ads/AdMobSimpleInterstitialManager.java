/*
 * Wraps a shared AdMob interstitial and forwards every load result and close to one AdCallback
 * supplied at load time. It keeps only a loading flag and no loaded flag, so readiness is known
 * only when the callback's onLoaded fires, and show calls the ad directly without any state check.
 * The usual order is load with a callback, wait for onLoaded, call show, then react to
 * onDismissed.
 */
package com.sellenex.scanner.common.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.wifi.adsdk.log.AdLog;
import com.sellenex.scanner.ScannerApplication;

/**
 * 简单的插页。 需要自己控制load和show的时机。注意这里不一定能获取isLoaded
 */
public class AdMobSimpleInterstitialManager {

    private static AdMobSimpleInterstitialManager instance;

    private InterstitialAd interstitialAd;

    private boolean loading = false;

    /**
     * Replaced on each accepted load call and kept afterward, so the close of a later show is
     * reported to the callback of the most recent load.
     */
    private AdCallback listener;

    private AdMobSimpleInterstitialManager() {
        interstitialAd = new InterstitialAd(ScannerApplication.getContext());
        interstitialAd.setAdUnitId("YOUR_ADMOB_SIMPLE_INTERSTITIAL_AD_UNIT_ID");
        setupListener();
    }

    public static AdMobSimpleInterstitialManager getInstance() {
        if (instance == null) {
            instance = new AdMobSimpleInterstitialManager();
        }
        return instance;
    }

    private void setupListener() {
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                AdLog.d("InterstitialAdManager load onError : " + errorCode);
                loading = false;
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onAdLoaded() {
                AdLog.d("InterstitialAdManager onAdLoaded success");
                loading = false;
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });
    }

    public void show() {
        interstitialAd.show();
    }

    public void load(AdCallback listener) {
        // While a request is in flight the call is ignored along with its callback argument, which
        // therefore hears nothing about that load.
        if (loading) {
            return;
        }
        loading = true;
        this.listener = listener;
        try {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            loading = false;
            this.listener.onFailed();
            AdLog.e(Log.getStackTraceString(e));
        }
    }
}
