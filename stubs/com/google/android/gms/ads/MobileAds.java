// Stand-in for Google's Mobile Ads SDK (pre-v20) MobileAds: no ad network is reached, so
// initialization and muting do nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
    }

    public static void setAppMuted(boolean muted) {
    }
}
