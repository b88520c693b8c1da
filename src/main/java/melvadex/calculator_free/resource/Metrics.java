/*
 * Holds layout sizes for the calculator and history screens, computed once when the class
 * initialises. Sizes that are the same on every device are set in their declarations. The static
 * block then picks row heights, keyboard width and text size ranges for a tablet or a phone, and
 * derives the compact calculator heights from the chosen row height. On tablets each min/max text
 * size pair is equal, so those sizes stay fixed. On phones the maximum row height follows the
 * screen width.
 */
package melvadex.calculator_free.resource;

import melvadex.calculator_free.common.util.Device;

public final class Metrics extends melvadex.calculator_free.common.resource.Metrics {
// ---------- РЕСУРСЫ ДЛЯ ОБОИХ СКРИНОВ ----------

    // region ОТСТУПЫ МЕЖДУ КОМПОНЕНТАМИ

    public static final int CALCULATOR_ITEM_GROUP_VERTICAL_INDENT = dp(8f);

    public static final int CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT = dp(8f);

    // endregion

    // region ПАРАМЕТРЫ ЭКРАНА КАЛЬКУЛЯТОРА

    public static int CALCULATOR_ROW_COMPACT_HEIGHT;

    public static int CALCULATOR_ROW_MAX_HEIGHT;

    public static int CALCULATOR_ROW_WITH_MIN_TEXT_SIZE_HEIGHT;

    public static int CALCULATOR_ROW_WITH_MAX_TEXT_SIZE_HEIGHT;

    public static final int CALCULATOR_COMPACT_HEIGHT;

    public static final int CALCULATOR_WITH_RESULT_FIELD_COMPACT_HEIGHT;

    public static int CALCULATOR_KEYBOARD_EXPANDED_MIN_WIDTH;

    public static final int CALCULATOR_KEYBOARD_EXTRA_GROUP_SHADOW_WIDTH = dp(48f);

    public static final int CALCULATOR_DISPLAY_INNER_BOTTOM_SHADOW_HEIGHT = dp(6f);

    public static final int CALCULATOR_DISPLAY_TEXT_HORIZONTAL_INDENT;

    public static final int CALCULATOR_TRIGONOMETRIC_UNIT_BUTTON_TEXT_INDENT = dp(8f);

    public static float CALCULATOR_TRIGONOMETRIC_UNIT_TEXT_MIN_SIZE;

    public static float CALCULATOR_TRIGONOMETRIC_UNIT_TEXT_MAX_SIZE;

    public static float CALCULATOR_PRIMARY_TEXT_MIN_SIZE;

    public static float CALCULATOR_PRIMARY_TEXT_MAX_SIZE;

    public static float CALCULATOR_SECONDARY_TEXT_MIN_SIZE;

    public static float CALCULATOR_SECONDARY_TEXT_MAX_SIZE;

    public static final int HISTORY_VIEW_MIN_WIDTH = dp(320f);

    public static final int HISTORY_VIEW_MIN_HEIGHT = dp(96f) +
            LIST_ITEM_VERTICAL_INDENT;

    public static final int HISTORY_VIEW_INNER_BOTTOM_SHADOW_HEIGHT = dp(6f);

    public static final int CALCULATOR_WITH_HISTORY_KEYBOARD_MAX_WIDTH = dp(832f) +
            2 * CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT;

    /**
     * Sum of the history view minimum width, the divider thickness and the widest keyboard,
     * including its two side indents.
     */
    public static final int CALCULATOR_WITH_HISTORY_MIN_WIDTH = HISTORY_VIEW_MIN_WIDTH +
            DIVIDER_SUBSCREEN_MODE_THICKNESS + CALCULATOR_WITH_HISTORY_KEYBOARD_MAX_WIDTH;

    // endregion

    static {
        if (Device.TABLET) {
            int height = dp(72f);
            CALCULATOR_ROW_WITH_MIN_TEXT_SIZE_HEIGHT = height;
            CALCULATOR_ROW_MAX_HEIGHT = height;
            CALCULATOR_ROW_COMPACT_HEIGHT = height;
            // On tablets no upper bound is set for the row height at the largest text size.
            CALCULATOR_ROW_WITH_MAX_TEXT_SIZE_HEIGHT = Integer.MAX_VALUE;

            CALCULATOR_KEYBOARD_EXPANDED_MIN_WIDTH = 2 * CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT +
                    dp(560f);

            CALCULATOR_TRIGONOMETRIC_UNIT_TEXT_MIN_SIZE =
                    CALCULATOR_TRIGONOMETRIC_UNIT_TEXT_MAX_SIZE = decimalDp(12f);

            CALCULATOR_PRIMARY_TEXT_MIN_SIZE = CALCULATOR_PRIMARY_TEXT_MAX_SIZE = decimalDp(36f);

            CALCULATOR_SECONDARY_TEXT_MIN_SIZE = CALCULATOR_SECONDARY_TEXT_MAX_SIZE = decimalDp(27f);
        } else {
            CALCULATOR_ROW_COMPACT_HEIGHT = dp(44f);
            // Screen width minus both side indents, divided by five and rounded. For a width of
            // 1080 and indents of 24, (1080 − 48) / 5 = 206.4, which rounds to 206.
            CALCULATOR_ROW_MAX_HEIGHT = Math.round((Device.WIDTH - 2 *
                    CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT) / 5f);
            CALCULATOR_ROW_WITH_MIN_TEXT_SIZE_HEIGHT = dp(36f);
            CALCULATOR_ROW_WITH_MAX_TEXT_SIZE_HEIGHT = dp(72f);

            CALCULATOR_KEYBOARD_EXPANDED_MIN_WIDTH = 2 * CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT +
                    dp(480f);

            CALCULATOR_TRIGONOMETRIC_UNIT_TEXT_MIN_SIZE = decimalDp(10);
            CALCULATOR_TRIGONOMETRIC_UNIT_TEXT_MAX_SIZE = decimalDp(12);
            CALCULATOR_PRIMARY_TEXT_MIN_SIZE = decimalDp(26);
            CALCULATOR_PRIMARY_TEXT_MAX_SIZE = decimalDp(34);

            CALCULATOR_SECONDARY_TEXT_MIN_SIZE = decimalDp(20f);
            CALCULATOR_SECONDARY_TEXT_MAX_SIZE = decimalDp(26f);
        }

        // Computed after the branch because it needs the row height chosen there: four group
        // indents plus six compact rows. The result-field variant adds one more row.
        CALCULATOR_COMPACT_HEIGHT = 4 * CALCULATOR_ITEM_GROUP_VERTICAL_INDENT +
                6 * CALCULATOR_ROW_COMPACT_HEIGHT;
        CALCULATOR_WITH_RESULT_FIELD_COMPACT_HEIGHT = CALCULATOR_COMPACT_HEIGHT +
                CALCULATOR_ROW_COMPACT_HEIGHT;

        CALCULATOR_DISPLAY_TEXT_HORIZONTAL_INDENT = LIST_ITEM_TEXT_LEFT_INDENT;
    }
}
