/*
 * Keeps the app's colors in mutable static fields that UI code reads directly. A fixed palette of
 * protected constants seeds public base text, icon, divider and background colors. setThemeBase
 * records the chosen theme, then copies those base values, sPrimary and some literals into role
 * fields such as toolbar, dialog, list item and navigation colors. Fields that have an initializer
 * and are not assigned by either theme method keep the same value in both themes. Because the copy
 * is by value, changing a base field or sPrimary later does not reach the role fields until
 * setThemeBase runs again.
 */
package melvadex.calculator_free.common.resource;

import android.os.Build;

import melvadex.calculator_free.common.view.ColorType;

/**
 * Константы с цветами для приложения.
 */
public class Colors {
	/**
	 * This is a fixed ARGB palette. Being protected and final, it is read only from this package
	 * or subclasses, and the public base fields below start from these values.
	 */
	protected static final int WHITE = 0xFFFFFFFF;
	protected static final int WHITE_O70 = 0xB3FFFFFF;//70% непрозрачности
	protected static final int WHITE_O50 = 0x80FFFFFF;//50% непрозрачности
	protected static final int WHITE_O20 = 0x33FFFFFF;//20% непрозрачности
	protected static final int WHITE_O12 = 0x1FFFFFFF;//12% непрозрачности
	protected static final int GREY_100 = 0xFFF5F5F5;
	protected static final int GREY_300 = 0xFFE0E0E0;
	protected static final int GREY_600 = 0xFF757575;
	protected static final int GREY_800 = 0xFF424242;
	protected static final int GREY_900 = 0xFF212121;
	protected static final int GREY_940 = 0xFF141414;
	protected static final int BLACK = 0xFF000000;
	protected static final int BLACK_O87 = 0xDE000000;//87% непрозрачности
	protected static final int BLACK_O60 = 0x99000000;//60% непрозрачности
	protected static final int BLACK_O38 = 0x61000000;//38% непрозрачности
	protected static final int BLACK_O26 = 0x42000000;//26% непрозрачности
	protected static final int BLACK_O20 = 0x33000000;//20% непрозрачности
	protected static final int BLACK_O12 = 0x1F000000;//12% непрозрачности

	public static int sPrimary200;
	/**
	 * Both theme methods copy sPrimary into the toolbar, button, navigation and notification
	 * fields. It must hold the primary color before setThemeBase runs; otherwise those fields take
	 * the int default 0, which is a fully transparent color.
	 */
	public static int sPrimary;
	/**
	 * Role fields without an initializer, like this one, stay null or 0 until setThemeBase assigns
	 * them.
	 */
	public static ColorType sToolbarIconDefaultType;
	public static int sToolbarBackground;
	public static int sToolbarTitleText;
	public static int sToolbarTextsTitle;
	public static int sToolbarTextsSubtitle;
	public static int sToolbarImageBackground;
	public static int sToolbarImageTitleText;
	public static int sToolbarImageSubtitleText;
	public static int sSnackbarBackground;
	public static int sSnackbarMessageText;
	/**
	 * Цвет текста кнопок снэкбара.
	 */
	public static int sSnackbarButtonText;
	public static ColorType sSnackbarButtonTouchEffectType;
	/**
	 * Overlay, gradient and shadow colors that have initializers are never reassigned by
	 * setLightTheme or setDarkTheme, so both themes share them.
	 */
	public static int sToolbarImageOverlayGradientEnd = 0xA0000000;
	public static int sToolbarShadow = 0x3A000000;
	public static int sToolbarSearchBackground;
	public static int sToolbarSearchInputText;
	public static int sToolbarSearchInputHintText;
	/**
	 * The status bar content type and background are also left alone by both theme methods, so
	 * they keep these initial values whatever the theme.
	 */
	public static ColorType sStatusBarContentType = ColorType.LIGHT;
	public static int sStatusBarBackground = 0x33000000;
	public static ColorType sNavigationBarContentType;
	public static int sNavigationBarBackground;
	/**
	 * Цвет разделителя панели навигации системы.
	 */
	public static int sNavigationBarDivider;
	public static int sNavigationUserBackground;
	public static int sNavigationUserNameText;
	public static int sNavigationUserInfoText;
	public static int sNavigationUserBackgroundImageOverlayGradientEnd = 0x90000000;
	public static int sToolbarBackgroundGradientStart = 0xC0000000;
	public static ColorType sRippleTouchEffectDefaultType;
	/**
	 * These two ripple colors are fixed. setLightTheme copies the dark one and setDarkTheme copies
	 * the light one into the checked backgrounds of list and navigation items.
	 */
	public static int sRippleTouchEffectDark = 0x29000000;
	public static int sRippleTouchEffectLight = 0x29FFFFFF;
	public static int sNotificationIconBackground;
	public static int sNavigationShadow = 0x3A000000;
	public static int sNavigationOverlay = 0x99000000;
	public static int sNavigationBackground;
	public static int sNavigationItemBackgroundChecked;
	public static int sNavigationItemIconRegular;
	public static int sNavigationItemIconChecked;
	public static int sNavigationItemNameTextRegular;
	public static int sNavigationItemNameTextChecked;
	public static int sNavigationItemInfoTextRegular;
	public static int sNavigationItemInfoTextChecked;
	/**
	 * These are the base colors the theme methods read. The ...Dark values are what setLightTheme
	 * places on the light backgrounds, and the ...Light values are what setDarkTheme uses. They
	 * are public and mutable, and a new value reaches the role fields only on the next
	 * setThemeBase call.
	 */
	public static int sTextPrimaryDark = BLACK_O87;
	public static int sTextSecondaryDark = BLACK_O60;
	public static int sTextDisabledDark = BLACK_O38;
	public static int sTextHintDark = BLACK_O38;
	public static int sIconDark = BLACK_O60;
	public static int sDividerDark = BLACK_O12;
	public static int sTextPrimaryLight = WHITE;
	public static int sTextSecondaryLight = WHITE_O70;
	public static int sTextDisabledLight = WHITE_O50;
	public static int sTextHintLight = WHITE_O50;
	public static int sIconLight = WHITE;
	public static int sDividerLight = WHITE_O12;
	public static int sIconDisabledDark = BLACK_O38;
	public static int sIconDisabledLight = WHITE_O50;
	public static int sBackgroundDark = GREY_900;
	public static int sBlockBackgroundDark = GREY_800;
	public static int sBackgroundLight = WHITE;
	public static int sBlockBackgroundLight = WHITE;
	public static int sCardBackground;
	public static int sCardTitleText;
	public static int sCardSubtitleText;
	public static int sCardSupportingText;
	public static int sCardImageTitleText;
	public static int sCardImageSubtitleText;
	public static int sCardImageOverlayGradientEnd = 0xC0000000;
	public static int sCardShadow = 0xA0000000;
	public static int sActivityBackground;
	public static int sFlatButtonRaisedDefaultBackground;
	public static int sFloatingButtonDefaultBackground;
	public static int sFlatButtonTextDisabled;
	public static int sFlatButtonText;
	public static int sDialogTitleText;
	public static int sDialogMessageText;
	public static int sDialogButtonText;
	public static int sDialogBackground;
	public static int sDialogShadow = 0xB0000000;
	/**
	 * This is stored as a fraction from 0 to 1 rather than as an ARGB int, computed as the alpha
	 * byte divided by 255.
	 */
	public static float sDialogOverlayAlphaRatio = 0x99 / 255f;
	public static int sBottomSheetBackground;
	public static int sBottomSheetOverlay = 0x99000000;
	public static int sBottomSheetShadow = 0x3A000000;
	public static ColorType sIconButtonDefaultType;
	public static int sSliderThumbOn;
	public static int sSliderThumbOff;
	public static int sSliderTrackOn;
	public static int sSliderTrackOff;
	public static int sSliderTrackMark;
	public static int sSliderTouchedThumbOff;
	public static int sSliderTouchedTrackOff;
	public static int sListItemBackgroundChecked;
	public static int sMenuShadow = 0x80000000;
	public static int sFlatButtonRaisedShadow = 0x80000000;
	public static int sFloatingButtonShadow = 0x80000000;
	public static int sListItemSecondaryText;
	public static int sListItemDateTimeText;
	public static int sListItemPrimaryText;
	public static int sListItemDisabledText;
	public static int sListItemDisabledIcon;
	public static int sListItemCheckedIcon;
	public static int sListItemHintText;
	public static int sListItemTitleText;
	public static int sListItemSubtitleText;
	public static int sListItemIcon;
	public static int sIconDefault;
	public static int sIconDisabledDefault;
	public static int sTabText;
	public static int sTabCheckedText;
	public static int sTabIndicator;
	public static int sDivider;
	public static int sDividerSubscreenModeBackground;
	public static int sDividerSubscreenModeShadow = 0x3A000000;
	/**
	 * This is null until setThemeBase is first called, so getTheme returns null before then.
	 */
	private static Theme sTheme;
	public static int sMenuBackground;

	public static Theme getTheme() {
		return sTheme;
	}

	public enum Theme {
		LIGHT,
		DARK
	}

	/**
	 * The theme is stored before branching, so getTheme already reports it while the fields are
	 * being filled. A null argument is stored and then makes the enum switch throw
	 * NullPointerException. The default branch is reached only if Theme gains a constant with no
	 * matching case here.
	 */
	protected static void setThemeBase(Theme theme) {
		sTheme = theme;
		switch (sTheme) {
			case LIGHT:
				setLightTheme();
				break;
			case DARK:
				setDarkTheme();
				break;
			default:
				throw new UnsupportedOperationException();
		}
	}

	/**
	 * The light theme puts dark text and icons on the light base backgrounds. The navigation
	 * header over sPrimary and the titles over images get the light text colors. It assigns
	 * exactly the same fields as setDarkTheme, so switching themes overwrites every one of them
	 * and leaves nothing from the previous theme.
	 */
	private static void setLightTheme() {
		sActivityBackground = sBackgroundLight;
		sBottomSheetBackground = sBackgroundLight;
		sCardBackground = sBlockBackgroundLight;
		sCardTitleText = sTextPrimaryDark;
		sCardSubtitleText = sTextSecondaryDark;
		sCardSupportingText = sTextPrimaryDark;
		sCardImageTitleText = sTextPrimaryLight;
		sCardImageSubtitleText = sTextSecondaryLight;
		sDialogBackground = sBlockBackgroundLight;
		sDialogTitleText = sTextPrimaryDark;
		sDialogMessageText = sTextSecondaryDark;
		sDialogButtonText = sTextPrimaryDark;
		sDivider = sDividerDark;
		// The subscreen divider background comes straight from the palette, GREY_300 here and
		// GREY_900 in the dark theme, not from a base field.
		sDividerSubscreenModeBackground = GREY_300;
		sFlatButtonText = sTextPrimaryDark;
		sFlatButtonTextDisabled = sTextDisabledDark;
		sFlatButtonRaisedDefaultBackground = sPrimary;
		sFloatingButtonDefaultBackground = sPrimary;
		sIconDefault = sIconDark;
		sIconDisabledDefault = sIconDisabledDark;
		sIconButtonDefaultType = ColorType.DARK;
		// Checked list items reuse the dark ripple color as their background.
		sListItemBackgroundChecked = sRippleTouchEffectDark;
		sListItemTitleText = sTextSecondaryDark;
		sListItemSubtitleText = sTextSecondaryDark;
		sListItemPrimaryText = sTextPrimaryDark;
		sListItemSecondaryText = sTextSecondaryDark;
		sListItemDateTimeText = sTextHintDark;
		sListItemHintText = sTextHintDark;
		sListItemDisabledText = sTextDisabledDark;
		sListItemIcon = sIconDark;
		sListItemCheckedIcon = sIconDark;
		sListItemDisabledIcon = sIconDisabledDark;
		sMenuBackground = sBlockBackgroundLight;
		sNavigationBackground = sBackgroundLight;
		sNavigationUserBackground = sPrimary;
		sNavigationUserNameText = sTextPrimaryLight;
		sNavigationUserInfoText = sTextPrimaryLight;
		sNavigationItemBackgroundChecked = sRippleTouchEffectDark;
		sNavigationItemIconRegular = sIconDark;
		sNavigationItemIconChecked = sPrimary;
		sNavigationItemNameTextRegular = sTextPrimaryDark;
		sNavigationItemNameTextChecked = sPrimary;
		sNavigationItemInfoTextRegular = sTextSecondaryDark;
		sNavigationItemInfoTextChecked = sPrimary;
		// From Android O (API 26), the navigation bar gets 0, a fully transparent color, with dark
		// content and a divider. Older versions get a black bar with light content and no divider
		// (0).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			sNavigationBarContentType = ColorType.DARK;
			sNavigationBarBackground = 0;
			sNavigationBarDivider = sDividerDark;
		} else {
			sNavigationBarContentType = ColorType.LIGHT;
			sNavigationBarBackground = BLACK;
			sNavigationBarDivider = 0;
		}
		sNotificationIconBackground = sPrimary;
		sRippleTouchEffectDefaultType = ColorType.DARK;
		// Slider colors are literals, not base fields, so editing sTextPrimaryDark or a similar
		// field does not change them.
		sSliderThumbOn = 0xFF666666;
		sSliderThumbOff = 0x42000000;//black 26%
		sSliderTrackOn = 0xFF666666;
		sSliderTrackOff = 0x42000000;//black 26%
		sSliderTrackMark = 0xFF000000;
		sSliderTouchedThumbOff = 0x61000000;//black 38%
		sSliderTouchedTrackOff = 0x61000000;//black 38%
		// The snackbar colors are identical in both theme methods.
		sSnackbarBackground = 0xFF323232;
		sSnackbarMessageText = sTextPrimaryLight;
		sSnackbarButtonText = sTextPrimaryLight;
		sSnackbarButtonTouchEffectType = ColorType.LIGHT;
		sTabText = sTextSecondaryDark;
		sTabCheckedText = sTextPrimaryDark;
		sTabIndicator = BLACK_O87;
		sToolbarBackground = sPrimary;
		sToolbarTitleText = sTextPrimaryDark;
		sToolbarImageBackground = sPrimary;
		sToolbarImageTitleText = sTextPrimaryLight;
		sToolbarImageSubtitleText = sTextSecondaryLight;
		sToolbarSearchBackground = sPrimary;
		sToolbarSearchInputText = sTextPrimaryDark;
		sToolbarSearchInputHintText = sTextHintDark;
		sToolbarTextsTitle = sTextPrimaryDark;
		sToolbarTextsSubtitle = sTextSecondaryDark;
		sToolbarIconDefaultType = ColorType.DARK;
	}

	/**
	 * The dark theme mirrors setLightTheme field by field. It swaps the ...Dark base values for
	 * the ...Light ones, and the light backgrounds for sBackgroundDark and sBlockBackgroundDark.
	 */
	private static void setDarkTheme() {
		sActivityBackground = sBackgroundDark;
		sBottomSheetBackground = sBackgroundDark;
		sCardBackground = sBlockBackgroundDark;
		sCardTitleText = sTextPrimaryLight;
		sCardSubtitleText = sTextSecondaryLight;
		sCardSupportingText = sTextPrimaryLight;
		sCardImageTitleText = sTextPrimaryLight;
		sCardImageSubtitleText = sTextSecondaryLight;
		sDialogBackground = sBlockBackgroundDark;
		sDialogTitleText = sTextPrimaryLight;
		sDialogMessageText = sTextSecondaryLight;
		sDialogButtonText = sTextPrimaryLight;
		sDivider = sDividerLight;
		sDividerSubscreenModeBackground = GREY_900;
		sFlatButtonText = sTextPrimaryLight;
		sFlatButtonTextDisabled = sTextDisabledLight;
		sFlatButtonRaisedDefaultBackground = sPrimary;
		sFloatingButtonDefaultBackground = sPrimary;
		sIconDefault = sIconLight;
		sIconDisabledDefault = sIconDisabledLight;
		sIconButtonDefaultType = ColorType.LIGHT;
		sListItemBackgroundChecked = sRippleTouchEffectLight;
		sListItemTitleText = sTextSecondaryLight;
		sListItemSubtitleText = sTextSecondaryLight;
		sListItemPrimaryText = sTextPrimaryLight;
		sListItemSecondaryText = sTextSecondaryLight;
		sListItemDateTimeText = sTextHintLight;
		sListItemHintText = sTextHintLight;
		sListItemDisabledText = sTextDisabledLight;
		sListItemIcon = sIconLight;
		sListItemCheckedIcon = sIconLight;
		sListItemDisabledIcon = sIconDisabledLight;
		sMenuBackground = sBlockBackgroundDark;
		sNavigationBackground = sBackgroundDark;
		sNavigationUserBackground = sPrimary;
		sNavigationUserNameText = sTextPrimaryLight;
		sNavigationUserInfoText = sTextPrimaryLight;
		sNavigationItemBackgroundChecked = sRippleTouchEffectLight;
		sNavigationItemIconRegular = sIconLight;
		sNavigationItemIconChecked = sPrimary;
		sNavigationItemNameTextRegular = sTextPrimaryLight;
		sNavigationItemNameTextChecked = sPrimary;
		sNavigationItemInfoTextRegular = sTextSecondaryLight;
		sNavigationItemInfoTextChecked = sPrimary;
		// Unlike the light theme, both branches here choose light navigation bar content; only the
		// background and divider differ by API level.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			sNavigationBarContentType = ColorType.LIGHT;
			sNavigationBarBackground = 0;
			sNavigationBarDivider = sDividerLight;
		} else {
			sNavigationBarContentType = ColorType.LIGHT;
			sNavigationBarBackground = BLACK;
			sNavigationBarDivider = 0;
		}
		sNotificationIconBackground = sPrimary;
		sRippleTouchEffectDefaultType = ColorType.LIGHT;
		sSliderThumbOn = 0xFFFFFFFF;
		sSliderThumbOff = 0x80FFFFFF;//white 50%
		sSliderTrackOn = 0xFFFFFFFF;
		sSliderTrackOff = 0x80FFFFFF;//white 50%
		sSliderTrackMark = 0xFFFFFFFF;
		sSliderTouchedThumbOff = 0x80FFFFFF;//white 50%
		sSliderTouchedTrackOff = 0x80FFFFFF;//white 50%
		sSnackbarBackground = 0xFF323232;
		sSnackbarMessageText = sTextPrimaryLight;
		sSnackbarButtonText = sTextPrimaryLight;
		sSnackbarButtonTouchEffectType = ColorType.LIGHT;
		sTabText = sTextSecondaryLight;
		sTabCheckedText = sTextPrimaryLight;
		// The tab indicator is the opaque WHITE here, whereas the light theme uses BLACK_O87.
		sTabIndicator = WHITE;
		sToolbarBackground = sPrimary;
		sToolbarTitleText = sTextPrimaryLight;
		sToolbarImageBackground = sPrimary;
		sToolbarImageTitleText = sTextPrimaryLight;
		sToolbarImageSubtitleText = sTextSecondaryLight;
		sToolbarSearchBackground = sPrimary;
		sToolbarSearchInputText = sTextPrimaryLight;
		sToolbarSearchInputHintText = sTextHintLight;
		sToolbarTextsTitle = sTextPrimaryLight;
		sToolbarTextsSubtitle = sTextSecondaryLight;
		sToolbarIconDefaultType = ColorType.LIGHT;
	}
}
