/*
 * Holds app-wide animation timings and touch thresholds as static constants. Some are fixed
 * literals, some are copied from the platform's ViewConfiguration when the class loads, and two
 * ratios are derived from an easing curve. Nothing here changes after class initialization, so
 * every reader sees the same numbers for the life of the process.
 */
package melvadex.calculator_free.common.resource;

import android.view.ViewConfiguration;

import melvadex.calculator_free.App;

/**
 * Конкретная реализация констант поведения для приложения.
 */
public class Behaviors {
	public static final int TOOLBAR_SHOW_DURATION = 250;
	public static final int TOOLBAR_HIDE_DURATION = 200;
	public static final int TOOLBAR_IMAGE_SHOW_DURATION = 400;

	public static final int NAVIGATION_SHOW_DURATION = 250;
	public static final int NAVIGATION_HIDE_DURATION = 200;
	public static final int NAVIGATION_USER_AVATAR_IMAGE_SHOW_DURATION = 250;
	public static final int NAVIGATION_USER_BACKGROUND_IMAGE_SHOW_DURATION = 400;

	public static final int ACTIVITY_SHOW_DURATION = 250;
	public static final int ACTIVITY_HIDE_DURATION = 200;

	public static final int DIALOG_SHOW_DURATION = 250;
	public static final int DIALOG_HIDE_DURATION = 150;

	public static final int BOTTOM_SHEET_SHOW_DURATION = 250;
	public static final int BOTTOM_SHEET_HIDE_DURATION = 200;

	public static final int MENU_SHOW_DURATION = 250;
	public static final int MENU_HIDE_DURATION = 150;

	public static final int SNACKBAR_HIDE_DELAY = 4000;

	public static final int FLOATING_BUTTON_EXPAND_DURATION = 250;
	public static final int FLOATING_BUTTON_COLLAPSE_DURATION = 200;

	public static final int FLOATING_BUTTON_SHOW_DURATION = 200;
	public static final int FLOATING_BUTTON_HIDE_DURATION = 150;

	public static final int IMAGE_LIST_ITEM_IMAGE_SHOW_DURATION = 150;
	public static final int IMAGE_VIEW_MAX_LOADING_DELAY_TO_IGNORE_SHOW_ANIMATION = 50;
	public static final int IMAGE_VIEW_ZOOM_DURATION = 400;
	public static final float IMAGE_VIEW_ZOOM_SCROLL_FRICTION = 0.06f;

	/**
	 * The system timeouts are read once through ViewConfiguration's static getters, in
	 * milliseconds, and stay frozen from class load onward.
	 */
	public static final int BEFORE_SET_LONG_PRESSED_DELAY = ViewConfiguration.getLongPressTimeout();

	public static final int BEFORE_REPEAT_LONG_PRESSED_KEY_DELAY = ViewConfiguration.getKeyRepeatDelay();
	public static final int BEFORE_SET_PRESSED_IN_SCROLLABLE_CONTAINER_DELAY = ViewConfiguration.getTapTimeout();
	public static final int START_MOVE_EDGE_MAX_DISTANCE_FROM_TOUCH;
	public static final int BEFORE_START_SCROLL_MIN_DISTANCE;
	public static final int BEFORE_START_SCROLL_PAGES_MIN_DISTANCE;
	public static final float FLING_MIN_SPEED;

	static {
		// Initialization reads App.getInstance() as the context, so the class must not be touched
		// before that call can return the application. The scaled values below then match this
		// device's density.
		ViewConfiguration viewConfiguration = ViewConfiguration.get(App.getInstance());
		// The edge grab distance is the system edge slop, but never less than Metrics.dp(16f), so
		// a smaller platform value is raised to that floor.
		START_MOVE_EDGE_MAX_DISTANCE_FROM_TOUCH = Math.max(viewConfiguration.getScaledEdgeSlop(), Metrics.dp(16f));
		BEFORE_START_SCROLL_MIN_DISTANCE = viewConfiguration.getScaledTouchSlop();
		BEFORE_START_SCROLL_PAGES_MIN_DISTANCE = viewConfiguration.getScaledPagingTouchSlop();
		// The platform reports this speed in pixels per second, and dividing by 1000 gives pixels
		// per millisecond: 50 px/s becomes 0.05.
		FLING_MIN_SPEED = viewConfiguration.getScaledMinimumFlingVelocity() / 1000f;
	}

	public static final int VIEW_SHOW_HIDE_DURATION = 250;//длительность анимации показа или скрытия окна целиком от минимального размера (0) до максимального размера (1).
	public static final float VIEW_MIN_SHOW_RATIO_FOR_MIN_CONTENT_SHOW_RATIO = Math2DFunctions.STANDARD_EASING.y(0.4f);//минимальный коэффициент показа окна для первого ненулевого коэффициента показа контента.
	/**
	 * This relies on the field above already being set, since static initializers run in text
	 * order. It is the reciprocal of the span left above that minimum, so multiplying a distance
	 * inside that span by it gives a 0..1 value: with a minimum of 0.6 the factor is 2.5, and a
	 * window ratio of 0.8 maps to (0.8 - 0.6) × 2.5 = 0.5.
	 */
	public static final float VIEW_CONTENT_SHOW_CONVERTING_RATIO = 1f / (1f - VIEW_MIN_SHOW_RATIO_FOR_MIN_CONTENT_SHOW_RATIO);
	public static final int VIEW_CONTENT_SHOW_HIDE_DURATION = 150;
	public static final int VIEW_CONTENT_CHANGE_DURATION = 250;
	public static final int PAGES_VIEW_CONTENT_MOVE_DURATION = 300;

	public static final int ANIMATABLE_ICON_STATE_CHANGE_DURATION = 200;
	public static final int RIPPLE_TOUCH_EFFECT_ALPHA_ENTER_DURATION = 75;
	public static final int RIPPLE_TOUCH_EFFECT_ALPHA_EXIT_DELAY = 150;
	public static final int RIPPLE_TOUCH_EFFECT_ALPHA_EXIT_DURATION = 150;
	public static final int RIPPLE_TOUCH_EFFECT_SHAPE_ENTER_DURATION = 225;
}
