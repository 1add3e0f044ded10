// Stand-in for the WiFi ad SDK: no ad service is reached here (see README). A banner fills when its
// placement key was registered by init() with at least one id and the device has a connected
// network; it is answered later on the main looper with a plain placeholder view.
package com.wifi.adsdk;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WiFiAdSdk {

    public static class Placement {

        private String key;
        private final List<String> ids = new ArrayList<>();

        public void setKey(String key) {
            this.key = key;
        }

        public void addId(String id) {
            ids.add(id);
        }
    }

    private static WiFiAdSdk instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Placement> placements = new HashMap<>();

    public static synchronized WiFiAdSdk getInstance() {
        if (instance == null) {
            instance = new WiFiAdSdk();
        }
        return instance;
    }

    public void init(Context context, String appId, List<Placement> placements) {
        this.placements.clear();
        for (Placement placement : placements) {
            this.placements.put(placement.key, placement);
        }
    }

    public void loadBanner(final BannerAdRequest request) {
        Placement placement = placements.get(request.placementId);
        NetworkInfo network = ((ConnectivityManager) request.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final boolean fills = placement != null && !placement.ids.isEmpty() && network != null && network.isConnected();
        mainHandler.post(() -> {
            if (!fills) {
                request.callback.onFailed();
                return;
            }
            TextView banner = new TextView(request.context);
            banner.setText("Ad");
            banner.setGravity(Gravity.CENTER);
            banner.setTextColor(Color.BLACK);
            banner.setBackgroundColor(Color.YELLOW);
            request.container.addView(banner);
            request.callback.onLoaded();
        });
    }
}
