// Stand-in for Google's Firebase Remote Config FirebaseRemoteConfig: the values are the defaults
// given to setDefaults. fetch reaches no server; it succeeds at once and returns a completed Task.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {

    public static final int LAST_FETCH_STATUS_SUCCESS = -1;

    private static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;

    private static FirebaseRemoteConfig sInstance = null;

    private final Map<String, Object> mDefaults = new HashMap<>();
    private long mFetchTimeMillis = -1;
    private int mLastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }

        return sInstance;
    }

    public synchronized void setDefaults(Map<String, Object> defaults) {
        mDefaults.clear();
        mDefaults.putAll(defaults);
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        return new FirebaseRemoteConfigValue(mDefaults.get(key));
    }

    /**
     * cacheExpirationSeconds is ignored, and every call counts as a new, successful fetch, whereas
     * the library may serve its cache or fail.
     */
    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        mFetchTimeMillis = System.currentTimeMillis();
        mLastFetchStatus = LAST_FETCH_STATUS_SUCCESS;

        return Tasks.forResult(null);
    }

    /**
     * A fetch here brings no values, so there is nothing to activate: the values stay the defaults.
     */
    public boolean activateFetched() {
        return false;
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(mFetchTimeMillis, mLastFetchStatus);
    }
}
