// Stand-in for Google's Firebase Remote Config FirebaseRemoteConfigInfo: when the last fetch
// happened and how it ended.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigInfo {

    private final long mFetchTimeMillis;
    private final int mLastFetchStatus;

    FirebaseRemoteConfigInfo(long fetchTimeMillis, int lastFetchStatus) {
        mFetchTimeMillis = fetchTimeMillis;
        mLastFetchStatus = lastFetchStatus;
    }

    public long getFetchTimeMillis() {
        return mFetchTimeMillis;
    }

    public int getLastFetchStatus() {
        return mLastFetchStatus;
    }
}
