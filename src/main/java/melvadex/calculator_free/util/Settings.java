/*
 * Holds user settings in memory, loaded once from the "settings" preferences file when the class
 * is first used. Setters change memory only, and saveState() writes all six values back in one
 * apply(). Defaults when nothing is saved: decimal places from Behaviors, vibration 0, history
 * block off, result field on, dark mode off, anti-lock off.
 */
package melvadex.calculator_free.util;

import android.content.Context;
import android.content.SharedPreferences;

import melvadex.calculator_free.App;
import melvadex.calculator_free.resource.Behaviors;

public final class Settings {
    /**
     * It is safe to declare this before the key fields, because instance fields are set inside the
     * constructor before its body runs.
     */
    private static final Settings sInstance = new Settings();

    private final String PREFERENCES_FILE_NAME = "settings";

    private final String PREFERENCE_MAX_DECIMAL_PLACE_COUNT = "max_decimal_place_count";
    private final String PREFERENCE_VIBRATION_DURATION = "vibration_duration";
    private final String PREFERENCE_HISTORY_BLOCK_ENABLED = "history_block_enabled";
    private final String PREFERENCE_RESULT_FIELD_ENABLED = "result_field_enabled";
    private final String PREFERENCE_DARK_MODE_ENABLED = "dark_mode_enabled";
    private final String PREFERENCE_ANTI_LOCK_ENABLED = "anti_lock_enabled";

    private int mMaxDecimalPlaceCount;
    /**
     * The saved value is used as is, and no range is checked here or in the setter.
     */
    private int mVibrationDuration;
    private boolean mHistoryBlockEnabled;
    private boolean mResultFieldEnabled;
    private boolean mDarkModeEnabled;
    private boolean mAntiLockEnabled;

    private Settings() {
        SharedPreferences sharedPreferences = App.getInstance().getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        mMaxDecimalPlaceCount = sharedPreferences.getInt(PREFERENCE_MAX_DECIMAL_PLACE_COUNT, Behaviors.SETTINGS_DEFAULT_MAX_DECIMAL_PLACE_COUNT);
        mVibrationDuration = sharedPreferences.getInt(PREFERENCE_VIBRATION_DURATION, 0);
        mHistoryBlockEnabled = sharedPreferences.getBoolean(PREFERENCE_HISTORY_BLOCK_ENABLED, false);
        // This is the only flag that defaults to true.
        mResultFieldEnabled = sharedPreferences.getBoolean(PREFERENCE_RESULT_FIELD_ENABLED, true);
        mDarkModeEnabled = sharedPreferences.getBoolean(PREFERENCE_DARK_MODE_ENABLED, false);
        mAntiLockEnabled = sharedPreferences.getBoolean(PREFERENCE_ANTI_LOCK_ENABLED, false);
    }

    public static Settings getInstance() {
        return sInstance;
    }

    public int getMaxDecimalPlaceCount() {
        return mMaxDecimalPlaceCount;
    }

    public void setMaxDecimalPlaceCount(int maxDecimalPlaceCount) {
        // Not persisted until saveState() is called. The same holds for every setter below.
        mMaxDecimalPlaceCount = maxDecimalPlaceCount;
    }

    public int getVibrationDuration() {
        return mVibrationDuration;
    }

    public void setVibrationDuration(int vibrationDuration) {
        mVibrationDuration = vibrationDuration;
    }

    public boolean isHistoryBlockEnabled() {
        return mHistoryBlockEnabled;
    }

    public void setHistoryBlockEnabled(boolean historyBlockEnabled) {
        mHistoryBlockEnabled = historyBlockEnabled;
    }

    public boolean isResultFieldEnabled() {
        return mResultFieldEnabled;
    }

    public void setResultFieldEnabled(boolean resultFieldEnabled) {
        mResultFieldEnabled = resultFieldEnabled;
    }

    public boolean isDarkModeEnabled() {
        return mDarkModeEnabled;
    }

    public void setDarkModeEnabled(boolean darkModeEnabled) {
        mDarkModeEnabled = darkModeEnabled;
    }

    public boolean isAntiLockEnabled() {
        return mAntiLockEnabled;
    }

    public void setAntiLockEnabled(boolean antiLockEnabled) {
        mAntiLockEnabled = antiLockEnabled;
    }

    /**
     * Writes in the background. Changes made since the last call are lost if the process ends
     * first.
     */
    public void saveState() {
        App.getInstance().getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putInt(PREFERENCE_MAX_DECIMAL_PLACE_COUNT, mMaxDecimalPlaceCount)
                .putInt(PREFERENCE_VIBRATION_DURATION, mVibrationDuration)
                .putBoolean(PREFERENCE_HISTORY_BLOCK_ENABLED, mHistoryBlockEnabled)
                .putBoolean(PREFERENCE_RESULT_FIELD_ENABLED, mResultFieldEnabled)
                .putBoolean(PREFERENCE_DARK_MODE_ENABLED, mDarkModeEnabled)
                .putBoolean(PREFERENCE_ANTI_LOCK_ENABLED, mAntiLockEnabled)
                .apply();
    }
}
