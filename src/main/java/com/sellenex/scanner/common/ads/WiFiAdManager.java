/*
 * Configures the ad SDK with one placement and requests banner ads into a given container. init
 * builds a placement keyed "wifi_info" holding every ID in placementIds and passes it with the
 * application ID to the SDK. showBanner packs the container, model, placement ID, count flag and
 * callback into a BannerAdRequest and hands it to the SDK to load.
 */
package com.sellenex.scanner.common.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.wifi.adsdk.BannerAdRequest;
import com.wifi.adsdk.WiFiAdSdk;
import com.wifi.adsdk.consts.WiFiADModel;

import java.util.ArrayList;
import java.util.List;

public class WiFiAdManager {

    private static WiFiAdManager instance;

    private WiFiAdManager() {
    }

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized WiFiAdManager getInstance() {
        if (instance == null) {
            instance = new WiFiAdManager();
        }
        return instance;
    }

    private static final String[] placementIds = {
            "YOUR_FB_NATIVE_PLACEMENT_ID"
    };

    public void init(Context context) {
        List<WiFiAdSdk.Placement> placements = new ArrayList<>();
        placements.add(buildPlacement("wifi_info", placementIds));
        WiFiAdSdk.getInstance().init(context, "YOUR_ADMOB_APP_ID", placements);
    }

    /**
     * The first parameter becomes the placement key; a null or empty ID array yields a placement
     * with a key and no IDs.
     */
    private WiFiAdSdk.Placement buildPlacement(String placementId, String[] placementIds) {
        WiFiAdSdk.Placement placement = new WiFiAdSdk.Placement();
        placement.setKey(placementId);
        if (placementIds != null && placementIds.length > 0) {
            for (String id : placementIds) {
                placement.addId(id);
            }
        }
        return placement;
    }

    /**
     * @param placementId    广告位ID
     * @param wifiADModel    广告返回的数据模型
     */
    public void showBanner(final Context context, final FrameLayout adContainer, String placementId, WiFiADModel wifiADModel, boolean showCountOnGet, AdCallback adCallback) {
        // With a null container the call returns without touching the SDK, so the callback is
        // never invoked.
        if (adContainer != null) {
            BannerAdRequest bannerAdRequest = new BannerAdRequest(context);
            bannerAdRequest.setContainer(adContainer);
            bannerAdRequest.setModel(wifiADModel);
            bannerAdRequest.setPlacementId(placementId);
            bannerAdRequest.setShowCountOnGet(showCountOnGet);
            bannerAdRequest.setCallback(adCallback);
            WiFiAdSdk.getInstance().loadBanner(bannerAdRequest);
        }
    }
}
