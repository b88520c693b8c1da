/*
 * Opens the market: URI with an ACTION_VIEW intent. startActivity throws ActivityNotFoundException
 * when no installed app handles that scheme.
 */
package melvadex.calculator_free.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

    /**
     * Opens the app's page in the market app.
     */
    public static void toPlayMarketApp(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
