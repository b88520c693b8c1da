// Stand-in for Google's Firebase Remote Config FirebaseRemoteConfigValue: one config value, read
// from the default given to FirebaseRemoteConfig.setDefaults.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigValue {

    private final Object mValue;

    FirebaseRemoteConfigValue(Object value) {
        mValue = value;
    }

    /**
     * Throws NumberFormatException if there is no value or it is not a whole number.
     */
    public long asLong() {
        // For a key with no value, the library gives 0; this stub throws instead.
        return Long.parseLong(String.valueOf(mValue).trim());
    }
}
