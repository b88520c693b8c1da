/*
 * Draws a touch ripple inside a bounds rectangle on a host's canvas, shaped as a circle, a
 * stadium, or a clipped circle for other shapes. Two animators drive it. The shape animator grows
 * the ripple from the touch point toward the center and the target radius, and the alpha animator
 * fades it in and later out. show and hide only start animations; the host redraws on each
 * onAnimationFrame and calls draw. After hide, the ripple always finishes fading in before it
 * fades out, and onHideAnimationEnd reports when the fade-out is done.
 */
package melvadex.calculator_free.common.view;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import melvadex.calculator_free.common.resource.Behaviors;
import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Math2DFunctions;
import melvadex.calculator_free.common.resource.Temps;
import melvadex.calculator_free.common.util.ColorUtils;
import melvadex.calculator_free.common.util.MathUtils;
import melvadex.calculator_free.common.util.PathBuilder;
import melvadex.calculator_free.common.util.ThreadUtils;
import melvadex.calculator_free.common.util.animator.Animator;
import melvadex.calculator_free.common.util.animator.OnAnimationAdapter;

public class RippleTouchEffect {

    /**
     * Its position, from 0 to 1, moves the center and radius from the start values to the center
     * and target values.
     */
    private final Animator mShapeAnimator;
    private final Animator mAlphaAnimator;

    /**
     * The start point is in coordinates relative to the top-left of the bounds, and show may move
     * it.
     */
    private float mStartX;
    private float mStartY;
    private float mStartRadius;

    /**
     * The center is also relative to the bounds' top-left, because draw translates the canvas to
     * that corner.
     */
    private float mCenterX;
    private float mCenterY;
    private float mTargetRadius;

    private RectF mBounds;
    /**
     * Only set for the default shape when a rounding is given. Unlike the center, it is in
     * absolute coordinates, because clipping happens before the translate.
     */
    private Path mMaskPath;
    private final ShapeType mShapeType;
    private final RectRounding mMaskRounding;
    private ColorType mColorType;

    /**
     * True from show until hide. The alpha end handler and the delayed runnable check it so a new
     * touch keeps the ripple visible.
     */
    private boolean mShown = false;
    private final Callback mCallback;
    private final Runnable mAlphaAnimatorRunnable;

    public RippleTouchEffect(RectF initialBounds, ShapeType shapeType, RectRounding maskRounding,
                             ColorType colorType, Callback callback) {

        mShapeType = shapeType;
        mMaskRounding = maskRounding;
        mColorType = colorType;
        mCallback = callback;

        mShapeAnimator = new Animator();
        mShapeAnimator.setFunction(Math2DFunctions.STANDARD_EASING);
        mShapeAnimator.setDuration(Behaviors.RIPPLE_TOUCH_EFFECT_SHAPE_ENTER_DURATION);
        mShapeAnimator.setOnAnimationListener(new OnAnimationAdapter() {
            @Override public void onAnimation(float ratio) {
                mCallback.onAnimationFrame();
            }
        });

        mAlphaAnimator = new Animator();
        mAlphaAnimator.setFunction(Math2DFunctions.LINEAR);
        mAlphaAnimator.setOnAnimationListener(new OnAnimationAdapter() {
            @Override public void onAnimationStart(boolean forward) {
                // Fading in and fading out use different durations, chosen each time a run starts.
                mAlphaAnimator.setDuration(
                    forward ? Behaviors.RIPPLE_TOUCH_EFFECT_ALPHA_ENTER_DURATION : Behaviors.RIPPLE_TOUCH_EFFECT_ALPHA_EXIT_DURATION
                );
            }
            @Override public void onAnimation(float progress) {
                mCallback.onAnimationFrame();
            }
            @Override public void onAnimationEnd(boolean forward) {
                // If the finger is still down when the fade-in ends, the ripple stays fully
                // visible until hide is called.
                if (mShown) {
                    return;
                }
                if (forward) {
                    // If the fade-in finished after hide, the fade-out starts only after a delay,
                    // so a quick tap still shows the full ripple briefly.
                    ThreadUtils.postToMainDelayed(mAlphaAnimatorRunnable, Behaviors.RIPPLE_TOUCH_EFFECT_ALPHA_EXIT_DELAY);
                } else {
                    mCallback.onHideAnimationEnd();
                }
            }
        });

        mAlphaAnimatorRunnable = new Runnable() {
            @Override public void run() {
                // Checked again because a new show may have happened after the runnable was
                // posted.
                if (!mShown) {
                    mAlphaAnimator.animateBackward();
                }
            }
        };

        setBounds(initialBounds);
    }

    public void setBounds(RectF bounds) {

        mBounds = bounds;
        float width = bounds.width();
        float height = bounds.height();

        // For example, bounds of 100x60 give a center of (50, 30).
        mCenterX = width * 0.5f;
        mCenterY = height * 0.5f;
        
        switch (mShapeType) {
            // Covers RECTANGLE and any other shape not listed. The target radius is half the
            // diagonal plus 1, so the final circle covers every corner: for 100x60 it is sqrt(50^2
            // + 30^2) + 1, about 59.3, and the start radius is 30.
            default:
                mStartRadius = Math.max(width, height) * 0.3f;
                mTargetRadius = (float) Math.sqrt(mCenterX * mCenterX + mCenterY * mCenterY) + 1;
                if (mMaskRounding != null) {
                    // The rounded mask path starts at the bounds' absolute top-left and is given
                    // the bounds' width, height and four corner radii.
                    mMaskPath = new PathBuilder().moveTo(bounds.left, bounds.top).roundRect(
                        width,
                        height,
                        mMaskRounding.getTopLeft(),
                        mMaskRounding.getTopRight(),
                        mMaskRounding.getBottomRight(),
                        mMaskRounding.getBottomLeft()
                    ).build();
                }
                break;
            // The ripple ends as the largest circle that fits inside the bounds.
            case CIRCLE:
                mStartRadius = Math.min(width, height) * 0.3f;
                mTargetRadius = Math.min(mCenterX, mCenterY);
                break;
            // The target is the larger half-side; draw clamps the shape to the bounds on the
            // shorter axis.
            case STADIUM:
                mStartRadius = Math.max(width, height) * 0.3f;
                mTargetRadius = Math.max(mCenterX, mCenterY);
                break;
        }
    }
    
    public void setColorType(ColorType colorType) {
        mColorType = colorType;
    }

    public void show(float x, float y) {
        // Cancels any fade-out waiting from an earlier touch, so the new ripple is not faded out
        // by it.
        ThreadUtils.removeCallbacksFromMain(mAlphaAnimatorRunnable);
        mShown = true;
        // Converts the touch point into coordinates relative to the bounds.
        mStartX = x - mBounds.left;
        mStartY = y - mBounds.top;
        float dX = mStartX - mCenterX;
        float dY = mStartY - mCenterY;
        float radiusDelta = mStartRadius - mTargetRadius;
        // If the touch is farther from the center than the difference between the start and target
        // radii, the start point is pulled onto that distance along the same direction. The
        // starting circle then sits inside the final circle. For example, with 100x60 the
        // difference is about -29.3, so a touch at (100, 30) becomes about (79.3, 30).
        if (dX * dX + dY * dY > radiusDelta * radiusDelta) {
            double angle = Math.atan2(dY, dX);
            mStartX = mCenterX - (float) (Math.cos(angle) * radiusDelta);
            mStartY = mCenterY - (float) (Math.sin(angle) * radiusDelta);
        }
        // For a stadium, the start circle is kept within the short axis. If the start radius is
        // more than half that axis, the point snaps to the center.
        if (mShapeType == ShapeType.STADIUM) {
            if (mCenterX < mCenterY) {
                float right = mBounds.width();
                if (mStartX - mStartRadius < 0) {
                    mStartX = Math.min(mCenterX, mStartRadius);
                } else if (mStartX + mStartRadius > right) {
                    mStartX = Math.max(mCenterX, right - mStartRadius);
                }
            } else {
                float bottom = mBounds.height();
                if (mStartY - mStartRadius < 0) {
                    mStartY = Math.min(mCenterY, mStartRadius);
                } else if (mStartY + mStartRadius > bottom) {
                    mStartY = Math.max(mCenterY, bottom - mStartRadius);
                }
            }
        }
        // Each touch restarts the growth from its start, while the alpha continues from its
        // current value.
        mShapeAnimator.setPosition(0f);
        mShapeAnimator.animateForward();
        mAlphaAnimator.animateForward();
    }

    public void hide() {
        // A repeated hide does nothing.
        if (!mShown) {
            return;
        }
        mShown = false;
        // If the fade-in is still running, it is left to finish, and its end handler schedules the
        // delayed fade-out. Otherwise the fade-out starts at once.
        if (!mAlphaAnimator.isRunning()) {
            mAlphaAnimator.animateBackward();
        }
    }

    public void draw(Canvas canvas) {
        // Each save made here is matched by the restore at the end, under the same condition.
        if (mMaskPath != null) {
            canvas.save();
            canvas.clipPath(mMaskPath);
        } else if (mShapeType == ShapeType.RECTANGLE) {
            canvas.save();
            canvas.clipRect(mBounds);
        }

        canvas.save();
        canvas.translate(mBounds.left, mBounds.top);
        // Moves the center and radius linearly from their start values to their end values by the
        // eased progress of the shape animator.
        float progress = mShapeAnimator.getPosition();
        float x = MathUtils.fromToByRatio(mStartX, mCenterX, progress);
        float y = MathUtils.fromToByRatio(mStartY, mCenterY, progress);
        float radius = MathUtils.fromToByRatio(mStartRadius, mTargetRadius, progress);
        // The ripple color's alpha is scaled by the position of the alpha animator.
        Temps.sPaint.setColor(ColorUtils.applyRelativeAlpha(
            mColorType == ColorType.LIGHT
                ? Colors.sRippleTouchEffectLight
                : Colors.sRippleTouchEffectDark,
            mAlphaAnimator.getPosition()
        ));

        if (mShapeType == ShapeType.STADIUM) {
            // On each axis where the radius has grown past half the size, the shape fills that
            // whole axis. Rounding by half the shorter side keeps the ends semicircular.
            float left = radius > mCenterX ? 0 : x - radius;
            float top = radius > mCenterY ? 0 : y - radius;
            float width = radius > mCenterX ? mCenterX * 2 : radius * 2;
            float height = radius > mCenterY ? mCenterY * 2 : radius * 2;
            float rounding = Math.min(width * 0.5f, height * 0.5f);
            canvas.drawRoundRect(Temps.rectF(left, top, left + width, top + height), rounding, rounding, Temps.sPaint);
        } else {
            canvas.drawCircle(x, y, radius, Temps.sPaint);
        }
        canvas.restore();

        if (mMaskPath != null || mShapeType == ShapeType.RECTANGLE) {
            canvas.restore();
        }
    }

    /**
     * onAnimationFrame fires on every frame of either animator so the host can redraw;
     * onHideAnimationEnd fires when the fade-out has finished.
     */
    public interface Callback {
        void onAnimationFrame();
        void onHideAnimationEnd();
    }
}
