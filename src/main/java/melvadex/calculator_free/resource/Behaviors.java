/*
 * Holds fixed app-wide values, such as durations, history and settings limits and the default
 * trigonometric unit, plus integer parameters read from Firebase Remote Config. The static
 * initializer registers a local default for every remote key, so each public getter returns a
 * usable number even before any fetch. Every getter goes through getIntFromRemoteConfig, which
 * calls getRemoteConfig. That call may start a background fetch when the cached values are 12
 * hours old or the last fetch failed. Fetched values are activated only when the fetch completes,
 * so they appear on later reads. The sRemoteConfigFetching flag keeps fetches from overlapping.
 */
package melvadex.calculator_free.resource;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import melvadex.calculator_free.util.solver.store.TrigonometricUnit;
import melvadex.calculator_free.view.settings.DecimalPlaceCount;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo;

import java.util.HashMap;
import java.util.Map;

public final class Behaviors extends melvadex.calculator_free.common.resource.Behaviors {
    // region НАСТРОЙКИ РЕКЛАМЫ

    public static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";

    public static final String ADMOB_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    // endregion

    // region ВРЕМЯ ЗАПРОСА НАСТРОЕК В FIREBASE

    private static final long REMOTE_CONFIG_UPDATE_MIN_INTERVAL = 12 * 3_600_000L;

    /**
     * Set when a fetch starts and reset in its completion callback whatever the outcome, so a
     * failed fetch does not block the next attempt.
     */
    private static boolean sRemoteConfigFetching = false;

    // endregion

    // region ПАРАМЕТРЫ ЭКРАНА НАСТРОЕК

    public static final int SETTINGS_ACTIVITY_MAX_VIBRATION_DURATION = 50;

    public static final int SETTINGS_DEFAULT_MAX_DECIMAL_PLACE_COUNT = DecimalPlaceCount.SIX.
            getValue();

    // endregion

    // region ПАРАМЕТРЫ ЭКРАНА КАЛЬКУЛЯТОРА

    public static final int CALCULATOR_ACTIVITY_HISTORY_EXPAND_DURATION = 300;

    public static final int CALCULATOR_ACTIVITY_HISTORY_COLLAPSE_DURATION = 350;

    public static final int KEYBOARD_VIEW_EXTRA_GROUP_SHOW_DURATION = 250;

    public static final int KEYBOARD_VIEW_EXTRA_GROUP_HIDE_DURATION = 200;

    // endregion

    // region ПАРАМЕТРЫ ПРЕДСТАВЛЕНИЯ ЗАПИСЕЙ ИСТОРИИ

    public static final int HISTORY_RECORD_LIST_ITEM_ACTIONS_HIDE_DURATION = 250;

    public static final int HISTORY_RECORD_LIST_ITEM_ACTION_SELECT_DURATION = 150;

    public static final int HISTORY_RECORD_LIST_ITEM_ACTION_UNSELECT_DURATION = 100;

    // endregion

    // region ПАРАМЕТРЫ ИСТОРИИ

    public static final int HISTORY_MAX_RECORD_COUNT = 1000;

    public static final int HISTORY_RECORD_MAX_EXPRESSION_LENGTH = 100_000;

    // endregion

    // region ЗНАЧЕНИЯ ДЛЯ УДАЛЕННОЙ НАСТРОЙКИ FIREBASE

    private static final String REMOTE_CONFIG_KEY_ADS_REMOVAL_SUGGESTION_SHOW_DELAY =
            "android_ads_removal_suggestion_show_delay";

    private static final int REMOTE_CONFIG_DEFAULT_ADS_REMOVAL_SUGGESTION_SHOW_DELAY = 500;

    private static final String REMOTE_CONFIG_KEY_AD_SHOW_INITIAL_STEP_COUNT =
            "android_ad_show_initial_step_count";

    private static final int REMOTE_CONFIG_DEFAULT_AD_SHOW_INITIAL_STEP_COUNT = -20;

    private static final String REMOTE_CONFIG_KEY_AD_SHOW_MIN_STEP_COUNT =
            "android_ad_show_min_step_count";

    private static final int REMOTE_CONFIG_DEFAULT_AD_SHOW_MIN_STEP_COUNT = 10;

    private static final String REMOTE_CONFIG_KEY_AD_SHOW_MIN_INTERVAL =
            "android_ad_show_min_interval";

    /**
     * 20 × 60,000 = 1,200,000, which is 20 minutes in milliseconds.
     */
    private static final int REMOTE_CONFIG_DEFAULT_AD_SHOW_MIN_INTERVAL = 20 * 60_000;

    private static final String REMOTE_CONFIG_KEY_REVIEW_REQUEST_SHOW_MIN_STEP_COUNT =
            "android_review_request_show_min_step_count";

    private static final int REMOTE_CONFIG_DEFAULT_REVIEW_REQUEST_SHOW_MIN_STEP_COUNT = 50;

    private static final String REMOTE_CONFIG_KEY_REVIEW_REQUEST_SHOW_MIN_AD_SHOW_STEP_COUNT =
            "android_review_request_show_min_ad_show_step_count";

    private static final int REMOTE_CONFIG_DEFAULT_REVIEW_REQUEST_SHOW_MIN_AD_SHOW_STEP_COUNT = 3;

    private static final String REMOTE_CONFIG_KEY_REVIEW_REQUEST_SHOW_DELAY =
            "android_review_request_show_delay";

    private static final int REMOTE_CONFIG_DEFAULT_REVIEW_REQUEST_SHOW_DELAY = 1000;

    /**
     * The instance is held for the app's lifetime; the lint warning about a static field holding a
     * context is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private static final FirebaseRemoteConfig sRemoteConfig;

    static {
        // Keys map to boxed Integer defaults. setDefaults makes these the values returned until a
        // fetch is activated, and for any key missing from the fetched set.
        final Map<String, Object> defaultValues = new HashMap<>();

        defaultValues.put(REMOTE_CONFIG_KEY_ADS_REMOVAL_SUGGESTION_SHOW_DELAY,
                REMOTE_CONFIG_DEFAULT_ADS_REMOVAL_SUGGESTION_SHOW_DELAY);
        defaultValues.put(REMOTE_CONFIG_KEY_AD_SHOW_INITIAL_STEP_COUNT,
                REMOTE_CONFIG_DEFAULT_AD_SHOW_INITIAL_STEP_COUNT);
        defaultValues.put(REMOTE_CONFIG_KEY_AD_SHOW_MIN_STEP_COUNT,
                REMOTE_CONFIG_DEFAULT_AD_SHOW_MIN_STEP_COUNT);
        defaultValues.put(REMOTE_CONFIG_KEY_AD_SHOW_MIN_INTERVAL,
                REMOTE_CONFIG_DEFAULT_AD_SHOW_MIN_INTERVAL);
        defaultValues.put(REMOTE_CONFIG_KEY_REVIEW_REQUEST_SHOW_MIN_STEP_COUNT,
                REMOTE_CONFIG_DEFAULT_REVIEW_REQUEST_SHOW_MIN_STEP_COUNT);
        defaultValues.put(REMOTE_CONFIG_KEY_REVIEW_REQUEST_SHOW_MIN_AD_SHOW_STEP_COUNT,
                REMOTE_CONFIG_DEFAULT_REVIEW_REQUEST_SHOW_MIN_AD_SHOW_STEP_COUNT);
        defaultValues.put(REMOTE_CONFIG_KEY_REVIEW_REQUEST_SHOW_DELAY,
                REMOTE_CONFIG_DEFAULT_REVIEW_REQUEST_SHOW_DELAY);

        // Runs on first use of Behaviors. The keys and defaults it reads are compile-time
        // constants, so they are already available.
        sRemoteConfig = FirebaseRemoteConfig.getInstance();
        sRemoteConfig.setDefaults(defaultValues);
    }

    // endregion

    // region ЗНАЧЕНИЯ ПО УМОЛЧАНИЮ

    public static final TrigonometricUnit CALCULATOR_ACTIVITY_DEFAULT_TRIGONOMETRIC_UNIT =
            TrigonometricUnit.RADIAN;

    // endregion

    private static FirebaseRemoteConfig getRemoteConfig() {
        final FirebaseRemoteConfigInfo info = sRemoteConfig.getInfo();
        // A fetch starts only when none is running and either 12 hours (12 × 3,600,000 =
        // 43,200,000 ms) have passed since the last fetch or the last fetch did not succeed.
        // Before any fetch the status is not success, so the first call starts one.
        if (!sRemoteConfigFetching &&
                (System.currentTimeMillis() >= info.getFetchTimeMillis() +
                        REMOTE_CONFIG_UPDATE_MIN_INTERVAL ||
                info.getLastFetchStatus() != FirebaseRemoteConfig.LAST_FETCH_STATUS_SUCCESS)) {
            sRemoteConfigFetching = true;
            // fetch takes its cache expiry in seconds, hence the division by 1000: 43,200,000 ms
            // becomes 43,200 s.
            sRemoteConfig.fetch(REMOTE_CONFIG_UPDATE_MIN_INTERVAL / 1000L).
                    addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            sRemoteConfigFetching = false;
                            if (task.isSuccessful()) {
                                // Without activateFetched, fetched values stay pending and
                                // getValue keeps returning the previous set.
                                sRemoteConfig.activateFetched();
                            }
                        }
                    });
        }
        // Returned at once without waiting for the fetch, so values read now are the ones already
        // active or the defaults.
        return sRemoteConfig;
    }

    private static int getIntFromRemoteConfig(String key, int defaultValue) {
        try {
            // asLong parses the stored value; a non-numeric value throws, and the catch falls back
            // to the local default, as it does for any other exception on this path. The long is
            // narrowed to int with a plain cast.
            return (int) getRemoteConfig().getValue(key).asLong();
        } catch (Exception exception) {
            return defaultValue;
        }
    }

    /**
     * This getter and every one below return the active remote value for the key, or else the
     * matching local default.
     */
    public static int getAdsRemovalSuggestionShowDelay() {
        return getIntFromRemoteConfig(REMOTE_CONFIG_KEY_ADS_REMOVAL_SUGGESTION_SHOW_DELAY,
                REMOTE_CONFIG_DEFAULT_ADS_REMOVAL_SUGGESTION_SHOW_DELAY);
    }

    public static int getAdShowInitialStepCount() {
        return getIntFromRemoteConfig(REMOTE_CONFIG_KEY_AD_SHOW_INITIAL_STEP_COUNT,
                REMOTE_CONFIG_DEFAULT_AD_SHOW_INITIAL_STEP_COUNT);
    }

    public static int getAdShowMinStepCount() {
        return getIntFromRemoteConfig(REMOTE_CONFIG_KEY_AD_SHOW_MIN_STEP_COUNT,
                REMOTE_CONFIG_DEFAULT_AD_SHOW_MIN_STEP_COUNT);
    }

    public static int getAdShowMinInterval() {
        return getIntFromRemoteConfig(REMOTE_CONFIG_KEY_AD_SHOW_MIN_INTERVAL,
                REMOTE_CONFIG_DEFAULT_AD_SHOW_MIN_INTERVAL);
    }

    public static int getReviewRequestShowMinStepCount() {
        return getIntFromRemoteConfig(REMOTE_CONFIG_KEY_REVIEW_REQUEST_SHOW_MIN_STEP_COUNT,
                REMOTE_CONFIG_DEFAULT_REVIEW_REQUEST_SHOW_MIN_STEP_COUNT);
    }

    public static int getReviewRequestShowMinAdShowStepCount() {
        return getIntFromRemoteConfig(REMOTE_CONFIG_KEY_REVIEW_REQUEST_SHOW_MIN_AD_SHOW_STEP_COUNT,
                REMOTE_CONFIG_DEFAULT_REVIEW_REQUEST_SHOW_MIN_AD_SHOW_STEP_COUNT);
    }

    public static int getReviewRequestShowDelay() {
        return getIntFromRemoteConfig(REMOTE_CONFIG_KEY_REVIEW_REQUEST_SHOW_DELAY,
                REMOTE_CONFIG_DEFAULT_REVIEW_REQUEST_SHOW_DELAY);
    }
}
