/*
 * A reusable Path holding a two-state icon whose shape a subclass draws for a given target state
 * and a progress from 0 to 1. setStateOn either redraws the final shape at once or drives an
 * Animator whose frames rewind the path and redraw it. Each redraw uses even-odd fill, so
 * overlapping subpaths cut holes. Animation events are forwarded to one optional external
 * listener.
 */
package melvadex.calculator_free.common.view;

import android.graphics.Path;

import melvadex.calculator_free.common.resource.Behaviors;
import melvadex.calculator_free.common.resource.Math2DFunctions;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.util.animator.Animator;
import melvadex.calculator_free.common.util.animator.OnAnimationListener;

public abstract class AnimatableIcon extends Path {
    private Animator mAnimator;
    private boolean mStateOn;
    private OnAnimationListener mOnAnimationListener;

    public AnimatableIcon() {
        this(false);
    }

    public AnimatableIcon(boolean stateOn) {
        // draw runs here, before a subclass constructor body, so it must not rely on fields that
        // body sets.
        setStateOn(stateOn, false);
    }

    public int getWidth() {
        return Metrics.ICON_SIZE;
    }

    public int getHeight() {
        return Metrics.ICON_SIZE;
    }

    protected abstract void draw(boolean stateOn, float stateProgress);

    public void setOnAnimationListener(OnAnimationListener listener) {
        mOnAnimationListener = listener;
    }

    public boolean isStateOn() {
        return mStateOn;
    }

    public void setStateOn(boolean stateOn, boolean animated) {
        // An instant change, or a change to the state already held, cancels any running animation
        // and draws the final shape: progress 1 for on, 0 for off.
        if (!animated || mStateOn == stateOn) {
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }
            rewind();
            setFillType(Path.FillType.EVEN_ODD);
            draw(stateOn, stateOn ? 1 : 0);
            mStateOn = stateOn;
            return;
        }

        // A running animator is reused, so reversing midway continues from its current progress. A
        // new animator starts at the state currently shown.
        if (mAnimator == null) {
            mAnimator = new Animator();
            mAnimator.setDuration(Behaviors.ANIMATABLE_ICON_STATE_CHANGE_DURATION);
            mAnimator.setPosition(mStateOn, mStateOn ? 1 : 0);
            mAnimator.setOnAnimationListener(new OnAnimationListener() {
                @Override
                public void onAnimationStart(boolean forward) {
                    // mStateOn already holds the target, since it is set before animate: standard
                    // easing toward on, its inverse toward off.
                    mAnimator.setFunction(mStateOn ? Math2DFunctions.STANDARD_EASING : Math2DFunctions.STANDARD_EASING_INVERSE);

                    if (mOnAnimationListener != null)
                        mOnAnimationListener.onAnimationStart(forward);
                }

                @Override
                public void onAnimation(float progress) {
                    rewind();
                    setFillType(Path.FillType.EVEN_ODD);
                    draw(mAnimator.isForward(), progress);

                    if (mOnAnimationListener != null)
                        mOnAnimationListener.onAnimation(progress);
                }

                @Override
                public void onAnimationEnd(boolean forward) {
                    // Dropped at the end, so the next animated change builds a fresh animator
                    // positioned at the reached state.
                    mAnimator = null;

                    if (mOnAnimationListener != null)
                        mOnAnimationListener.onAnimationEnd(forward);
                }
            });
        }

        mStateOn = stateOn;
        mAnimator.animate(mStateOn);
    }
}
