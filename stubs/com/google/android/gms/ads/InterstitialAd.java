// Stand-in for Google's Mobile Ads SDK (pre-v20) InterstitialAd: a full-screen ad that shows
// nothing. loadAd finishes loading on the main thread; show() ends as a closed ad does, so the ad
// is no longer loaded and the listener's onAdClosed() is called on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private AdListener mAdListener = null;
    private boolean mLoading = false;
    private boolean mLoaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /**
     * The library throws when loadAd is called before an ad unit ID has been set and tells the
     * listener once the ad has loaded. This stub does neither, because setAdUnitId is ignored and
     * no listener call follows loading.
     */
    public void loadAd(AdRequest adRequest) {
        mLoading = true;

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mLoading = false;
                mLoaded = true;
            }
        });
    }

    public void show() {
        if (!mLoaded) {
            return;
        }

        mLoaded = false;

        final AdListener adListener = mAdListener;

        if (adListener != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    adListener.onAdClosed();
                }
            });
        }
    }
}
