/*
 * Animates a position between 0 and 1 over a duration in milliseconds, posting one frame after
 * another to the main-thread handler and mapping elapsed time through the easing function's y().
 * Forward runs head toward 1 and backward runs toward 0 by mirroring the curve, while x() inverts
 * the curve so that a new run resumes from the current position. The listener hears
 * onAnimationStart, then onAnimation for the start position and for each frame, then
 * onAnimationEnd. cancel() stops the frames without any end callback.
 */
package melvadex.calculator_free.common.util.animator;

import android.os.Handler;
import android.os.SystemClock;

import melvadex.calculator_free.common.resource.Math2DFunctions;
import melvadex.calculator_free.common.util.Math2DFunction;
import melvadex.calculator_free.common.util.ThreadUtils;

public class Animator {

    private Math2DFunction mFunction = Math2DFunctions.STANDARD_EASING;
    /**
     * A zero or negative duration ends the run on its first frame, so the division in onFrame is
     * never reached with such a value.
     */
    private int mDuration = 1;

    private OnAnimationListener mOnAnimationListener = null;

    private boolean mRunning = false;
    private boolean mForward = false;
    private float mPosition = 0.0f;

    private long mStartTime;

    public Math2DFunction getFunction() {
        return mFunction;
    }

    public void setFunction(Math2DFunction function) {
        mFunction = function;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setOnAnimationListener(OnAnimationListener onAnimationListener) {
        mOnAnimationListener = onAnimationListener;
    }

    public boolean isRunning() {
        return mRunning;
    }

    public boolean isForward() {
        return mForward;
    }

    public void setForward(boolean forward) {
        setPosition(forward, mPosition);
    }

    public float getPosition() {
        return mPosition;
    }

    public void setPosition(float position) {
        setPosition(mForward, position);
    }

    public void setPosition(boolean forward, float position) {
        mForward = forward;
        mPosition = position;
    }

    public void animateForward() {
        animate(true);
    }

    public void animateBackward() {
        animate(false);
    }

    public void animateOpposite() {
        animate(!mForward);
    }

    public void animate(boolean forward) {
        cancel();
        mRunning = true;
        mForward = forward;
        if (mOnAnimationListener != null) {
            mOnAnimationListener.onAnimationStart(mForward);
            mOnAnimationListener.onAnimation(mPosition);
        }
        // The comparison is exact: only a position already at the target ends at once, and it
        // still does so after the start callback and one position callback.
        if ((mForward && mPosition == 1.0f) || (!mForward && mPosition == 0.0f)) {
            mRunning = false;
            if (mOnAnimationListener != null) {
                mOnAnimationListener.onAnimationEnd(mForward);
            }
        } else {
            // Backdates the start so that elapsed time matches the current position on the curve;
            // with a 400 ms duration and x returning 0.5, the start lies 200 ms in the past.
            mStartTime = SystemClock.uptimeMillis() - Math.round(mFunction.x(mForward ? mPosition : (1.0f - mPosition)) * mDuration);
            mHandler.post(mOnFrameRunnable);
        }
    }

    private void onFrame() {
        long elapsedTime = SystemClock.uptimeMillis() - mStartTime;
        if (elapsedTime >= mDuration) {
            mRunning = false;
            mPosition = mForward ? 1.0f : 0.0f;
            if (mOnAnimationListener != null) {
                mOnAnimationListener.onAnimation(mPosition);
                mOnAnimationListener.onAnimationEnd(mForward);
            }
        } else {
            mPosition = mFunction.y(elapsedTime / ((float) mDuration));
            if (!mForward) {
                mPosition = 1.0f - mPosition;
            }
            if (mOnAnimationListener != null) {
                mOnAnimationListener.onAnimation(mPosition);
            }
            // A listener that calls cancel() inside onAnimation clears mRunning, so no further
            // frame is posted.
            if (mRunning) {
                mHandler.post(mOnFrameRunnable);
            }
        }
    }

    public void cancel() {
        if (mRunning) {
            mRunning = false;
            mHandler.removeCallbacks(mOnFrameRunnable);
        }
    }

    private final Handler mHandler = ThreadUtils.getMainHandler();

    private final Runnable mOnFrameRunnable = new Runnable() {
        @Override
        public void run() {
            onFrame();
        }
    };

}
