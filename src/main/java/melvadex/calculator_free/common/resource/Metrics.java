/*
 * Holds the app's layout measurements as pixel values, each computed once when the class is first
 * initialized. Most are density-independent sizes passed through dp, which scales by Device.DP and
 * rounds. Java runs the static field initializers and the static block in textual order. The
 * fields above the block use only fixed sizes, text paint metrics and screen size, the block picks
 * tablet or phone values from Device.TABLET, and the fields after it are derived from those picks.
 * Callers read plain static fields, and nothing here recomputes them after initialization.
 */
package melvadex.calculator_free.common.resource;

import android.os.Build;

import melvadex.calculator_free.common.util.BitmapUtils;
import melvadex.calculator_free.common.util.Device;

/**
 * The first access to any non-constant field here initializes this class, which in turn reads
 * Device, TextPaints and BitmapUtils while computing its fields.
 */
public class Metrics {
    /**
     * These primitive fields with literal initializers are compile-time constants, so their values
     * are copied into the code that uses them; changing one requires recompiling those users.
     */
    public static final int LIST_ITEM_NESTED_WITH_MORE_THAN_TWO_TEXT_LINES_BUTTON_TOP_INDENT = 0;
    public static final float NAVIGATION_USER_BACKGROUND_IMAGE_ASPECT_RATIO = 16f / 9f;
    public static final float TOOLBAR_IMAGE_DEFAULT_ASPECT_RATIO = 3f / 2f;
    public static final int TOOLBAR_IMAGE_SUBTITLE_DEFAULT_MAX_LINE_COUNT = 1;
    public static final int TOOLBAR_IMAGE_TITLE_DEFAULT_MAX_LINE_COUNT = 2;
    /**
     * From here on, values go through dp, so they are pixel sizes computed at class initialization
     * rather than compile-time constants; at a density factor of 1.5, dp(4) gives 6.
     */
    public static final int RECTANGLE_ROUNDING = dp(4);

    // Universal metrics
    public static final int ICON_SIZE = dp(24);

    public static final int BOTTOM_SHEET_TITLE_MIN_HEIGHT = dp(56);
    public static final int BOTTOM_SHEET_TITLE_TEXT_TOP_INDENT = dp(20);
    public static final int BOTTOM_SHEET_TITLE_TEXT_BOTTOM_INDENT = dp(24);
    public static final int BOTTOM_SHEET_SHADOW_THICKNESS = dp(8);
    public static final int CARD_HORIZONTAL_INDENT = dp(4);
    public static final int CARD_TOP_INDENT = dp(5);
    public static final int CARD_BOTTOM_INDENT = dp(3);
    public static final int CARD_BACKGROUND_HORIZONTAL_INDENT = dp(4);
    public static final int CARD_BACKGROUND_TOP_INDENT = dp(3);
    public static final int CARD_BACKGROUND_BOTTOM_INDENT = dp(5);
    public static final int CARD_TEXT_HORIZONTAL_INDENT = dp(16);
    public static final int CARD_TEXT_VERTICAL_INDENT_FROM_EDGE = dp(24);
    public static final int CARD_TEXT_VERTICAL_INDENT_FROM_BLOCK = dp(24);
    public static final int CARD_SUPPORTING_TEXT_TOP_INDENT_FROM_TEXT = dp(24);
    public static final int CARD_ACTIONS_HORIZONTAL_INDENT = dp(4);
    public static final int CARD_ACTIONS_VERTICAL_INDENT = dp(2);
    public static final int CARD_SHADOW_OFFSET = dp(1);
    public static final int CARD_SHADOW_BLUR = dp(2);
    public static final int DIALOG_WIDTH_STEP = dp(56);
    public static final int DIALOG_MIN_HORIZONTAL_INDENT = dp(40);
    public static final int DIALOG_MIN_VERTICAL_INDENT = dp(24);
    /**
     * Multiplies the already rounded step rather than rounding 280dp directly, so the minimum
     * width is always an exact multiple of DIALOG_WIDTH_STEP; at a density factor of 1.33, dp(56)
     * is 74 and this gives 370, not 372.
     */
    public static final int DIALOG_MIN_WIDTH = DIALOG_WIDTH_STEP * 5;
    public static final int DIALOG_TEXT_HORIZONTAL_INDENT = dp(24);
    public static final int DIALOG_TITLE_TOP_INDENT = dp(24);
    public static final int DIALOG_TITLE_BOTTOM_INDENT = dp(20);
    public static final int DIALOG_MESSAGE_VERTICAL_INDENT = dp(24);
    public static final int DIALOG_LIST_ITEMS_VERTICAL_INDENT = dp(4);
    public static final int DIALOG_LIST_ITEM_ICON_LEFT_INDENT = dp(24);
    public static final int DIALOG_LIST_ITEM_TEXT_LEFT_INDENT = dp(80);
    public static final int DIALOG_ACTIONS_HORIZONTAL_INDENT = dp(4);
    public static final int DIALOG_ACTIONS_VERTICAL_INDENT = dp(2);
    public static final int DIALOG_SHADOW_OFFSET = dp(12);
    public static final int DIALOG_SHADOW_BLUR = dp(24);
    public static final int DIVIDER_THICKNESS = dp(1);
    public static final int DIVIDER_SUBSCREEN_MODE_THICKNESS = dp(8);
    public static final int DIVIDER_SUBSCREEN_MODE_LEFT_SHADOW_WIDTH = dp(4);
    public static final int DIVIDER_SUBSCREEN_MODE_TOP_SHADOW_HEIGHT = dp(5);
    public static final int FLAT_BUTTON_MIN_WIDTH = dp(64);
    public static final int FLAT_BUTTON_MIN_HEIGHT = dp(36);
    public static final int FLAT_BUTTON_BACKGROUND_HORIZONTAL_INDENT = dp(4);
    public static final int FLAT_BUTTON_BACKGROUND_VERTICAL_INDENT = dp(6);
    public static final int FLAT_BUTTON_CONTENT_HORIZONTAL_INDENT = dp(8);
    public static final int FLAT_BUTTON_CONTENT_SPACING = dp(8);
    public static final int FLAT_BUTTON_TEXT_TOP_INDENT = dp(12);
    public static final int FLAT_BUTTON_TEXT_BOTTOM_INDENT = dp(14);
    public static final int FLAT_BUTTON_RAISED_CONTENT_HORIZONTAL_INDENT = dp(16);
    public static final int FLAT_BUTTON_RAISED_SHADOW_OFFSET = dp(2);
    public static final int FLAT_BUTTON_RAISED_SHADOW_BLUR = dp(4);

    // Floating
    public static final int FLOATING_BUTTON_SIZE = dp(56);
    public static final int FLOATING_BUTTON_SMALL_MODE_SIZE = dp(40);
    public static final int FLOATING_BUTTON_BACKGROUND_TOP_INDENT = dp(4);
    public static final int FLOATING_BUTTON_BACKGROUND_BOTTOM_INDENT = dp(12);
    public static final int FLOATING_BUTTON_SHADOW_OFFSET = dp(3);
    public static final int FLOATING_BUTTON_SHADOW_BLUR = dp(6);
    public static final int ICON_BUTTON_SIZE = dp(48);
    /**
     * Works in pixels after both sizes are rounded, giving the inset that centers an icon inside
     * an icon button; at a density factor of 2, (96 - 48) * 0.5 = 24.
     */
    public static final int ICON_BUTTON_ICON_INDENT = Math.round((ICON_BUTTON_SIZE - ICON_SIZE) * 0.5f);
    public static final int IMAGE_LIST_ITEM_MIN_HEIGHT = dp(56);
    public static final int IMAGE_LIST_ITEM_IMAGE_SIZE = dp(40);
    public static final int IMAGE_LIST_ITEM_IMAGE_RIGHT_INDENT = dp(16);
    public static final int IMAGE_LIST_ITEM_WITH_MORE_THAN_TWO_TEXT_LINES_IMAGE_VERTICAL_INDENT = dp(16);
    public static final int IMAGE_LIST_ITEM_WITH_LESS_THAN_THREE_TEXT_LINES_TEXT_TOP_INDENT = dp(20);
    public static final int IMAGE_LIST_ITEM_WITH_MORE_THAN_TWO_TEXT_LINES_TEXT_TOP_INDENT = dp(16);
    public static final int LIST_ITEM_VERTICAL_INDENT = dp(8);
    public static final int LIST_ITEM_MIN_HEIGHT = dp(48);
    public static final int LIST_ITEM_WITH_TWO_TEXT_LINES_TEXT_TOP_INDENT = dp(20);
    public static final int LIST_ITEM_WITH_NOT_TWO_TEXT_LINES_TEXT_TOP_INDENT = dp(16);
    public static final int LIST_ITEM_WITH_MORE_THAN_TWO_TEXT_LINES_ICON_TOP_INDENT = dp(16);
    public static final int LIST_ITEM_ICON_RIGHT_INDENT = dp(32);
    /**
     * Raises a button by the icon inset so the icon drawn inside it lands where a bare icon would
     * sit; at a density factor of 2, 32 - 24 = 8.
     */
    public static final int LIST_ITEM_WITH_MORE_THAN_TWO_TEXT_LINES_BUTTON_TOP_INDENT =
            LIST_ITEM_WITH_MORE_THAN_TWO_TEXT_LINES_ICON_TOP_INDENT - ICON_BUTTON_ICON_INDENT;
    public static final int LIST_ITEM_TEXT_TOP_INDENT_old = dp(16);
    public static final int LIST_ITEM_TEXT_WITH_TWO_LINES_TOP_INDENT_old = dp(20);
    public static final int LIST_ITEM_TEXT_BOTTOM_INDENT = dp(20);
    /**
     * These text-based spacings come from the TextPaints objects already in pixels, so they are
     * not passed through dp again.
     */
    public static final int LIST_ITEM_PRIMARY_TEXT_BOTTOM_INDENT = TextPaints.sListItemPrimary.getSpacingFromBaseLine();
    public static final int LIST_ITEM_SECONDARY_TEXT_TOP_INDENT = TextPaints.sListItemSecondary.getDistanceBetweenAscentAndLatinAscent();
    public static final int LIST_ITEM_DATE_TIME_TEXT_LEFT_INDENT = dp(16);
    /**
     * Rounds the font's bottom extent below the baseline up to whole pixels, so the reserved space
     * never falls short of the glyphs.
     */
    public static final int LIST_ITEM_DATE_TIME_TEXT_BOTTOM_INDENT = (int) Math.ceil(TextPaints.sListItemDateTime.getFontMetrics().bottom);
    public static final int LIST_ITEM_IMAGE_VERTICAL_INDENT = dp(16);
    public static final int LIST_ITEM_IMAGE_LEFT_INDENT = dp(16);
    public static final int LIST_ITEM_IMAGE_WIDTH = dp(88);
    public static final int LIST_ITEM_IMAGE_BITMAP_MAX_WIDTH = BitmapUtils.maxSizeForDrawSize(LIST_ITEM_IMAGE_WIDTH);
    public static final int LIST_ITEM_NESTED_MIN_HEIGHT = dp(30);
    public static final int LIST_ITEM_NESTED_TEXT_TOP_INDENT = dp(8);
    public static final int LIST_ITEM_NESTED_TEXT_BOTTOM_INDENT = dp(12);
    public static final int LIST_ITEM_NESTED_WITH_MORE_THAN_TWO_TEXT_LINES_ICON_TOP_INDENT = dp(8);
    public static final int LIST_ITEM_NESTED_ICON_RIGHT_INDENT = dp(16);
    @Deprecated
    public static final int LIST_ITEM_WITH_ICON_TEXT_LEFT_INDENT = dp(32);
    @Deprecated
    public static final int LIST_ITEM_WITH_SLIDER_TEXT_TOP_INDENT = dp(16);
    /**
     * Mixes a scaled fixed gap with the secondary paint's Latin descent, both in pixels.
     */
    @Deprecated public static final int LIST_ITEM_WITH_SLIDER_TEXT_BOTTOM_INDENT = dp(36) + TextPaints.sListItemSecondary.getLatinDescent();
    @Deprecated
    public static final int LIST_ITEM_WITH_MORE_THAN_TWO_TEXT_LINES_ICON_TOP_INDENT_old = LIST_ITEM_TEXT_TOP_INDENT_old;
    @Deprecated
    public static final int LIST_ITEM_SLIDER_THUMB_RADIUS = dp(6);
    @Deprecated
    public static final int LIST_ITEM_SLIDER_PRESSED_THUMB_RADIUS = dp(9);
    @Deprecated
    public static final int LIST_ITEM_SLIDER_THUMB_LINE_THICKNESS = dp(2);
    @Deprecated
    public static final int LIST_ITEM_SLIDER_TRACK_THICKNESS = dp(2);
    @Deprecated
    public static final int LIST_ITEM_SLIDER_TRACK_HALF_THICKNESS = Math.round(LIST_ITEM_SLIDER_TRACK_THICKNESS * 0.5f);
    @Deprecated
    public static final int LIST_ITEM_SLIDER_TRACK_TOP_FROM_BOTTOM_INDENT = dp(16) + LIST_ITEM_SLIDER_THUMB_RADIUS
            + LIST_ITEM_SLIDER_TRACK_HALF_THICKNESS;
    /**
     * These halves stay float so that odd pixel thicknesses keep their fraction, for example 1.5
     * for a 3-pixel line.
     */
    public static final float LIST_ITEM_SLIDER_THUMB_LINE_HALF_THICKNESS = LIST_ITEM_SLIDER_THUMB_LINE_THICKNESS * 0.5f;
    public static final float LIST_ITEM_SLIDER_MARK_RADIUS = LIST_ITEM_SLIDER_TRACK_THICKNESS * 0.5f;
    public static final int MENU_INDENT = dp(4);
    public static final int MENU_WIDTH_STEP = dp(56);
    public static final int MENU_MIN_WIDTH = MENU_WIDTH_STEP * 2;
    public static final int MENU_BACKGROUND_HORIZONTAL_INDENT = dp(8);
    public static final int MENU_BACKGROUND_VERTICAL_INDENT = dp(8);
    public static final int MENU_SHADOW_OFFSET = dp(2);
    public static final int MENU_SHADOW_BLUR = dp(4);

    // Navigation
    public static final int NAVIGATION_MIN_WIDTH = dp(320);
    public static final int NAVIGATION_USER_BACKGROUND_IMAGE_BITMAP_MAX_WIDTH =
            BitmapUtils.maxSizeForDrawSize(NAVIGATION_MIN_WIDTH);
    /**
     * Derives the height from the width at 16:9 and rounds up; a width of 640 gives ceil(640 /
     * 1.777...) = 360.
     */
    public static final int NAVIGATION_USER_BACKGROUND_IMAGE_BITMAP_MAX_HEIGHT =
            (int) Math.ceil(NAVIGATION_USER_BACKGROUND_IMAGE_BITMAP_MAX_WIDTH /
                    NAVIGATION_USER_BACKGROUND_IMAGE_ASPECT_RATIO);
    public static final int NAVIGATION_USER_IMAGE_TOP_INDENT = dp(16);
    public static final int NAVIGATION_USER_IMAGE_SIZE = dp(48);
    public static final int NAVIGATION_USER_NAME_TOP_INDENT = dp(24);
    public static final int NAVIGATION_USER_NAME_BOTTOM_INDENT = TextPaints.sNavigationUserName.getSpacingFromBaseLine();
    public static final int NAVIGATION_USER_INFO_TOP_INDENT = TextPaints.sNavigationUserInfo.getDistanceBetweenAscentAndLatinAscent();
    public static final int NAVIGATION_USER_INFO_BOTTOM_INDENT = dp(24);
    public static final int NAVIGATION_ITEM_BACKGROUND_HORIZONTAL_INDENT = dp(8);
    public static final int NAVIGATION_ITEM_BACKGROUND_VERTICAL_INDENT = dp(4);
    public static final int NAVIGATION_ITEM_TEXT_TOP_INDENT = dp(18);
    public static final int NAVIGATION_ITEM_TEXT_BOTTOM_INDENT = dp(20);
    public static final int NAVIGATION_SHADOW_THICKNESS = dp(32);
    public static final int NOTIFICATION_USER_IMAGE_SIZE = dp(40);
    public static final int SNACKBAR_MIN_WIDTH = dp(288);
    public static final int SNACKBAR_MAX_WIDTH = dp(568);
    public static final int SNACKBAR_MIN_HEIGHT = dp(48);
    public static final int SNACKBAR_MESSAGE_HORIZONTAL_INDENT = dp(24);
    public static final int SNACKBAR_WITH_ONE_TEXT_LINE_MESSAGE_TOP_INDENT = dp(18);
    public static final int SNACKBAR_WITH_ONE_TEXT_LINE_MESSAGE_BOTTOM_INDENT = dp(20);
    public static final int SNACKBAR_WITH_MORE_THAN_ONE_TEXT_LINES_MESSAGE_VERTICAL_INDENT = dp(24);
    public static final int SNACKBAR_BUTTON_RIGHT_INDENT = dp(16);
    // The status bar is drawn under the content only since Lollipop
    public static final int STATUS_BAR_HEIGHT =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? dp(24) : 0;
    public static final int SUBTITLE_LIST_ITEM_TEXT_TOP_INDENT = dp(18);
    public static final int SUBTITLE_LIST_ITEM_TEXT_BOTTOM_INDENT = dp(20);
    public static final int TAB_HEIGHT = dp(48);
    public static final int TAB_TEXT_VERTICAL_INDENT = (int) Math.ceil(TextPaints.sTab.getFontMetrics().bottom);
    public static final int TAB_INDICATOR_THICKNESS = dp(2);
    public static final int TOOLBAR_NAVIGATION_BUTTON_RIGHT_INDENT = dp(20);
    public static final int TOOLBAR_TITLE_TEXT_VERTICAL_INDENT = (int) Math.ceil(TextPaints.sToolbarTitle.getFontMetrics().bottom);
    public static final int TOOLBAR_TEXTS_VERTICAL_INDENT = dp(4);
    public static final int TOOLBAR_TEXTS_TITLE_BOTTOM_INDENT = TextPaints.sToolbarTextsTitle.getSpacingFromBaseLine();
    public static final int TOOLBAR_TEXTS_SUBTITLE_TOP_INDENT = TextPaints.sToolbarTextsSubtitle.getDistanceBetweenAscentAndLatinAscent();
    public static final int TOOLBAR_BUTTONS_INNER_HORIZONTAL_INDENT = dp(4);
    public static final int TOOLBAR_USER_IMAGE_SIZE = dp(40);
    public static final int TOOLBAR_USER_TEXT_LEFT_INDENT = dp(16);
    public static final int TOOLBAR_SHADOW_THICKNESS = dp(8);
    /**
     * Bases the toolbar image bitmap limit on Device.WIDTH as read at initialization; the value is
     * not updated if the width later changes.
     */
    public static final int TOOLBAR_IMAGE_BITMAP_MAX_WIDTH = BitmapUtils.maxSizeForDrawSize(Device.WIDTH);
    /**
     * Rounds up the height for the default 3:2 ratio; a width of 1080 gives 720.
     */
    public static final int TOOLBAR_IMAGE_DEFAULT_BITMAP_MAX_HEIGHT =
            (int) Math.ceil(TOOLBAR_IMAGE_BITMAP_MAX_WIDTH / TOOLBAR_IMAGE_DEFAULT_ASPECT_RATIO);
    public static final int TOOLBAR_IMAGE_TEXTS_VERTICAL_INDENT = dp(24);

    // Metrics depending on the device type
    public static int LIST_ITEM_INDENTED_DIVIDER_LEFT_INDENT;
    public static int SNACKBAR_WITH_BUTTON_MESSAGE_RIGHT_INDENT;
    public static int TAB_TEXT_HORIZONTAL_INDENT;
    public static int TOOLBAR_HEIGHT;
    public static int TOOLBAR_TEXTS_HORIZONTAL_INDENT;
    public static int TOOLBAR_BUTTONS_OUTER_HORIZONTAL_INDENT;

    static {
        // Tablets get wider indents and a taller toolbar; each branch assigns all six fields, so
        // none is left at its default of zero.
        if (Device.TABLET) {
            LIST_ITEM_INDENTED_DIVIDER_LEFT_INDENT = dp(80);
            SNACKBAR_WITH_BUTTON_MESSAGE_RIGHT_INDENT = dp(40);
            TAB_TEXT_HORIZONTAL_INDENT = dp(24);
            TOOLBAR_HEIGHT = dp(64);
            TOOLBAR_TEXTS_HORIZONTAL_INDENT = dp(24);
            TOOLBAR_BUTTONS_OUTER_HORIZONTAL_INDENT = dp(12);
        } else {
            LIST_ITEM_INDENTED_DIVIDER_LEFT_INDENT = dp(72);
            SNACKBAR_WITH_BUTTON_MESSAGE_RIGHT_INDENT = dp(16);
            TAB_TEXT_HORIZONTAL_INDENT = dp(12);
            TOOLBAR_HEIGHT = dp(56);
            TOOLBAR_TEXTS_HORIZONTAL_INDENT = dp(16);
            TOOLBAR_BUTTONS_OUTER_HORIZONTAL_INDENT = dp(4);
        }
    }

    // Metrics derived from the device type dependent ones
    public static final int DIALOG_MAX_HEIGHT = Math.max(Device.WIDTH, Device.HEIGHT) - STATUS_BAR_HEIGHT
            - (TOOLBAR_HEIGHT + dp(16)) * 2;
    /**
     * Subtracts the button background's own shadow inset from the content indent; on a phone at a
     * density factor of 2, the top gives 32 - 8 = 24 and the bottom gives 32 - 24 = 8.
     */
    public static final int FLOATING_BUTTON_TOP_INDENT = TOOLBAR_TEXTS_HORIZONTAL_INDENT
            - FLOATING_BUTTON_BACKGROUND_TOP_INDENT;
    public static final int FLOATING_BUTTON_BOTTOM_INDENT = TOOLBAR_TEXTS_HORIZONTAL_INDENT
            - FLOATING_BUTTON_BACKGROUND_BOTTOM_INDENT;
    /**
     * Many of the following fields copy TOOLBAR_TEXTS_HORIZONTAL_INDENT or
     * TOOLBAR_BUTTONS_OUTER_HORIZONTAL_INDENT at initialization, so changing those device picks
     * changes all the copies together.
     */
    public static final int FLOATING_BUTTON_BACKGROUND_HORIZONTAL_INDENT = TOOLBAR_TEXTS_HORIZONTAL_INDENT;
    /**
     * Measures from the list's right edge to the left side of an icon button placed at the outer
     * toolbar button indent.
     */
    public static final int ICON_BUTTON_LEFT_FROM_LIST_RIGHT_INDENT =
            TOOLBAR_BUTTONS_OUTER_HORIZONTAL_INDENT + ICON_BUTTON_SIZE;
    public static final int IMAGE_LIST_ITEM_IMAGE_LEFT_INDENT = TOOLBAR_TEXTS_HORIZONTAL_INDENT;
    public static final int LIST_ITEM_CONTENT_HORIZONTAL_INDENT = TOOLBAR_TEXTS_HORIZONTAL_INDENT;
    public static final int LIST_ITEM_TEXT_HORIZONTAL_INDENT = TOOLBAR_TEXTS_HORIZONTAL_INDENT;
    /**
     * Reserves room on the right for an icon button plus the inner and outer button gaps; on a
     * phone at a density factor of 2, 8 + 96 + 8 = 112.
     */
    public static final int LIST_ITEM_WITH_RIGHT_ICON_TEXT_RIGHT_INDENT = TOOLBAR_BUTTONS_INNER_HORIZONTAL_INDENT + ICON_BUTTON_SIZE
            + TOOLBAR_BUTTONS_OUTER_HORIZONTAL_INDENT;
    public static final int LIST_ITEM_ICON_LEFT_INDENT = TOOLBAR_TEXTS_HORIZONTAL_INDENT;
    public static final int LIST_ITEM_BUTTON_LEFT_INDENT = TOOLBAR_BUTTONS_INNER_HORIZONTAL_INDENT;
    public static final int LIST_ITEM_BUTTON_RIGHT_INDENT = TOOLBAR_BUTTONS_OUTER_HORIZONTAL_INDENT;
    public static final int LIST_ITEM_IMAGE_RIGHT_INDENT = TOOLBAR_TEXTS_HORIZONTAL_INDENT;
    /**
     * Aligns nested list icons with the left start of indented dividers chosen for the device
     * type.
     */
    public static final int LIST_ITEM_NESTED_ICON_LEFT_INDENT = LIST_ITEM_INDENTED_DIVIDER_LEFT_INDENT;
    @Deprecated
    public static final int LIST_ITEM_TEXT_LEFT_INDENT = TOOLBAR_TEXTS_HORIZONTAL_INDENT;
    @Deprecated public static final int LIST_ITEM_WITH_ICON_TEXT_LEFT_INDENT_old = LIST_ITEM_INDENTED_DIVIDER_LEFT_INDENT;
    @Deprecated
    public static final int LIST_ITEM_TEXT_RIGHT_INDENT = TOOLBAR_TEXTS_HORIZONTAL_INDENT;
    @Deprecated public static final int LIST_ITEM_WITH_BUTTON_TEXT_RIGHT_INDENT = TOOLBAR_BUTTONS_OUTER_HORIZONTAL_INDENT + ICON_BUTTON_SIZE
            + TOOLBAR_BUTTONS_INNER_HORIZONTAL_INDENT;
    @Deprecated
    public static final int LIST_ITEM_ICON_LEFT_INDENT_old = TOOLBAR_TEXTS_HORIZONTAL_INDENT;
    @Deprecated public static final int LIST_ITEM_ICON_LEFT_FROM_RIGHT_INDENT = TOOLBAR_BUTTONS_OUTER_HORIZONTAL_INDENT + ICON_BUTTON_SIZE
            - ICON_BUTTON_ICON_INDENT;
    @Deprecated
    public static final int LIST_ITEM_SLIDER_TRACK_RIGHT_INDENT = dp(8) + LIST_ITEM_TEXT_RIGHT_INDENT;
    /**
     * Reuses the device toolbar height as the gap kept to the right of the navigation panel.
     */
    public static final int NAVIGATION_RIGHT_INDENT = TOOLBAR_HEIGHT;
    public static final int NAVIGATION_CONTENT_HORIZONTAL_INDENT = TOOLBAR_TEXTS_HORIZONTAL_INDENT;
    /**
     * Lines tab text up with the title that follows the navigation button, after taking back the
     * tab's own text padding; on a phone at a density factor of 2, 8 + 96 + 40 - 24 = 120.
     */
    public static final int TABS_LEFT_INDENT = TOOLBAR_BUTTONS_OUTER_HORIZONTAL_INDENT + ICON_BUTTON_SIZE
            + TOOLBAR_NAVIGATION_BUTTON_RIGHT_INDENT - TAB_TEXT_HORIZONTAL_INDENT;

    /**
     * Rounds the scaled value to the nearest pixel, with halves going up; at a density factor of
     * 1.5, dp(5) gives 8 and dp(3) gives 5, so sums of rounded values can differ from rounding
     * their sum.
     */
    public static int dp(float value) {
        return Math.round(decimalDp(value));
    }

    /**
     * Returns the unrounded pixel size, for callers that need fractional pixels; it depends on
     * Device.DP being set before this class initializes.
     */
    public static float decimalDp(float value) {
        return value * Device.DP;
    }

}
