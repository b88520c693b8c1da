/*
 * Stores double and enum values in SharedPreferences, which has no type for either, by writing a
 * double as the long holding its bits and an enum constant as its name string. Each get method
 * reverses the matching put method and falls back to the given default.
 */
package melvadex.calculator_free.common.util;

import android.content.SharedPreferences;

public class SharedPreferencesUtils {

    public static double getDouble(String key, double defaultValue, SharedPreferences sharedPreferences) {
        // The default is encoded the same way, so a missing key decodes back to exactly
        // defaultValue; raw bits round-trip every double, NaN included.
        long defaultLongValue = Double.doubleToRawLongBits(defaultValue);
        long longResultValue = sharedPreferences.getLong(key, defaultLongValue);
        return Double.longBitsToDouble(longResultValue);
    }

    public static void putDouble(String key, double value, SharedPreferences.Editor editor) {
        editor.putLong(key, Double.doubleToRawLongBits(value));
    }

    public static <T extends Enum<T>> T getEnumItem(String key, Class<T> tClass, T defaultValue, SharedPreferences sharedPreferences) {
        String name = sharedPreferences.getString(key, null);
        if (name == null) {
            return defaultValue;
        }

        // A stored name that no constant of tClass has, for example one written by another enum,
        // yields the default instead of an exception.
        try {
            return Enum.valueOf(tClass, name);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    public static <T extends Enum<T>> void putEnumItem(String key, T item, SharedPreferences.Editor editor) {
        // A null item writes a null string, which getEnumItem reads back as the default.
        editor.putString(key, item != null ? item.name() : null);
    }

}
