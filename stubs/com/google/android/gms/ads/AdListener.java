// Stand-in for Google's Mobile Ads SDK (pre-v20) AdListener: told when an interstitial ad closes.
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * The library's AdListener also has callbacks such as onAdLoaded; this stub has only this one.
     */
    public void onAdClosed() {
    }
}
