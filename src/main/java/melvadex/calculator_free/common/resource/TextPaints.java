/*
 * Builds the app's shared TextPaint styles. A static initializer loads two typefaces from the
 * app's assets through App.getInstance(), so App must be ready before TextPaints is first touched.
 * Each TextPaint field is then created from a typeface, a size and a third float value. No color
 * is given at construction; setColorsBase copies colors from Colors into the paints, reading the
 * Colors fields at the moment it runs.
 */
package melvadex.calculator_free.common.resource;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import melvadex.calculator_free.App;
import melvadex.calculator_free.common.view.TextPaint;

/**
 * Contains TextPaint objects with default parameters (size, color, ...).
 */

public class TextPaints {

    /**
     * Blank finals assigned once in the static block below; protected, so subclasses can reuse the
     * loaded typefaces.
     */
    protected static final Typeface MEDIUM_TYPEFACE;
    protected static final Typeface REGULAR_TYPEFACE;

    static {
        // If this or a font load throws, class initialization fails, and every later use of
        // TextPaints in the process fails as well.
        AssetManager assetManager = App.getInstance().getAssets();
        // Typeface.createFromAsset throws a RuntimeException when the asset path cannot be found.
        MEDIUM_TYPEFACE = Typeface.createFromAsset(assetManager, "fonts/roboto_medium.ttf");
        REGULAR_TYPEFACE = Typeface.createFromAsset(assetManager, "fonts/roboto_regular.ttf");
    }

    /**
     * These initializers read the blank final typefaces, which Java only allows after the static
     * block above has assigned them; moving the block below them will not compile.
     */
    public static final TextPaint sToolbarTitle = new TextPaint(MEDIUM_TYPEFACE, 20, 0.15f);
    public static final TextPaint sToolbarImageTitle = new TextPaint(REGULAR_TYPEFACE, 24, 0.0f);
    public static final TextPaint sToolbarImageSubtitle = new TextPaint(REGULAR_TYPEFACE, 14, 0.1f);
    public static final TextPaint sToolbarSearch = new TextPaint(MEDIUM_TYPEFACE, 20, 0.15f);

    public static final TextPaint sToolbarTextsTitle = new TextPaint(MEDIUM_TYPEFACE, 16, 0.1f);
    public static final TextPaint sToolbarTextsSubtitle = new TextPaint(REGULAR_TYPEFACE, 14, 0.1f);

    public static final TextPaint sNavigationUserName = new TextPaint(MEDIUM_TYPEFACE, 20, 0.15f);
    public static final TextPaint sNavigationUserInfo = new TextPaint(REGULAR_TYPEFACE, 14, 0.1f);
    /**
     * Regular and checked variants use the same typeface, size and float value; only the colors
     * set in setColorsBase tell them apart.
     */
    public static final TextPaint sNavigationItemNameRegular = new TextPaint(MEDIUM_TYPEFACE, 14, 0.1f);
    public static final TextPaint sNavigationItemNameChecked = new TextPaint(MEDIUM_TYPEFACE, 14, 0.1f);
    public static final TextPaint sNavigationItemInfoRegular = new TextPaint(MEDIUM_TYPEFACE, 14, 0.1f);
    public static final TextPaint sNavigationItemInfoChecked = new TextPaint(MEDIUM_TYPEFACE, 14, 0.1f);

    public static final TextPaint sTab = new TextPaint(MEDIUM_TYPEFACE, 14, 0.75f);
    public static final TextPaint sTabChecked = new TextPaint(MEDIUM_TYPEFACE, 14, 0.75f);

    public static final TextPaint sListItemTitle = new TextPaint(REGULAR_TYPEFACE, 16, 0.1f);
    public static final TextPaint sListItemSubtitle = new TextPaint(MEDIUM_TYPEFACE, 14, 0.1f);
    public static final TextPaint sListItemPrimary = new TextPaint(REGULAR_TYPEFACE, 16, 0.1f);
    /**
     * Each disabled list paint matches its enabled twin at construction and differs only by color.
     */
    public static final TextPaint sListItemPrimaryDisabled = new TextPaint(REGULAR_TYPEFACE, 16, 0.1f);
    public static final TextPaint sListItemSecondary = new TextPaint(REGULAR_TYPEFACE, 14, 0.1f);
    public static final TextPaint sListItemSecondaryDisabled = new TextPaint(REGULAR_TYPEFACE, 14, 0.1f);
    public static final TextPaint sListItemDateTime = new TextPaint(REGULAR_TYPEFACE, 12, 0.1f);
    public static final TextPaint sListItemDateTimeDisabled = new TextPaint(REGULAR_TYPEFACE, 12, 0.1f);
    public static final TextPaint sListItemHint = new TextPaint(REGULAR_TYPEFACE, 16, 0.1f);

    public static final TextPaint sCardTitle = new TextPaint(REGULAR_TYPEFACE, 24, 0.0f);
    public static final TextPaint sCardSubtitle = new TextPaint(REGULAR_TYPEFACE, 14, 0.1f);
    public static final TextPaint sCardSupporting = new TextPaint(REGULAR_TYPEFACE, 14, 0.1f);
    public static final TextPaint sCardImageTitle = new TextPaint(REGULAR_TYPEFACE, 24, 0.0f);
    public static final TextPaint sCardImageSubtitle = new TextPaint(REGULAR_TYPEFACE, 14, 0.1f);

    public static final TextPaint sFlatButton = new TextPaint(MEDIUM_TYPEFACE, 14, 0.75f);
    public static final TextPaint sFlatButtonDisabled = new TextPaint(MEDIUM_TYPEFACE, 14, 0.75f);

    public static final TextPaint sSnackbarMessage = new TextPaint(REGULAR_TYPEFACE, 14, 0.1f);
    public static final TextPaint sSnackbarButton = new TextPaint(MEDIUM_TYPEFACE, 14, 0.75f);

    public static final TextPaint sDialogTitle = new TextPaint(MEDIUM_TYPEFACE, 20, 0.15f);
    public static final TextPaint sDialogMessage = new TextPaint(REGULAR_TYPEFACE, 16, 0.1f);
    public static final TextPaint sDialogButton = new TextPaint(MEDIUM_TYPEFACE, 14, 0.75f);

    /**
     * Must be called after the Colors fields hold their values; a later change in Colors reaches
     * the paints only when this runs again.
     */
    protected static void setColorsBase() {
        sToolbarTitle.setColor(Colors.sToolbarTitleText);
        sToolbarImageTitle.setColor(Colors.sToolbarImageTitleText);
        sToolbarImageSubtitle.setColor(Colors.sToolbarImageSubtitleText);
        sToolbarSearch.setColor(Colors.sToolbarSearchInputText);

        sToolbarTextsTitle.setColor(Colors.sToolbarTextsTitle);
        sToolbarTextsSubtitle.setColor(Colors.sToolbarTextsSubtitle);

        sNavigationUserName.setColor(Colors.sNavigationUserNameText);
        sNavigationUserInfo.setColor(Colors.sNavigationUserInfoText);
        sNavigationItemNameRegular.setColor(Colors.sNavigationItemNameTextRegular);
        sNavigationItemNameChecked.setColor(Colors.sNavigationItemNameTextChecked);
        sNavigationItemInfoRegular.setColor(Colors.sNavigationItemInfoTextRegular);
        sNavigationItemInfoChecked.setColor(Colors.sNavigationItemInfoTextChecked);

        sTab.setColor(Colors.sTabText);
        sTabChecked.setColor(Colors.sTabCheckedText);

        sListItemTitle.setColor(Colors.sListItemTitleText);
        sListItemSubtitle.setColor(Colors.sListItemSubtitleText);
        sListItemPrimary.setColor(Colors.sListItemPrimaryText);
        // All three disabled list paints take the same Colors.sListItemDisabledText.
        sListItemPrimaryDisabled.setColor(Colors.sListItemDisabledText);
        sListItemSecondary.setColor(Colors.sListItemSecondaryText);
        sListItemSecondaryDisabled.setColor(Colors.sListItemDisabledText);
        sListItemDateTime.setColor(Colors.sListItemDateTimeText);
        sListItemDateTimeDisabled.setColor(Colors.sListItemDisabledText);
        sListItemHint.setColor(Colors.sListItemHintText);

        sCardTitle.setColor(Colors.sCardTitleText);
        sCardSubtitle.setColor(Colors.sCardSubtitleText);
        sCardSupporting.setColor(Colors.sCardSupportingText);
        sCardImageTitle.setColor(Colors.sCardImageTitleText);
        sCardImageSubtitle.setColor(Colors.sCardImageSubtitleText);

        sFlatButton.setColor(Colors.sFlatButtonText);
        sFlatButtonDisabled.setColor(Colors.sFlatButtonTextDisabled);

        sSnackbarMessage.setColor(Colors.sSnackbarMessageText);
        sSnackbarButton.setColor(Colors.sSnackbarButtonText);

        sDialogTitle.setColor(Colors.sDialogTitleText);
        sDialogMessage.setColor(Colors.sDialogMessageText);
        sDialogButton.setColor(Colors.sDialogButtonText);
    }
}
