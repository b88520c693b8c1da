/*
 * Collects the touch thresholds and animation durations that the rest of the app shares. The
 * long-press and tap timings come from static ViewConfiguration getters, and the animation
 * durations are fixed literals. The three scroll values depend on screen density, so the static
 * initializer reads them from a ViewConfiguration built from App.getInstance(). That means loading
 * this class for any field calls App.getInstance(), which must already return a usable context.
 */
package melvadex.calculator_free.common.resource;

import android.view.ViewConfiguration;

import melvadex.calculator_free.App;

public final class Behavior {
    // [long press start]
    public static final int BEFORE_SET_LONG_PRESSED_DELAY = ViewConfiguration.getLongPressTimeout();
    public static final int BEFORE_REPEAT_LONG_PRESSED_KEY_DELAY = ViewConfiguration.getKeyRepeatDelay();
    /**
     * The platform tap timeout is used as the delay before a view inside a scrollable container
     * shows as pressed.
     */
    public static final int BEFORE_SET_PRESSED_IN_SCROLLABLE_CONTAINER_DELAY = ViewConfiguration.getTapTimeout();
    // [long press end]

    // [scroll start]
    public static final int BEFORE_START_SCROLL_MIN_DISTANCE;
    /**
     * The paging slop is a separate platform threshold from the plain touch slop above.
     */
    public static final int BEFORE_START_SCROLL_PAGES_MIN_DISTANCE;
    /**
     * getScaledMinimumFlingVelocity is in pixels per second, and dividing by 1000 turns it into
     * pixels per millisecond, for example 50 px/s becomes 0.05F.
     */
    public static final float FLING_MIN_SPEED;
    // [scroll end]

    // [animation start]
    public static final int CALCULATOR_SHOW_HIDE_DURATION = 320;
    public static final int TOOLBAR_SHOW_HIDE_DURATION = 240;
    public static final int DIALOG_SHOW_HIDE_DURATION = 240;
    public static final int LIST_ITEM_SHOW_HIDE_DURATION = 240;
    public static final int LIST_ITEM_CONTENT_SHOW_HIDE_DURATION = 160;
    public static final int SNACKBAR_SHOW_HIDE_DURATION = 240;
    public static final int SCREEN_SHOW_HIDE_DURATION = 240;
    public static final int SCROLL_PAGE_DURATION = 320;
    public static final int ICON_TRANSFORMATION_DURATION = 240;
    public static final int REVERSE_OVERSCROLL_DURATION = 320;
    public static final int SNACKBAR_WAITING_DURATION = 2400;
    public static final int SNACKBAR_CONTENT_SHOW_HIDE_DURATION = 160;
    // [animation end]

    static {
        // ViewConfiguration.get needs a Context because its scaled values depend on display
        // density, so these fields cannot be set inline like the timeouts above.
        final ViewConfiguration viewConfig = ViewConfiguration.get(App.getInstance());
        BEFORE_START_SCROLL_MIN_DISTANCE = viewConfig.getScaledTouchSlop();
        BEFORE_START_SCROLL_PAGES_MIN_DISTANCE = viewConfig.getScaledPagingTouchSlop();
        FLING_MIN_SPEED = viewConfig.getScaledMinimumFlingVelocity() / 1000F;
    }
}
