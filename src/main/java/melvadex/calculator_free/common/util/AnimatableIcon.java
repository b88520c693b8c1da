/*
 * Base for icons that morph between an off shape and an on shape. An Animator drives the position.
 * On each frame the shared path is reset, refilled by the subclass's onFrame, and the callback is
 * asked to redraw. getPath returns that same path object, so callers always read the latest frame.
 */
package melvadex.calculator_free.common.util;

import android.graphics.Path;

import melvadex.calculator_free.common.resource.Behavior;
import melvadex.calculator_free.common.resource.Interpolator;
import melvadex.calculator_free.common.util.animator.Animator;
import melvadex.calculator_free.common.util.animator.OnAnimationEndListener;
import melvadex.calculator_free.common.util.animator.OnAnimationFrameListener;

public abstract class AnimatableIcon {
    private final Path mPath = new Path();
    private final Animator mAnimator = new Animator();
    private Callback mCallback;

    public AnimatableIcon(Callback callback, boolean stateOn) {
        mAnimator.setDuration(Behavior.ICON_TRANSFORMATION_DURATION);
        mAnimator.setOnFrameListener(new OnAnimationFrameListener() {
            @Override
            public void onAnimationFrame() {
                mPath.rewind();
                mPath.setFillType(Path.FillType.EVEN_ODD);
                onFrame(mAnimator.isForward(), mAnimator.getPosition(), mPath);
                mCallback.onAnimationFrame();
            }
        });
        mAnimator.setOnEndListener(new OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                mCallback.onAnimationEnd();
            }
        });

        // The callback is assigned before setPosition, so the frame listener has a callback if
        // that call produces a frame.
        mCallback = callback;

        // Starts at the end that matches the initial state: position 1 for on, 0 for off.
        mAnimator.setPosition(stateOn, stateOn ? 1 : 0);
    }

    public void setStateOn(boolean stateOn) {
        // Turning on animates toward position 1 with a decelerating curve; turning off animates
        // toward 0 with an accelerating one.
        if (stateOn) {
            mAnimator.setInterpolator(Interpolator.X3_DECELERATION);
            mAnimator.animateForward();
        } else {
            mAnimator.setInterpolator(Interpolator.X3_ACCELERATION);
            mAnimator.animateBackward();
        }
    }

    public Path getPath() {
        return mPath;
    }

    /* the path is already rewound and set to even-odd fill before each call */
    protected abstract void onFrame(boolean animationForward, float animationPosition, Path path);

    public interface Callback {
        void onAnimationFrame();
        void onAnimationEnd();
    }
}
