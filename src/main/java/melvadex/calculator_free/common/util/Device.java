/*
 * Reads display density, size and tablet class once, when the class loads, and wraps two system
 * services: a connectivity check reported through a listener and a vibration call. The fields are
 * final, so they keep their load-time values after rotation or any other configuration change.
 */
package melvadex.calculator_free.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.util.DisplayMetrics;

import melvadex.calculator_free.App;

public final class Device {

    public static final float DP;
    public static final float SP;
    public static final int WIDTH;
    public static final int HEIGHT;
    public static final boolean TABLET;

    static {
        // Read from the system resources, which need no Context, because Metrics and TextPaint
        // read these before any Activity exists. WIDTH and HEIGHT follow the orientation at load.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        DP = metrics.density;
        SP = metrics.scaledDensity;
        WIDTH = metrics.widthPixels;
        HEIGHT = metrics.heightPixels;
        // smallestScreenWidthDp does not change with rotation, so TABLET is the same in either
        // orientation.
        TABLET = Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public interface OnCheckInternetConnectionListener {
        void onCheck(boolean isInternetConnectionAvailable);
    }

    /**
     * Asks only the connectivity state, no outside host. The listener is always called later, on
     * the main thread.
     */
    public static void checkInternetConnection(final OnCheckInternetConnectionListener listener) {
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network counts as unavailable.
        final boolean available = info != null && info.isConnected();
        ThreadUtils.postToMain(() -> listener.onCheck(available));
    }

    public static void vibrate(long durationMs) {
        // Zero or negative durations return before the service is looked up.
        if (durationMs <= 0) return;
        ((Vibrator) App.getInstance().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(durationMs);
    }
}
