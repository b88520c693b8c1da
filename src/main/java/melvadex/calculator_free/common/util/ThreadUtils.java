/*
 * Keeps one Handler bound to the main looper, created at class load, and uses it to test whether
 * the caller is on the main thread and to post, delay or cancel Runnables there.
 */
package melvadex.calculator_free.common.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    private static final Handler sMainHandler;

    static {
        sMainHandler = new Handler(Looper.getMainLooper());
    }

    public static Handler getMainHandler() {
        return sMainHandler;
    }

    /**
     * Compares the calling thread with the thread that owns the main looper.
     */
    public static boolean isMain() {
        return Thread.currentThread() == sMainHandler.getLooper().getThread();
    }

    public static void postToMain(Runnable runnable) {
        sMainHandler.post(runnable);
    }

    public static void postToMainDelayed(Runnable runnable, long delay) {
        sMainHandler.postDelayed(runnable, delay);
    }

    /**
     * On the main thread the runnable finishes before this returns; from any other thread it is
     * only queued, and it runs later.
     */
    public static void runOrPostIfNotMain(Runnable runnable) {
        if (isMain()) {
            runnable.run();
        } else {
            postToMain(runnable);
        }
    }

    /**
     * Removes only pending posts of this same Runnable instance, not ones already started.
     */
    public static void removeCallbacksFromMain(Runnable runnable) {
        sMainHandler.removeCallbacks(runnable);
    }

}
