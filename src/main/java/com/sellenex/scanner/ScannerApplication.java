/*
 * Android creates this class and runs onCreate before any activity, so the static context is set
 * before ad code reads it; until then getContext() returns null.
 */
package com.sellenex.scanner;

import android.app.Application;
import android.content.Context;

import com.sellenex.scanner.common.ads.WiFiAdManager;

/**
 * The app's start, named in the manifest. It keeps the application context for the ad managers
 * and registers the WiFi ad SDK's banner placement.
 */
public class ScannerApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        WiFiAdManager.getInstance().init(context);
    }
}
