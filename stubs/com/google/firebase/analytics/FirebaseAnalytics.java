// Stand-in for Google's Firebase Analytics FirebaseAnalytics: the current screen is written to the
// log instead of being sent anywhere.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String LOG_TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics sInstance = null;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }

        return sInstance;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        // The activity and the class override are ignored; only the screen name is logged.
        Log.i(LOG_TAG, "Current screen: " + screenName);
    }
}
