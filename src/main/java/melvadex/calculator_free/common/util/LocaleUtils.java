/*
 * Points a context's string and resource lookups at a given locale.
 */
package melvadex.calculator_free.common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleUtils {

    /**
     * Updates the context's own resources in place, for callers that ignore the result, and
     * returns a context whose resources use the locale.
     */
    public static Context applyToContext(Context context, Locale locale) {
        Resources resources = context.getResources();
        // A copy is edited, so the live configuration is not changed before updateConfiguration
        // applies it.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // Built from the same configuration, so the returned context and the given one resolve
        // resources in the same locale.
        return context.createConfigurationContext(configuration);
    }
}
