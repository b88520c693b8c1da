/*
 * Base activity that adjusts the platform lifecycle for the app's screens. The context is passed
 * through App.applyLanguage on attach and again on configuration changes. The root layout is made
 * unfocusable, and keep-screen-on is reapplied from settings on every resume. setColors recolors
 * the window and the whole view tree, but only when the theme differs from the one recorded in
 * mLastColorTheme. That field is captured at construction and updated on each recolor.
 */
package melvadex.calculator_free.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import melvadex.calculator_free.App;
import melvadex.calculator_free.common.view.IconButton;
import melvadex.calculator_free.common.view.Label;
import melvadex.calculator_free.common.view.list.TextListItem;
import melvadex.calculator_free.common.view.toolbar.Toolbar;
import melvadex.calculator_free.resource.Colors;
import melvadex.calculator_free.util.Settings;

public abstract class ActivityBase extends melvadex.calculator_free.common.view.ActivityBase {

    /**
     * Theme applied last; setColors compares against it so that repeated calls with an unchanged
     * theme do nothing.
     */
    private Colors.Theme mLastColorTheme;

    public ActivityBase() {
        // Captured at construction, so a setColors call does nothing until the theme differs from
        // the one active when the activity was created.
        mLastColorTheme = Colors.getTheme();
    }

    @Override
    protected void attachBaseContext(Context context) {
        // The base class receives the context returned by App.applyLanguage instead of the raw
        // one.
        super.attachBaseContext(App.applyLanguage(context));
    }

    @Override
    protected void onCreateContent(RootLayout rootLayout) {
        super.onCreateContent(rootLayout);

        // Disable focus.
        rootLayout.setFocusable(false);
        // Both flags are cleared so the root layout takes focus neither through key navigation nor
        // through touch.
        rootLayout.setFocusableInTouchMode(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set 'keep screen on' to 'on' or 'off' depending on settings.
        setKeepScreenOn();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Applied to the activity itself after the base handling; the return value is not used
        // here.
        App.applyLanguage(this);
    }

    /**
     * Skips all work when the theme is unchanged; otherwise it records the new theme first, then
     * sets system bar colors, the root background and dividers, and finally walks every descendant
     * view.
     */
    protected void setColors() {

        // Get the current theme.
        Colors.Theme theme = Colors.getTheme();

        // Check if the theme has changed.
        if (mLastColorTheme == theme) return;

        // Remember a new theme as the last one.
        mLastColorTheme = theme;

        // Set system bar colors.
        setSystemBarColors();

        // Get the root layout.
        RootLayout rootLayout = getRootLayout();

        // Set colors for the root layout.
        rootLayout.setBackgroundColor(Colors.sActivityBackground);
        // The horizontal and vertical navigation bar dividers use the same color.
        rootLayout.setHorizontalNavigationBarDividerColor(
                Colors.sNavigationBarDivider);
        rootLayout.setVerticalNavigationBarDividerColor(
                Colors.sNavigationBarDivider);

        // Set colors for other views.
        setColors(rootLayout);
    }

    /**
     * Visits children depth-first. It passes each Label, TextListItem and Toolbar its own current
     * setting values again and sets toolbar shadow and icon colors from Colors. It then
     * invalidates every child, whatever its type, and recurses into any child that is a ViewGroup,
     * so views at any nesting depth are reached.
     */
    private static void setColors(ViewGroup viewGroup) {
        for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {

            // Store views to avoid multiple 'getChildAt' calls.
            View childView = viewGroup.getChildAt(i);

            // Set colors.
            if (childView instanceof Label) {
                Label label = (Label) childView;
                // The label receives the text paint it already holds; no new paint is chosen here.
                label.setTextPaint(label.getTextPaint());
            }
            else if (childView instanceof TextListItem) {
                TextListItem textListItem = (TextListItem) childView;
                // The disabled state is re-set to its current value, and the ripple color type is
                // then set to null.
                textListItem.setDisabled(textListItem.isDisabled());
                textListItem.setRippleTouchEffectColorType(null);
            }
            else if (childView instanceof Toolbar) {
                Toolbar toolbar = (Toolbar) childView;

                // The toolbar keeps its background type, which is passed back to it unchanged.
                toolbar.setBackgroundType(toolbar.getBackgroundType());

                toolbar.getShadowView().setColor(Colors.sToolbarShadow);

                toolbar.getNavigationButton().setIconColorType(
                        Colors.sToolbarIconDefaultType);

                ViewGroup actionButtonsView = toolbar.getActionButtonsView();

                for (int j = 0, n = actionButtonsView.getChildCount(); j < n; j++) {
                    // Each child of the action buttons container is cast to IconButton, so a child
                    // of any other type would throw ClassCastException.
                    IconButton button = (IconButton) actionButtonsView.getChildAt(j);
                    button.setIconColorType(
                            Colors.sToolbarIconDefaultType);
                }
            }

            // Runs for every child, not only the recolored kinds, so each child is redrawn.
            childView.invalidate();

            // Recursive call.
            if (childView instanceof ViewGroup) {
                // The child is recolored before its own children, so parents are always handled
                // before descendants.
                setColors((ViewGroup) childView);
            }
        }
    }

    protected void setKeepScreenOn() {
        // Reads the anti-lock setting on each call, so it picks up changes made after the activity
        // started; it runs on resume and when the settings screen returns.
        getRootLayout().setKeepScreenOn(Settings.getInstance().isAntiLockEnabled());
    }
}
