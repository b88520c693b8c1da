/*
 * Holds layout sizes in whole or fractional pixels, converted from density-independent values
 * through Device.DP when the class first loads. Fixed sizes come first. A static block then picks
 * tablet or phone values from Device.TABLET, and derived sizes built from both follow it. Java
 * runs static initializers in text order, so this order is required. Several sizes add font
 * metrics from TextPaint, so loading Metric also loads TextPaint and its fonts. pointF and rectF
 * each hand out one shared mutable object.
 */
package melvadex.calculator_free.common.resource;

import android.graphics.PointF;
import android.graphics.RectF;

import melvadex.calculator_free.common.util.Device;

public final class Metric {

	// ---- [ Elements' Sizes ] ----

	public static final int ICON_SIZE = dp(24);
	/**
	 * Math.round rounds .5 up, so when the icon has an odd pixel size the half takes the larger
	 * side; for example, 31 px gives 16.
	 */
	public static final int ICON_HALF_SIZE = Math.round(ICON_SIZE * .5f);

	public static final int ICON_BUTTON_SIZE = dp(48);
	public static final int ICON_BUTTON_HALF_SIZE = Math.round(ICON_BUTTON_SIZE * .5f);
	/**
	 * Inset that centers the 24dp icon inside the 48dp button, (48 − 24) / 2 = 12dp, computed from
	 * the sizes already rounded to pixels.
	 */
	public static final int ICON_BUTTON_ICON_INDENT = Math.round((ICON_BUTTON_SIZE - ICON_SIZE) * .5f);

	public static final int DIVIDER_THICKNESS = dp(1);
	public static final int SUBSCREEN_DIVIDER_THICKNESS = dp(8);
	public static final int SUBSCREEN_DIVIDER_INNER_LEFT_SHADOW_WIDTH = dp(4);
	public static final int SUBSCREEN_DIVIDER_INNER_TOP_SHADOW_HEIGHT = dp(5);
	public static final int RECTANGLE_ROUNDING = dp(2);

	// ---- [ Lists ] ----

	public static final int LIST_ITEM_TOP_INDENT = dp(8);
	public static final int LIST_ITEM_BOTTOM_INDENT = dp(8);
	public static final int LIST_ITEM_MIN_HEIGHT = dp(48);

	public static final int LIST_ITEM_TEXT_TOP_INDENT = dp(16);
	public static final int LIST_ITEM_TEXT_WITH_TWO_LINES_TOP_INDENT = dp(20);
	public static final int LIST_ITEM_WITH_SLIDER_TEXT_TOP_INDENT = dp(16);
	public static final int LIST_ITEM_TEXT_BOTTOM_INDENT = dp(20);
	/**
	 * dp(36) plus the descender depth of the secondary list text as measured from "Eg", so the
	 * space below the slider grows with the font; reading TextPaint here forces that class to load
	 * first.
	 */
	public static final int LIST_ITEM_WITH_SLIDER_TEXT_BOTTOM_INDENT =
		dp(36) + TextPaint.sListItemSecondary.getLatinDescent();
	public static final int LIST_ITEM_WITH_MORE_THAN_TWO_LINES_OF_TEXT_ICON_TOP_INDENT = LIST_ITEM_TEXT_TOP_INDENT;

	public static final int LIST_ITEM_SLIDER_THUMB_RADIUS = dp(6);
	public static final int LIST_ITEM_SLIDER_PRESSED_THUMB_RADIUS = dp(9);
	public static final int LIST_ITEM_SLIDER_THUMB_LINE_THICKNESS = dp(2);
	public static final int LIST_ITEM_SLIDER_TRACK_THICKNESS = dp(2);
	public static final int LIST_ITEM_SLIDER_TRACK_HALF_THICKNESS = Math.round(LIST_ITEM_SLIDER_TRACK_THICKNESS * .5f);
	/**
	 * Distance from the item bottom to the track's top edge: a 16dp margin, then the thumb radius
	 * so the thumb fits, then half the track thickness; with DP = 2 this is 32 + 12 + 2 = 46 px.
	 */
	public static final int LIST_ITEM_SLIDER_TRACK_TOP_FROM_BOTTOM_INDENT = dp(16) + LIST_ITEM_SLIDER_THUMB_RADIUS + LIST_ITEM_SLIDER_TRACK_HALF_THICKNESS;
	public static final float LIST_ITEM_SLIDER_THUMB_LINE_HALF_THICKNESS = LIST_ITEM_SLIDER_THUMB_LINE_THICKNESS * .5f;
	public static final float LIST_ITEM_SLIDER_MARK_RADIUS = LIST_ITEM_SLIDER_TRACK_THICKNESS * .5f;

	// ---- [ Flat Button ] ----

	public static final int FLAT_BUTTON_TOUCH_EFFECT_HORIZONTAL_INDENT = dp(4);
	public static final int FLAT_BUTTON_TOUCH_EFFECT_VERTICAL_INDENT = dp(6);
	public static final int FLAT_BUTTON_TEXT_TOTAL_HORIZONTAL_INDENT = dp(16) + FLAT_BUTTON_TOUCH_EFFECT_HORIZONTAL_INDENT * 2;
	/**
	 * getLatinAscent is negative (minus the height of "E"), so negating it adds the cap height;
	 * with DP = 2 and a 20 px "E" this is 36 + 20 = 56 px from the top to the baseline.
	 */
	public static final int FLAT_BUTTON_TEXT_BASELINE_TOP_INDENT = dp(18) + -TextPaint.sFlatButton.getLatinAscent();
	public static final int FLAT_BUTTON_MIN_WIDTH = dp(64) + FLAT_BUTTON_TOUCH_EFFECT_HORIZONTAL_INDENT * 2;
	/**
	 * The button is at least 48dp tall and grows only if the baseline plus 20dp below it needs
	 * more; continuing the example, max(96, 56 + 40) = 96 px.
	 */
	public static final int FLAT_BUTTON_HEIGHT = Math.max(dp(48), FLAT_BUTTON_TEXT_BASELINE_TOP_INDENT + dp(20));
	public static final int FLAT_BUTTON_TOUCH_EFFECT_BOTTOM = FLAT_BUTTON_HEIGHT - FLAT_BUTTON_TOUCH_EFFECT_VERTICAL_INDENT;

	// ---- [ Snackbar ] ----

	public static final int SNACKBAR_MESSAGE_LEFT_INDENT = dp(24);
	public static final int SNACKBAR_MESSAGE_RIGHT_INDENT = dp(24);
	public static final int SNACKBAR_SINGLELINE_MESSAGE_TOP_INDENT = dp(18);
	public static final int SNACKBAR_SINGLELINE_MESSAGE_BOTTOM_INDENT = dp(20);
	public static final int SNACKBAR_MULTILINE_MESSAGE_VERTICAL_INDENT = dp(24);
	public static final int SNACKBAR_BUTTON_RIGHT_INDENT = dp(12);

	// ---- [ Calculator ] ----

	public static final int CALCULATOR_ITEM_GROUP_VERTICAL_INDENT = dp(8);
	public static final int CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT = dp(8);
	public static final int CALCULATOR_TRIGONOMETRIC_UNIT_BUTTON_TEXT_INDENT = dp(8);
	public static final int CALCULATOR_KEYBOARD_EXTRA_GROUP_SHADOW_WIDTH = dp(48);
	public static final int CALCULATOR_KEYBOARD_SHADOW_HEIGHT = dp(6);

	// ---- [ History ] ----

	public static final int HISTORY_MIN_WIDTH = dp(320);
	public static final int HISTORY_MIN_HEIGHT = dp(96) + LIST_ITEM_BOTTOM_INDENT;
	public static final int HISTORY_SHADOW_HEIGHT = dp(6);

	// ---- [ Size & Indents Dependent on Smartphone/Tablet ] ----

	public static int TOOLBAR_HEIGHT;
	public static int TOOLBAR_BUTTON_LEFT_INDENT;
	public static int TOOLBAR_TEXT_LEFT_INDENT;
	public static int TOOLBAR_WITH_NAV_BUTTON_TEXT_LEFT_INDENT;
	public static int SNACKBAR_MIN_WIDTH;
	public static int SNACKBAR_MAX_WIDTH;
	public static int SNACKBAR_MIN_TOTAL_HORIZONTAL_INDENT;
	public static int SNACKBAR_MESSAGE_RIGHT_FROM_BUTTON_INDENT;
	public static int CALCULATOR_ROW_WITH_MIN_TEXT_SIZE_HEIGHT;
	public static int CALCULATOR_ROW_MAX_HEIGHT;
	public static int CALCULATOR_ROW_COMPACT_HEIGHT;
	public static int CALCULATOR_ROW_WITH_MAX_TEXT_SIZE_HEIGHT;
	public static int CALCULATOR_KEYBOARD_EXPANDED_MIN_WIDTH;
	public static float CALCULATOR_TRIGONOMETRIC_UNIT_TEXT_MAX_SIZE;
	public static float CALCULATOR_TRIGONOMETRIC_UNIT_TEXT_MIN_SIZE;
	public static float CALCULATOR_PRIMARY_TEXT_MAX_SIZE;
	public static float CALCULATOR_PRIMARY_TEXT_MIN_SIZE;
	public static float CALCULATOR_SECONDARY_TEXT_MAX_SIZE;
	public static float CALCULATOR_SECONDARY_TEXT_MIN_SIZE;

	static {
		// Device.TABLET is read once, at class load; the non-final fields below are set only here
		// and keep the values of the branch taken.
		if (Device.TABLET) {
			TOOLBAR_HEIGHT = dp(64);

			TOOLBAR_BUTTON_LEFT_INDENT = dp(12);
			TOOLBAR_TEXT_LEFT_INDENT = dp(24);
			TOOLBAR_WITH_NAV_BUTTON_TEXT_LEFT_INDENT = dp(80);

			SNACKBAR_MIN_WIDTH = dp(288);
			SNACKBAR_MAX_WIDTH = dp(568);
			SNACKBAR_MIN_TOTAL_HORIZONTAL_INDENT = dp(48);
			SNACKBAR_MESSAGE_RIGHT_FROM_BUTTON_INDENT = dp(36);

			// Chained assignment: on tablets all three row heights are the same 72dp.
			CALCULATOR_ROW_WITH_MIN_TEXT_SIZE_HEIGHT =
			CALCULATOR_ROW_COMPACT_HEIGHT =
			CALCULATOR_ROW_MAX_HEIGHT = dp(72);
			// Integer.MAX_VALUE leaves this height without a finite upper bound on tablets, unlike
			// the 52dp used on phones.
			CALCULATOR_ROW_WITH_MAX_TEXT_SIZE_HEIGHT = Integer.MAX_VALUE;
			CALCULATOR_KEYBOARD_EXPANDED_MIN_WIDTH = CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT * 2 + dp(560);
			// On tablets each min and max text size pair is equal, so the trigonometric unit,
			// primary and secondary text each have a single size.
			CALCULATOR_TRIGONOMETRIC_UNIT_TEXT_MIN_SIZE =
				CALCULATOR_TRIGONOMETRIC_UNIT_TEXT_MAX_SIZE = decimalDp(12);
			CALCULATOR_PRIMARY_TEXT_MIN_SIZE =
				CALCULATOR_PRIMARY_TEXT_MAX_SIZE = decimalDp(36);
			CALCULATOR_SECONDARY_TEXT_MIN_SIZE =
				CALCULATOR_SECONDARY_TEXT_MAX_SIZE = decimalDp(27);
		} else {
			TOOLBAR_HEIGHT = dp(56);

			TOOLBAR_BUTTON_LEFT_INDENT = dp(4);
			TOOLBAR_TEXT_LEFT_INDENT = dp(16);
			TOOLBAR_WITH_NAV_BUTTON_TEXT_LEFT_INDENT = dp(72);

			// Phones get no snackbar width limits: a zero minimum, an Integer.MAX_VALUE maximum
			// and no required side indent.
			SNACKBAR_MIN_WIDTH = 0;
			SNACKBAR_MAX_WIDTH = Integer.MAX_VALUE;
			SNACKBAR_MIN_TOTAL_HORIZONTAL_INDENT = 0;
			SNACKBAR_MESSAGE_RIGHT_FROM_BUTTON_INDENT = dp(12);

			CALCULATOR_ROW_COMPACT_HEIGHT = dp(44);
			CALCULATOR_ROW_MAX_HEIGHT = dp(64);
			CALCULATOR_ROW_WITH_MIN_TEXT_SIZE_HEIGHT = dp(28);
			CALCULATOR_ROW_WITH_MAX_TEXT_SIZE_HEIGHT = dp(52);
			CALCULATOR_KEYBOARD_EXPANDED_MIN_WIDTH = CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT * 2 + dp(480);
			CALCULATOR_TRIGONOMETRIC_UNIT_TEXT_MIN_SIZE = decimalDp(8);
			CALCULATOR_TRIGONOMETRIC_UNIT_TEXT_MAX_SIZE = decimalDp(12);
			CALCULATOR_PRIMARY_TEXT_MIN_SIZE = decimalDp(24);
			CALCULATOR_PRIMARY_TEXT_MAX_SIZE = decimalDp(32);
			CALCULATOR_SECONDARY_TEXT_MIN_SIZE = decimalDp(18);
			CALCULATOR_SECONDARY_TEXT_MAX_SIZE = decimalDp(24);
		}
	}

	// ---- [ Derived Indents ] ----

	public static final int TOOLBAR_WITH_SHADOW_HEIGHT = dp(8) + TOOLBAR_HEIGHT;
	/**
	 * These derived values read fields set in the static block above; because static initializers
	 * run in text order, moving any of them above that block would make it read 0. Toolbar buttons
	 * are centered vertically: (64 − 48) / 2 = 8dp on tablets and (56 − 48) / 2 = 4dp on phones.
	 */
	public static final int TOOLBAR_BUTTON_TOP_INDENT = Math.round((TOOLBAR_HEIGHT - ICON_BUTTON_SIZE) * .5f);
	public static final int TOOLBAR_BUTTON_RIGHT_INDENT = TOOLBAR_BUTTON_LEFT_INDENT;
	/**
	 * The Latin ascent is negative, so this is (toolbar height − cap height) / 2, the space above
	 * the capitals when they are centered vertically; for example, a 112 px toolbar with 28 px
	 * capitals gives 42 px.
	 */
	public static final int TOOLBAR_TEXT_TOP_INDENT =
		Math.round((TOOLBAR_HEIGHT + TextPaint.sToolbarTitle.getLatinAscent()) * .5f);
	public static final int TOOLBAR_TEXT_RIGHT_INDENT = TOOLBAR_TEXT_LEFT_INDENT;
	public static final int TOOLBAR_TEXT_RIGHT_INDENT_FROM_BUTTON = TOOLBAR_BUTTON_RIGHT_INDENT;
	public static final int ICON_BUTTON_LEFT_FROM_LIST_RIGHT_INDENT = ICON_BUTTON_SIZE + TOOLBAR_BUTTON_RIGHT_INDENT;
	public static final int LIST_ITEM_TEXT_LEFT_INDENT = TOOLBAR_TEXT_LEFT_INDENT;
	public static final int LIST_ITEM_WITH_ICON_TEXT_LEFT_INDENT = TOOLBAR_WITH_NAV_BUTTON_TEXT_LEFT_INDENT;
	public static final int LIST_ITEM_TEXT_RIGHT_INDENT = TOOLBAR_TEXT_RIGHT_INDENT;
	public static final int LIST_ITEM_WITH_BUTTON_TEXT_RIGHT_INDENT =
		TOOLBAR_BUTTON_RIGHT_INDENT + ICON_BUTTON_SIZE + TOOLBAR_TEXT_RIGHT_INDENT_FROM_BUTTON;
	public static final int LIST_ITEM_ICON_LEFT_INDENT = TOOLBAR_TEXT_LEFT_INDENT;
	/**
	 * Offset from the list's right edge to the icon's left edge, placing the icon where it would
	 * sit inside a right-hand icon button: right indent plus button width minus the button's inner
	 * inset, so 4 + 48 − 12 = 40dp on phones.
	 */
	public static final int LIST_ITEM_ICON_LEFT_FROM_RIGHT_INDENT =
		TOOLBAR_BUTTON_RIGHT_INDENT + ICON_BUTTON_SIZE - ICON_BUTTON_ICON_INDENT;
	public static final int LIST_ITEM_SLIDER_TRACK_RIGHT_INDENT = dp(8) + LIST_ITEM_TEXT_RIGHT_INDENT;

	// ---- [ Calculator ] ----

	public static final int CALCULATOR_COMPACT_HEIGHT =
		CALCULATOR_ITEM_GROUP_VERTICAL_INDENT * 4 + CALCULATOR_ROW_COMPACT_HEIGHT * 6;
	/**
	 * The compact height counts four group gaps plus six rows: 4 × 8 + 6 × 44 = 296dp on phones
	 * and 4 × 8 + 6 × 72 = 464dp on tablets. This variant adds one more row, giving 340dp on
	 * phones.
	 */
	public static final int CALCULATOR_WITH_ANSWER_FIELD_COMPACT_HEIGHT =
		CALCULATOR_COMPACT_HEIGHT + CALCULATOR_ROW_COMPACT_HEIGHT;
	public static final int CALCULATOR_DISPLAY_TEXT_HORIZONTAL_INDENT = LIST_ITEM_TEXT_LEFT_INDENT;
	public static final int CALCULATOR_WITH_HISTORY_KEYBOARD_MAX_WIDTH =
		CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT * 2 + dp(832);
	/**
	 * History panel, divider and widest keyboard side by side: 320 + 8 + (16 + 832) = 1176dp.
	 */
	public static final int CALCULATOR_WITH_HISTORY_MIN_WIDTH =
		HISTORY_MIN_WIDTH + SUBSCREEN_DIVIDER_THICKNESS + CALCULATOR_WITH_HISTORY_KEYBOARD_MAX_WIDTH;

	// ---- [ Shared Values ] ----

	private static final PointF sPointF = new PointF();
	/**
	 * One PointF and one RectF are shared by all callers of pointF and rectF.
	 */
	private static final RectF sRectF = new RectF();

	// ---- [ Factory Methods ] ----

	public static PointF pointF(float pX, float pY) {
		// Returns the same object on every call, so each call overwrites the values an earlier
		// caller received; use or copy the result before calling again.
		sPointF.set(pX, pY);
		return sPointF;
	}

	/**
	 * Same sharing rule as pointF; the four edges are stored as given, with no check that left ≤
	 * right or top ≤ bottom.
	 */
	public static RectF rectF(float pLeft, float pTop, float pRight, float pBottom) {
		sRectF.set(pLeft, pTop, pRight, pBottom);
		return sRectF;
	}

	// ---- [ Conversion ] ----

	public static int dp(float pDp) {
		// Rounds to the nearest whole pixel: with Device.DP = 1.5, dp(24) = 36 and dp(1) = 2,
		// since 1.5 rounds up.
		return Math.round(decimalDp(pDp));
	}

	/**
	 * Unrounded pixel value, used where float sizes such as text sizes are needed; for example,
	 * 2.625 × 12 = 31.5.
	 */
	public static float decimalDp(float pDp) {
		return Device.DP * pDp;
	}

}
