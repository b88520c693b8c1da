// Stand-in for Google's Mobile Ads SDK (pre-v20) MobileAds: initialization and muting are only
// recorded; no ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private static String sAppId = null;
    private static boolean sAppMuted = false;

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
        sAppId = appId;
    }

    public static void setAppMuted(boolean muted) {
        sAppMuted = muted;
    }
}
