/*
 * Holds the app's colors as mutable statics and recomputes the theme-dependent ones in setTheme.
 * setTheme picks light or dark from the dark-mode setting, applies the shared base theme,
 * overrides status bar, toolbar, calculator, history and list colors, and finally pushes the
 * colors into the text paints. The shadow and scrim colors are fixed when the class loads and
 * setTheme does not change them.
 */
package melvadex.calculator_free.resource;

import android.graphics.Color;
import android.os.Build;

import melvadex.calculator_free.common.view.ColorType;
import melvadex.calculator_free.util.Settings;

public final class Colors extends melvadex.calculator_free.common.resource.Colors {
    // region ЦВЕТА ЭКРАНА КАЛЬКУЛЯТОРА

    public static int sCalculatorActivityPrimaryText;

    public static int sCalculatorActivityInvalidResultText;

    public static int sCalculatorActivityDisplayBackground;

    public static int sCalculatorActivityDisplayInnerBottomShadow = Color.argb(32, 0, 0, 0);

    public static int sCalculatorActivityKeyboardExtraGroupShadow = Color.argb(42, 0, 0, 0);

    public static int sCalculatorActivityKeyboardExtraGroupScrim = Color.argb(58, 0, 0, 0);

    public static int sCalculatorActivityHistoryInnerBottomShadow = Color.argb(48, 0, 0, 0);

    // endregion

    // region ЦВЕТА ЭЛЕМЕНТА СПИСКА ЗАПИСИ ИСТОРИИ

    public static int sHistoryRecordListItemActionSelectionEffect;

    // endregion

// ---------- УСТАНОВКА ТЕМЫ ----------

    public static void setTheme() {
        final Theme theme = Settings.getInstance().isDarkModeEnabled()
                ? Theme.DARK
                : Theme.LIGHT;
        // The base colors are applied first, so the assignments below override any values they
        // share with the base theme.
        setThemeBase(theme);

        if (theme == Theme.LIGHT) {
            // Dark status-bar content is chosen only from Android M onward. Older versions get a
            // black bar with light content instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                sStatusBarBackground = 0xFFE0E0E0;
                sStatusBarContentType = ColorType.DARK;
            } else {
                sStatusBarBackground = 0xFF000000;
                sStatusBarContentType = ColorType.LIGHT;
            }

            // LIGHT_COLOR_SCHEME
            sToolbarBackground = 0xFFF5F5F5;
            sCalculatorActivityPrimaryText = sTextPrimaryDark;
            sCalculatorActivityInvalidResultText = sTextDisabledDark;
            sCalculatorActivityDisplayBackground = 0xFFF5F5F5;
            sHistoryRecordListItemActionSelectionEffect = 0x1F000000;
            sListItemPrimaryText = 0xFF212121;
            sListItemSecondaryText = 0xFF666666;
        } else {
            sStatusBarBackground = 0xFF000000;
            sStatusBarContentType = ColorType.LIGHT;

            // DARK_COLOR_SCHEME
            sToolbarBackground = 0xFF141414;
            sCalculatorActivityPrimaryText = sTextPrimaryLight;
            sCalculatorActivityInvalidResultText = sTextDisabledLight;
            sCalculatorActivityDisplayBackground = 0xFF141414;
            sHistoryRecordListItemActionSelectionEffect = 0x33FFFFFF;
            sListItemSecondaryText = 0xFFBDBDBD;
        }

        // Called last so the paints pick up the colors just assigned.
        TextPaints.setColors();
    }
}
