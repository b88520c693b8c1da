/*
 * Slides one content view up from the bottom of a full-size stack container and back down,
 * optionally dimming what lies behind it with an overlay. A single Animator drives both
 * directions. Its position, from 0 when hidden to 1 when shown, sets the content's translationY
 * and scales the alpha of the overlay and the top shadow drawn in onDraw. Its callbacks also
 * forward start, progress and end to the OnShowHideListener. show adds the view and starts the
 * slide once the container first lays out with a height; hide runs backward, and the end callback
 * hides the container and removes the content.
 */
package melvadex.calculator_free.common.view.bottomsheet;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import melvadex.calculator_free.common.resource.Behaviors;
import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Math2DFunctions;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.Temps;
import melvadex.calculator_free.common.util.ColorUtils;
import melvadex.calculator_free.common.util.DrawUtils;
import melvadex.calculator_free.common.util.animator.Animator;
import melvadex.calculator_free.common.util.animator.OnAnimationListener;
import melvadex.calculator_free.common.view.HorizontalGravity;
import melvadex.calculator_free.common.view.OnShowHideListener;
import melvadex.calculator_free.common.view.VerticalGravity;
import melvadex.calculator_free.common.view.ViewGroupBase;
import melvadex.calculator_free.common.view.layout.StackLayout;

public class BottomSheet extends StackLayout {

    private OnShowHideListener mOnShowHideListener = null;
    /**
     * Content of the current show; replaced by each accepted show call and read by the animation
     * callback and onDraw.
     */
    private View mView = null;
    private boolean mOverlayRequired = false;

    /**
     * One animator serves both show and hide; isForward tells which direction was last requested,
     * and getPosition feeds the drawing.
     */
    private final Animator mShowHideAnimator;

    public BottomSheet(Context context) {
        super(context);

        mShowHideAnimator = new Animator();
        mShowHideAnimator.setOnAnimationListener(new OnAnimationListener() {
            @Override
            public void onAnimationStart(boolean forward) {
                // Easing and duration are picked at each start because the same animator runs both
                // ways: showing decelerates into place, hiding accelerates away.
                if(forward) {
                    mShowHideAnimator.setFunction(Math2DFunctions.DECELERATE_EASING);
                    mShowHideAnimator.setDuration(Behaviors.BOTTOM_SHEET_SHOW_DURATION);
                } else {
                    mShowHideAnimator.setFunction(Math2DFunctions.ACCELERATE_EASING);
                    mShowHideAnimator.setDuration(Behaviors.BOTTOM_SHEET_HIDE_DURATION);
                }
                if(mOnShowHideListener != null) {
                    mOnShowHideListener.onShowHideStart(forward, true);
                }
            }
            @Override
            public void onAnimation(float position) {
                // Offset is height * (1 - position): at 0 the view sits exactly its own height
                // below its laid-out place, at 1 it is in place. For example, height 300 at
                // position 0.25 gives 300 * 0.75 = 225 px down.
                mView.setTranslationY(mView.getHeight() * (1 - position));
                // The overlay and shadow depend on position, so the container must redraw on every
                // frame, not just the child.
                invalidate();
                if(mOnShowHideListener != null) {
                    mOnShowHideListener.onShowHide(position);
                }
            }
            @Override
            public void onAnimationEnd(boolean forward) {
                // Cleanup happens only when a hide finishes, so the next show can add a fresh view
                // to an empty container.
                if(!forward) {
                    setVisibility(GONE);
                    removeAllViews();
                }
                if(mOnShowHideListener != null) {
                    mOnShowHideListener.onShowHideEnd(forward, true);
                }
            }
        });

        // Container views skip onDraw by default; the overlay and shadow need it.
        setWillNotDraw(false);

        // Starts hidden until show is called.
        setVisibility(GONE);
    }

    /**
     * With the overlay on, a dim layer is drawn and a press on it (outside the content) hides the
     * sheet.
     */
    public void setOverlayRequired(boolean overlayRequired) {
        mOverlayRequired = overlayRequired;

        invalidate();
    }

    public void setOnShowHideListener(OnShowHideListener listener) {
        mOnShowHideListener = listener;
    }

    /**
     * Reports the animator's direction rather than view visibility, so it is true from the moment
     * a show starts, even mid-slide, until hide is called.
     */
    @Override
    public boolean isShown() {
        return mShowHideAnimator.isForward();
    }

    public void show(View view) {
        show(view, true);
    }
    public void show(View view, boolean animated) {
        // A show is ignored while shown or while any animation runs, including a hide in progress;
        // callers should wait for onShowHideEnd before showing again.
        if(mShowHideAnimator.isForward() || mShowHideAnimator.isRunning()) {
            return;
        }
        mView = view;
        // Consume touches on the sheet so they don't reach the overlay behind it
        mView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The animator's start callback announces an animated show.
        if(!animated && mOnShowHideListener != null) {
            mOnShowHideListener.onShowHideStart(true, animated);
        }

        if(!animated) {
            // Places the animator at its shown position so no slide is visible.
            mShowHideAnimator.setPosition(1f);
        }

        setVisibility(VISIBLE);
        // The container was GONE and has no size yet, so the slide waits for a layout pass; the
        // listener checks the container's own bounds, not the child's.
        addView(mView);
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if(bottom - top > 0) {
                    // Removed first so later relayouts of the visible sheet do not restart the
                    // animation.
                    removeOnLayoutChangeListener(this);
                    mShowHideAnimator.animateForward();
                }
            }
        });
    }

    public void hide() {
        // Runs backward from the current position, so a hide during a show reverses smoothly; the
        // end callback does the removal.
        mShowHideAnimator.animateBackward();
    }

    @Override
    protected ViewGroupBase.LayoutParams generateDefaultLayoutParams() {
        // Children fill the width, wrap their height and are pinned to the bottom, which is where
        // the slide offset is measured from.
        return new ViewGroupBase.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, HorizontalGravity.LEFT, VerticalGravity.BOTTOM);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        float position = mShowHideAnimator.getPosition();

        if(mOverlayRequired) {
            // Overlay alpha follows position, so the dimming fades in and out with the slide.
            canvas.drawRect(0, 0, width, getHeight(),
                    Temps.paint(ColorUtils.applyRelativeAlpha(Colors.sBottomSheetOverlay, position)));
        }

        // The shadow edge tracks the content's visible top: its laid-out top plus the current
        // slide offset.
        int top = Math.round(mView.getTop() + mView.getTranslationY());
        DrawUtils.drawTopShadow(0, top - Metrics.BOTTOM_SHEET_SHADOW_THICKNESS, width, top,
                ColorUtils.applyRelativeAlpha(Colors.sBottomSheetShadow, position), canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While sliding, every touch is reported as handled without reaching children or the
        // overlay handler.
        return mShowHideAnimator.isRunning() || super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The content consumes its own touches, so a press reaching the container landed on the
        // overlay area.
        if(mOverlayRequired && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            hide();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
