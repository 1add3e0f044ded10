// Stand-in for the WiFi ad SDK's banner request: no ad service is reached here (see README).
package com.wifi.adsdk;

import android.content.Context;
import android.widget.FrameLayout;

import com.sellenex.scanner.common.ads.AdCallback;
import com.wifi.adsdk.consts.WiFiADModel;

public class BannerAdRequest {

    final Context context;
    FrameLayout container;
    String placementId;
    AdCallback callback;

    public BannerAdRequest(Context context) {
        this.context = context;
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    public void setModel(WiFiADModel model) {
        // The placeholder banner has no data model.
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setShowCountOnGet(boolean showCountOnGet) {
        // The placeholder banner keeps no show count.
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }
}
