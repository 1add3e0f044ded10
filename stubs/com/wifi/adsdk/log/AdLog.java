// Stand-in for the WiFi ad SDK's logger, handing on to android.util.Log (see README).
package com.wifi.adsdk.log;

import android.util.Log;

public class AdLog {

    private static final String TAG = "AdLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
