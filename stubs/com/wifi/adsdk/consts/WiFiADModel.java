// Stand-in for the WiFi ad SDK's ad data model: no ad service is reached here (see README).
package com.wifi.adsdk.consts;

public class WiFiADModel {
}
