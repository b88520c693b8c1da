/*
 * Single shared overlay that shows at most one dialog at a time and fades it in and out with an
 * animator whose position drives the alpha. show() has the caller build the dialog, adds a
 * DialogView and animates forward; hide() animates backward, and the end-of-animation handler
 * removes the view, destroys the dialog and shows any queued dialog. Calling show() while a dialog
 * is on screen stores the new one in mNext and calls forceCancel on the current one. The active
 * dialog is saved as its caller's class name plus dialog name, and is rebuilt on restore from
 * Configuration's storable callers.
 */
package melvadex.calculator_free.common.view.dialog;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import melvadex.calculator_free.common.MainActivity;
import melvadex.calculator_free.common.resource.Behavior;
import melvadex.calculator_free.common.util.Storable;
import melvadex.calculator_free.common.util.animator.Animator;
import melvadex.calculator_free.common.util.animator.OnAnimationEndListener;
import melvadex.calculator_free.common.util.animator.OnAnimationFrameListener;
import melvadex.calculator_free.common.view.layout.StackLayout;
import melvadex.calculator_free.specific.Configuration;

public final class DialogManager extends StackLayout implements Storable {
    private static final String PREFERENCE_CALLER = "Dialog_caller";
    private static final String PREFERENCE_NAME = "Dialog_name";

    private static final DialogManager sInstance = new DialogManager();

    /**
     * Position 1 means fully shown; the frame listener copies the position into the overlay alpha.
     */
    private final Animator mShowHideAnimator = new Animator();

    /**
     * mCurrent stays set while its dialog fades out; mNext holds a dialog waiting for that
     * fade-out to finish.
     */
    private Dialog mCurrent;
    private DialogView mCurrentView;
    private Dialog mNext;

    private DialogManager() {
        mShowHideAnimator.setDuration(Behavior.DIALOG_SHOW_HIDE_DURATION);
        mShowHideAnimator.setOnFrameListener(new OnAnimationFrameListener() {
            @Override public void onAnimationFrame() {
                setAlpha(mShowHideAnimator.getPosition());
                // The status bar color is recomputed on every frame, alongside the alpha change.
                MainActivity.getInstance().setStatusBarColor();
            }
        });
        mShowHideAnimator.setOnEndListener(new OnAnimationEndListener() {
            @Override public void onAnimationEnd() {
                onShowHideAnimationEnd();
            }
        });

        // Starts hidden; show() makes it visible.
        setVisibility(GONE);
    }

    public static DialogManager getInstance() {
        return sInstance;
    }

    // Storable implementation ---------------------------------------------------------------------

    @Override public void onRestoreInstanceState(SharedPreferences preferences) {
        // Restores only when nothing is on screen, so a live dialog is never replaced.
        if (!hasShowing()) {
            String callerName = preferences.getString(PREFERENCE_CALLER, null);
            if (callerName != null) {
                DialogCaller caller = null;
                // Callers are matched by fully qualified class name; if none matches, nothing is
                // shown.
                for (DialogCaller storableCaller : Configuration.sStorableDialogCallers) {
                    if (storableCaller.getClass().getName().equals(callerName)) {
                        caller = storableCaller;
                        break;
                    }
                }
                if (caller != null) {
                    String dialogName = preferences.getString(PREFERENCE_NAME, null);
                    if (dialogName != null) show(caller, dialogName);
                }
            }
        }
    }

    @Override public void onSaveInstanceState(SharedPreferences.Editor editor) {
        Dialog dialog = getActive();
        if (dialog != null) {
            // Only the active dialog is saved, so one that is fading out with no successor is not
            // restored.
            editor.putString(PREFERENCE_CALLER, dialog.getCaller().getClass().getName());
            editor.putString(PREFERENCE_NAME, dialog.getName());
        } else {
            // A later restore then reads null for the caller and shows nothing.
            editor.putString(PREFERENCE_CALLER, null);
        }
    }

    // Methods -------------------------------------------------------------------------------------

    public boolean hasActive(DialogCaller caller, String name) {
        Dialog dialog = getActive();
        // The caller is compared by identity and the name by equals.
        return dialog != null && dialog.getCaller() == caller && dialog.getName().equals(name);
    }

    public boolean hasActive(DialogCaller caller) {
        Dialog dialog = getActive();
        return dialog != null && dialog.getCaller() == caller;
    }

    public Dialog getActive() {
        // The queued dialog wins; otherwise the current one counts only while animating forward,
        // so a dialog that is fading out with nothing queued gives null.
        return mNext != null ? mNext : mCurrent != null && mShowHideAnimator.isForward() ? mCurrent : null;
    }

    public boolean hasShowing() {
        // Also true during the fade-out, until the end handler clears mCurrent.
        return mCurrent != null;
    }

    public Dialog getShowing() {
        return mCurrent;
    }

    public void show(DialogCaller caller, String name) {
        show(new Dialog(caller, name));
    }

    private void show(Dialog dialog) {
        // With a dialog on screen, the new one waits in mNext and is shown by
        // onShowHideAnimationEnd after the current one is torn down.
        if (mCurrent != null) {
            mNext = dialog;
            mCurrent.forceCancel();
        } else {
            // Clearing mNext matters when called from the end handler with mNext itself; otherwise
            // the next fade-out would show the same dialog again.
            mNext = null;
            // If the caller declines, nothing is added and the overlay stays hidden.
            if (dialog.getCaller().buildDialog(dialog)) {
                mCurrent = dialog;
                mCurrent.onShow();

                mCurrentView = new DialogView(dialog);
                addView(mCurrentView);
                // Paired with setScreenFocus in onShowHideAnimationEnd once the dialog is gone.
                MainActivity.clearScreenFocus();

                setVisibility(VISIBLE);

                // When the screen is not set yet, the animator jumps straight to the shown
                // position, so the dialog appears without a fade.
                if (!MainActivity.isScreenSet()) {
                    mShowHideAnimator.setPosition(1);
                }
                mShowHideAnimator.animateForward();
            }
        }
    }

    void hide(Dialog dialog) {
        // A queued dialog is simply dropped; the current one starts fading out only if not already
        // doing so, so repeated hides are ignored.
        if (dialog == mNext) {
            mNext = null;
        } else if (dialog == mCurrent && mShowHideAnimator.isForward()) {
            mShowHideAnimator.animateBackward();
        }
    }

    private void onShowHideAnimationEnd() {
        // The end listener fires after both directions; only a finished fade-out (position not 1)
        // tears down.
        if (mShowHideAnimator.getPosition() != 1) {
            setVisibility(GONE);
            MainActivity.setScreenFocus();

            removeView(mCurrentView);
            mCurrentView = null;

            mCurrent.onDestroy();
            mCurrent = null;

            // mCurrent is null now, so this builds and shows the queued dialog directly.
            if (mNext != null) show(mNext);
        }
    }

    // View overrides ------------------------------------------------------------------------------

    @Override public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches are swallowed while fading, so the dialog cannot be used mid-animation.
        return mShowHideAnimator.isRunning() || super.dispatchTouchEvent(event);
    }
}
