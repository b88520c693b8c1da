/*
 * Holds the app's color palette as public mutable static fields that drawing code reads directly.
 * setTheme records the chosen theme, overwrites every theme-dependent field with the light or dark
 * palette, and then copies the text colors into the shared TextPaint objects so the paints match
 * the fields. Fields with inline values, such as the shadows, scrims, light ripples and the
 * toolbar flag, are never assigned by either palette method, so they are the same in both themes.
 * Every other int field stays 0 until setTheme first runs. A single shared Paint is lent out
 * through paint(int) for quick fills.
 */
package melvadex.calculator_free.common.resource;

import android.graphics.Paint;

public final class Color {
    /**
     * These are ARGB ints whose top byte is alpha, so each _O-suffixed constant keeps the base
     * color and differs only in that byte.
     */
    private static final int BLACK = 0xFF000000;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK_O87 = 0xDE000000;
    private static final int BLACK_O54 = 0x8A000000;
    private static final int BLACK_O38 = 0x61000000;
    private static final int BLACK_O26 = 0x42000000;
    private static final int BLACK_O12 = 0x1F000000;
    private static final int WHITE_O12 = 0x1FFFFFFF;
    private static final int WHITE_O20 = 0x33FFFFFF;
    private static final int WHITE_O30 = 0x4DFFFFFF;
    private static final int WHITE_O50 = 0x80FFFFFF;
    private static final int WHITE_O70 = 0xB3FFFFFF;
    private static final int GREY_100 = 0xFFF5F5F5;
    private static final int GREY_300 = 0xFFE0E0E0;
    private static final int GREY_800 = 0xFF424242;
    private static final int GREY_900 = 0xFF212121;
    private static final int YELLOW_500 = 0xFFFFEB3B;
    /**
     * Readers get 0 here, and in the other uninitialized color fields, until setTheme has been
     * called once.
     */
    public static int sStatusBar;
    public static int sScreenBackground;
    public static int sDivider;
    /**
     * Neither palette method assigns this value, so it survives theme switches.
     */
    public static int sSubscreenDividerShadow = 0x3A000000;
    public static int sSubscreenDividerBackground;
    public static int sTouchEffect;
    public static int sTextPrimary;
    public static int sTextSecondary;
    public static int sTextHint;
    public static int sTextDisabled;
    public static int sIcon;
    public static int sIconChecked;
    public static int sIconDisabled;
    public static int sRippleTouchEffectLightBackground = 0x19FFFFFF;
    public static int sRippleTouchEffectLightForeground = 0x1AFFFFFF;
    public static int sRippleTouchEffectDarkBackground;
    public static int sRippleTouchEffectDarkForeground;
    public static int sToolbarBackground;
    public static int sToolbarShadow = 0x3A000000;
    /**
     * Neither palette method changes this flag, so a theme switch leaves it false.
     */
    public static boolean sToolbarButtonTouchEffectLightColorRequired = false;
    public static int sToolbarTitleText;
    public static int sToolbarButtonIcon;
    public static int sListItemSubtitleText;
    public static int sListItemPrimaryText;
    public static int sListItemSecondaryText;
    public static int sSliderThumbOn;
    public static int sSliderThumbOff;
    public static int sSliderTrackOn;
    public static int sSliderTrackOff;
    public static int sSliderTrackMark;
    public static int sSliderTouchedThumbOff;
    public static int sSliderTouchedTrackOff;
    public static int sSnackbarBackground;
    public static int sSnackbarMessageText;
    public static int sSnackbarButtonText;
    public static int sDialogWindowBackground;
    public static int sDialogWindowShadow = 0xB0000000;
    public static int sDialogScrim = 0x99000000;
    public static int sDialogTitleText;
    public static int sDialogMessageText;
    public static int sDialogButtonText;
    public static int sCalculatorPrimaryText;
    public static int sCalculatorKeyboardExtraGroupScrim = 0x4F000000;
    public static int sCalculatorKeyboardExtraGroupShadow = 0x2A000000;
    public static int sCalculatorKeyboardShadow = 0x20000000;
    public static int sCalculatorInvalidAnswerText;
    public static int sCalculatorDisplayBackground;
    public static int sHistoryShadow = 0x2A000000;
    /**
     * There is one instance for the whole app, and paint(int) recolors it in place.
     */
    public static final Paint sPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is null until setTheme runs, so getTheme returns null before then.
     */
    private static Theme sTheme;

    public static Theme getTheme() {
        return sTheme;
    }

    /**
     * The theme must not be null, because switching on a null enum throws NullPointerException.
     */
    public static void setTheme(final Theme theme) {
        sTheme = theme;
        switch (theme) {
            case DARK:
                applyDarkTheme();
                break;
            case LIGHT:
            // The default label shares the light branch, so any value other than DARK gets the
            // light palette.
            default:
                applyLightTheme();
        }
        // This runs after either branch so the TextPaint colors follow the fields just written.
        // Without it, text drawn with those paints would keep the previous theme's colors.
        setTextPaintColors();
    }

    /**
     * The light palette gives dark content on pale surfaces, mostly black at varying alpha over
     * white or GREY_100.
     */
    private static void applyLightTheme() {
        sStatusBar = BLACK;
        sScreenBackground = WHITE;
        sTextPrimary = BLACK_O87;
        sTextSecondary = BLACK_O54;
        sTextHint = BLACK_O38;
        sTextDisabled = BLACK_O38;
        sIcon = BLACK_O54;
        sIconChecked = BLACK_O54;
        sIconDisabled = BLACK_O38;
        sDivider = BLACK_O12;
        sSubscreenDividerBackground = GREY_300;
        sTouchEffect = BLACK_O12;
        // In the light theme the dark ripple uses faint black, while applyDarkTheme instead copies
        // the white light-ripple values.
        sRippleTouchEffectDarkBackground = 0x0F000000;
        sRippleTouchEffectDarkForeground = 0x10000000;
        sToolbarBackground = GREY_100;
        sToolbarTitleText = BLACK_O87;
        sToolbarButtonIcon = BLACK_O54;
        sListItemSubtitleText = BLACK_O54;
        sListItemPrimaryText = BLACK_O87;
        sListItemSecondaryText = BLACK_O54;
        sSliderThumbOn = 0xFF767676;
        sSliderThumbOff = 0x42000000;
        sSliderTrackOn = 0xFF767676;
        sSliderTrackOff = 0x42000000;
        sSliderTrackMark = BLACK;
        sSliderTouchedThumbOff = 0x61000000;
        sSliderTouchedTrackOff = 0x61000000;
        sSnackbarBackground = 0xFF323232;
        sSnackbarMessageText = WHITE;
        sSnackbarButtonText = WHITE;
        sDialogWindowBackground = WHITE;
        sDialogTitleText = BLACK_O87;
        sDialogMessageText = BLACK_O54;
        sDialogButtonText = BLACK_O87;
        sCalculatorPrimaryText = 0xA0000000;
        sCalculatorInvalidAnswerText = 0x46000000;
        sCalculatorDisplayBackground = GREY_100;
    }

    /**
     * The dark palette gives light content on dark surfaces, mostly white at varying alpha over
     * grey backgrounds.
     */
    private static void applyDarkTheme() {
        sStatusBar = BLACK;
        sScreenBackground = 0xFF303030;
        sTextPrimary = WHITE;
        sTextSecondary = WHITE_O70;
        sTextHint = WHITE_O50;
        sTextDisabled = WHITE_O50;
        sIcon = WHITE_O70;
        sIconChecked = WHITE_O70;
        sIconDisabled = WHITE_O50;
        sDivider = WHITE_O12;
        sSubscreenDividerBackground = GREY_900;
        sTouchEffect = WHITE_O20;
        // The dark theme copies the inline light-ripple values, so both ripple pairs become
        // identical.
        sRippleTouchEffectDarkBackground = sRippleTouchEffectLightBackground;
        sRippleTouchEffectDarkForeground = sRippleTouchEffectLightForeground;
        sToolbarBackground = GREY_900;
        sToolbarTitleText = WHITE;
        sToolbarButtonIcon = WHITE;
        sListItemSubtitleText = WHITE_O70;
        sListItemPrimaryText = WHITE;
        sListItemSecondaryText = WHITE_O70;
        sSliderThumbOn = 0xFFC0C0C0;
        sSliderThumbOff = WHITE_O30;
        sSliderTrackOn = 0xFFC0C0C0;
        sSliderTrackOff = WHITE_O30;
        sSliderTrackMark = WHITE;
        sSliderTouchedThumbOff = WHITE_O30;
        sSliderTouchedTrackOff = WHITE_O30;
        sSnackbarBackground = BLACK;
        sSnackbarMessageText = WHITE;
        sSnackbarButtonText = WHITE;
        sDialogWindowBackground = GREY_800;
        sDialogTitleText = WHITE;
        sDialogMessageText = WHITE_O70;
        sDialogButtonText = WHITE;
        sCalculatorPrimaryText = 0xB8FFFFFF;
        sCalculatorInvalidAnswerText = 0x37FFFFFF;
        sCalculatorDisplayBackground = GREY_900;
    }

    /**
     * Only seven text colors have TextPaint counterparts. The snackbar button, dialog button,
     * toolbar icon and calculator text colors are not pushed here.
     */
    private static void setTextPaintColors() {
        TextPaint.sToolbarTitle.setColor(sToolbarTitleText);
        TextPaint.sListItemSubtitle.setColor(sListItemSubtitleText);
        TextPaint.sListItemPrimary.setColor(sListItemPrimaryText);
        TextPaint.sListItemSecondary.setColor(sListItemSecondaryText);
        TextPaint.sSnackbarMessage.setColor(sSnackbarMessageText);
        TextPaint.sDialogTitle.setColor(sDialogTitleText);
        TextPaint.sDialogMessage.setColor(sDialogMessageText);
    }

    /**
     * For example, paint(Color.sDivider) returns sPaint colored with the divider color. A later
     * paint call recolors that same object, so a reference kept from the earlier call changes too,
     * and each returned paint should be used before the next call.
     */
    public static Paint paint(final int color) {
        sPaint.setColor(color);
        return sPaint;
    }

    public enum Theme {
        LIGHT,
        DARK
    }
}
