/*
 * One overlay per activity root that shows snackbars one at a time at the bottom of the screen.
 * mCurrent is the bar on screen and mNext a single waiting bar. Showing while a bar is current
 * replaces any waiting bar and dismisses the current one, and the end of the hide animation clears
 * the overlay and shows the waiting bar. One animator slides the overlay up and fades the content
 * in. Once the bar is fully shown, a delayed runnable dismisses it; touches pause and restart that
 * timer, and all touches are swallowed while the animation runs.
 */
package melvadex.calculator_free.common.view.snackbar;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import melvadex.calculator_free.common.resource.Behaviors;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.util.Device;
import melvadex.calculator_free.common.util.ThreadUtils;
import melvadex.calculator_free.common.util.animator.Animator;
import melvadex.calculator_free.common.util.animator.OnAnimationAdapter;
import melvadex.calculator_free.common.view.ActivityBase;
import melvadex.calculator_free.common.view.HorizontalGravity;
import melvadex.calculator_free.common.view.VerticalGravity;
import melvadex.calculator_free.common.view.ViewGroupBase;
import melvadex.calculator_free.common.view.layout.StackLayout;

public class SnackbarManager extends StackLayout {

    /**
     * Position 0 means hidden below the overlay's own height and 1 means fully shown; forward
     * shows and backward hides.
     */
    private final Animator mShowHideAnimator = new Animator();

    private Snackbar mCurrent;

    private Snackbar mNext;

    private final Runnable mDismissRunnable;

    private SnackbarManager(Context context) {
        super(context);

        mShowHideAnimator.setDuration(Behaviors.VIEW_SHOW_HIDE_DURATION);
        mShowHideAnimator.setOnAnimationListener(new OnAnimationAdapter() {
            @Override
            public void onAnimation(float position) {
                onShowHideAnimationFrame();
            }

            @Override
            public void onAnimationEnd(boolean forward) {
                onShowHideAnimationEnd();
            }
        });

        mDismissRunnable = new Runnable() {
            @Override
            public void run() {
                // Posted when the current bar becomes fully shown and after each touch ends; hide
                // removes it before sliding the bar out.
                mCurrent.dismiss();
            }
        };
    }

    public static SnackbarManager getInstance(ActivityBase activity) {
        StackLayout rootLayout = activity.getRootLayout();

        // The scan runs from the topmost child down, so the highest manager in the root is the one
        // reused.
        for (int i = rootLayout.getChildCount() - 1; i >= 0; i--) {
            View snackbarFrame = rootLayout.getChildAt(i);
            if (snackbarFrame instanceof SnackbarManager) {
                // A manager below other children is moved to the end, so it draws and takes
                // touches above views added after it.
                if (i < rootLayout.getChildCount() - 1) {
                    rootLayout.removeView(snackbarFrame);
                    rootLayout.addView(snackbarFrame);
                }
                return (SnackbarManager) snackbarFrame;
            }
        }

        SnackbarManager snackbarManager = new SnackbarManager(activity);
        // The overlay spans the full width at the bottom of the root, and its wrapped height
        // follows the current bar.
        snackbarManager.setLayoutParams(new ViewGroupBase.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, HorizontalGravity.LEFT, VerticalGravity.BOTTOM));
        rootLayout.addView(snackbarManager);

        return snackbarManager;
    }

    void show(Snackbar snackbar) {
        // Example: A is showing and B waits. Showing C first dismisses B, whose hide clears mNext,
        // then makes C the next bar and dismisses A, which starts A's slide-out unless A was
        // already leaving. When that slide-out ends, C is shown.
        if (mCurrent != null) {
            if (mNext != null) {
                mNext.dismiss();
            }
            mNext = snackbar;
            mCurrent.dismiss();
        }
        else {
            mNext = null;
            mCurrent = snackbar;
            // Tablets get a centred bar of at least the minimum width and phones a full-width one;
            // in both cases it sits at the top of this wrapped overlay.
            if (Device.TABLET) {
                mCurrent.setMinimumWidth(Metrics.SNACKBAR_MIN_WIDTH);
                mCurrent.setLayoutParams(new ViewGroupBase.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, HorizontalGravity.CENTER, VerticalGravity.TOP));
            }
            else {
                mCurrent.setLayoutParams(new ViewGroupBase.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, HorizontalGravity.LEFT, VerticalGravity.TOP));
            }
            addView(mCurrent);
            setVisibility(VISIBLE);
            // вызываем анимацию только после вычисления высоты
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // This waits for a non-zero height because each frame offsets the overlay by
                    // getHeight, and at height zero the first frame would not push it below the
                    // screen; the listener then removes itself so it fires once per show.
                    if (bottom - top > 0) {
                        removeOnLayoutChangeListener(this);
                        mShowHideAnimator.animateForward();
                    }
                }
            });
        }
    }

    void hide(Snackbar snackbar) {
        // A queued bar is simply forgotten, while the current one loses its pending auto-dismiss
        // and slides out; any other bar is ignored.
        if (snackbar == mNext) {
            mNext = null;
        }
        else if (snackbar == mCurrent) {
            removeDelayedDismiss();
            mShowHideAnimator.animateBackward();
        }
    }

    public void dismissAll() {
        // mNext is only set after show has already dismissed the current bar, so dropping the
        // waiting bar is enough to empty the queue.
        if (mNext != null) {
            mNext.dismiss();
        }
        else if (mCurrent != null) {
            mCurrent.dismiss();
        }
    }

    private void onShowHideAnimationFrame() {
        float position = mShowHideAnimator.getPosition();

        // Example: with a height of 48, position 0.25 shifts the overlay down by 36, and position
        // 1 shifts it by 0.
        setTranslationY(getHeight() * (1 - position));

        // The content stays transparent until the position passes the threshold, and after that
        // its alpha grows linearly from 0 at the converting ratio.
        mCurrent.setContentAlpha(position <= Behaviors.VIEW_MIN_SHOW_RATIO_FOR_MIN_CONTENT_SHOW_RATIO ? 0 : (position - Behaviors.VIEW_MIN_SHOW_RATIO_FOR_MIN_CONTENT_SHOW_RATIO) * Behaviors.VIEW_CONTENT_SHOW_CONVERTING_RATIO);
    }

    private void onShowHideAnimationEnd() {
        // Position 1 means a show just finished and starts the auto-dismiss timer; any other end
        // means a hide finished.
        if (mShowHideAnimator.getPosition() == 1) {
            postDelayedDismiss();
        }
        else {
            setVisibility(GONE);
            removeAllViews();
            // Clearing mCurrent before show(mNext) makes show take its fresh-show branch instead
            // of queueing the bar again.
            mCurrent = null;
            if (mNext != null) {
                show(mNext);
            }
        }
    }

    private void postDelayedDismiss() {
        ThreadUtils.postToMainDelayed(mDismissRunnable, Behaviors.SNACKBAR_HIDE_DELAY);
    }

    private void removeDelayedDismiss() {
        ThreadUtils.removeCallbacksFromMain(mDismissRunnable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // On tablets the width is capped at SNACKBAR_MAX_WIDTH while the parent's mode is kept; a
        // parent width below the cap passes through unchanged.
        super.onMeasure(Device.TABLET ? MeasureSpec.makeMeasureSpec(Math.min(Metrics.SNACKBAR_MAX_WIDTH, MeasureSpec.getSize(widthMeasureSpec)), MeasureSpec.getMode(widthMeasureSpec)) : widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While the show or hide animation runs, every touch is consumed, and none reaches the bar
        // or the views beneath it.
        return mShowHideAnimator.isRunning() || super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // This never intercepts, so the action button still gets the gesture. It only pauses the
        // auto-dismiss while a finger is down and restarts it when the finger lifts or the gesture
        // is cancelled.
        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                removeDelayedDismiss();
                return false;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                postDelayedDismiss();
                return false;

            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached when no child takes the touch. Returning true for every event keeps touches on
        // the bar from passing to views beneath, and the timer restarts on release.
        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                postDelayedDismiss();
                return true;

            default:
                return true;
        }
    }
}
