/*
 * Picks one of three string-resource patterns by comparing the timestamp's calendar year and day
 * of year with the current moment, both in the default time zone, then formats in the default
 * locale.
 */
package melvadex.calculator_free.common.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    /**
     * Formats with the today pattern on the current local day, with the current-year pattern
     * within this year, and with the default pattern otherwise. The ids name SimpleDateFormat
     * patterns.
     */
    public static String formatRelativeToNow(Context context, long timeMillis, int defaultPatternResId, int currentYearPatternResId, int todayPatternResId) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        int patternResId = defaultPatternResId;
        if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            // Day of year is compared only once the years match, since the same day number in
            // another year is a different day.
            patternResId = time.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) ? todayPatternResId : currentYearPatternResId;
        }
        return new SimpleDateFormat(context.getString(patternResId), Locale.getDefault()).format(new Date(timeMillis));
    }
}
