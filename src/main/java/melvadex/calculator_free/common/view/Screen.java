package melvadex.calculator_free.common.view;

import android.content.SharedPreferences;
import android.support.annotation.CallSuper;

import melvadex.calculator_free.common.util.HorizontalGravity;
import melvadex.calculator_free.common.util.Storable;
import melvadex.calculator_free.common.util.VerticalGravity;
import melvadex.calculator_free.common.view.layout.StackLayout;
import melvadex.calculator_free.common.view.snackbar.Snackbar;
import melvadex.calculator_free.common.view.snackbar.SnackbarManager;

/**
 * The screen that is capable of saving and restoring the state of its subviews.
 */

public abstract class Screen extends StackLayout implements Storable {

    private SnackbarManager mSnackbarManager;

    /**
     * Screens start hidden; show() makes them visible.
     */
    protected Screen() {
        setVisibility(GONE);
    }

    protected final String createPreferenceName(final String key) {
        // Keys are prefixed with getName(), so screens sharing preferences need distinct names:
        // "Main" plus "Mode" gives "MainMode".
        return getName() + key;
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(SharedPreferences.Editor out) {
        if (mSnackbarManager != null) {
            // Open snackbars are dismissed rather than saved.
            mSnackbarManager.dismissAll();
        }
    }

    /**
     * Shows the screen.
     */
    @CallSuper
    public void show() {
        setVisibility(VISIBLE);
    }

    public void onFocusSet() {
    }

    public void onFocusClear() {
    }

    /**
     * Returns whether the back navigation was consumed; by default it is not.
     */
    public boolean onNavigationBack() {
        // False lets the caller handle back navigation itself.
        return false;
    }

    /**
     * Hides the screen and dismisses its snackbars.
     */
    @CallSuper
    public void hide() {
        setVisibility(GONE);
        if (mSnackbarManager != null) {
            mSnackbarManager.dismissAll();
        }
    }

    /**
     * Creates a bottom snackbar. Lazy overlay is initialised if creating a snackbar was
     * first called.
     *
     * @return the snackbar
     */
    protected final Snackbar createSnackbar() {
        // The manager is created and added as a child only once, on first use, anchored
        // bottom-center.
        if (mSnackbarManager == null) {
            mSnackbarManager = new SnackbarManager();
            mSnackbarManager.setLayoutParams(new ViewGroupBase.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                    HorizontalGravity.CENTER,
                    VerticalGravity.BOTTOM)
            );
            addView(mSnackbarManager);
        }
        return mSnackbarManager.create();
    }

    /**
     * Used as the preference key prefix, so it must stay the same across launches.
     */
    public abstract String getName();
}
