/*
 * Draws a touch ripple as two circles inside a bounds rectangle. A background circle covers the
 * target area and fades in and out; a foreground circle grows from the touch point toward the
 * centre. Three animators share their listeners: every frame asks the callback to redraw.
 * onHideAnimationEnd fires once hiding has begun and all three animators have stopped. setBounds
 * must run before show, hide and draw, since it sets the target circle, the durations and, for
 * rounded rectangles, an offscreen bitmap.
 */
package melvadex.calculator_free.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Shader;

import melvadex.calculator_free.common.resource.Color;
import melvadex.calculator_free.common.resource.Interpolator;
import melvadex.calculator_free.common.resource.Metric;
import melvadex.calculator_free.common.util.animator.Animator;
import melvadex.calculator_free.common.util.animator.OnAnimationEndListener;
import melvadex.calculator_free.common.util.animator.OnAnimationFrameListener;
import melvadex.calculator_free.common.util.animator.OnAnimationStartListener;

public class RippleTouchEffect {
    private static final int BACKGROUND_SHOW_DURATION = 120;
    private static final int BACKGROUND_HIDE_DURATION = 480;
    /**
     * Accelerations of the foreground radius. 1e6 is 1000 squared, which turns a
     * per-second-squared rate into a per-millisecond-squared one.
     */
    private static final float FOREGROUND_SHOW_ACCELERATION = 800f * Device.DP / 1e6f;
    private static final float FOREGROUND_HIDE_ACCELERATION = 3200f * Device.DP / 1e6f;

    private final Animator mBackgroundAlphaAnimator;
    private final Animator mForegroundXYRadiusAnimator;
    private final Animator mForegroundAlphaAnimator;
    private final ShapeType mShapeType;
    private final ColorType mColorType;
    private final Callback mCallback;
    private Rect mBounds;
    private float mTargetRadius, mTargetX, mTargetY, mTouchX, mTouchY;
    private int mForegroundShowDuration, mForegroundHideDuration;
    private Bitmap mBitmap = null;
    private BitmapShader mBitmapShader = null;
    private Canvas mCanvas = null;
    private boolean mShowing = false;

    public RippleTouchEffect(ShapeType shapeType, ColorType colorType, final Callback callback) {
        final OnAnimationFrameListener onAnimationFrameListener = new OnAnimationFrameListener() {
            @Override
            public void onAnimationFrame() {
                callback.onAnimationFrame();
            }
        };

        final OnAnimationEndListener onAnimationEndListener = new OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                // The check runs on every end but needs mShowing false and all three animators
                // stopped, so only the animator that finishes last reports the hide end.
                if (!mShowing && !mBackgroundAlphaAnimator.isRunning() && !mForegroundXYRadiusAnimator.isRunning() && !mForegroundAlphaAnimator.isRunning()) {
                    callback.onHideAnimationEnd();
                }
            }
        };

        mBackgroundAlphaAnimator = new Animator();
        mBackgroundAlphaAnimator.setInterpolator(Interpolator.LINEAR);
        mBackgroundAlphaAnimator.setOnStartListener(new OnAnimationStartListener() {
            @Override
            public void onAnimationStart() {
                // Direction picks the duration at each start: 120 to fade in, 480 to fade out.
                mBackgroundAlphaAnimator.setDuration(mBackgroundAlphaAnimator.isForward() ? BACKGROUND_SHOW_DURATION : BACKGROUND_HIDE_DURATION);
            }
        });
        mBackgroundAlphaAnimator.setOnFrameListener(onAnimationFrameListener);
        mBackgroundAlphaAnimator.setOnEndListener(new OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                // A fade-in that finishes after hide was called turns straight into a fade-out, so
                // the background always reaches full alpha first. Only the backward end counts
                // toward the hide end.
                if (!mShowing) {
                    if (mBackgroundAlphaAnimator.isForward()) {
                        mBackgroundAlphaAnimator.animateBackward();
                    } else {
                        onAnimationEndListener.onAnimationEnd();
                    }
                }
            }
        });

        mForegroundXYRadiusAnimator = new Animator();
        mForegroundXYRadiusAnimator.setOnFrameListener(onAnimationFrameListener);
        mForegroundXYRadiusAnimator.setOnEndListener(onAnimationEndListener);

        mForegroundAlphaAnimator = new Animator();
        mForegroundAlphaAnimator.setInterpolator(Interpolator.LINEAR);
        mForegroundAlphaAnimator.setOnFrameListener(onAnimationFrameListener);
        mForegroundAlphaAnimator.setOnEndListener(onAnimationEndListener);

        mShapeType = shapeType;
        mColorType = colorType;
        mCallback = callback;
    }

    public void setBounds(Rect bounds) {
        mBounds = bounds;

        int width = bounds.width();
        int height = bounds.height();
        mTargetX = width * 0.5f;
        mTargetY = height * 0.5f;
        // A CIRCLE shape uses the inscribed circle. Other shapes use half the diagonal plus 1, so
        // the circle covers the corners. Example: bounds of 40 by 30 give centre (20, 15), radius
        // 26 for rectangles and 15 for a circle.
        mTargetRadius = (mShapeType == ShapeType.CIRCLE)
                ? Math.min(mTargetX, mTargetY)
                : (float)Math.sqrt(mTargetX * mTargetX + mTargetY * mTargetY) + 1;

        // This is the time to cover the radius from rest at constant acceleration, t = sqrt(2r/a).
        // For a radius of 100 * DP, showing takes sqrt(200 / 800e-6) = 500 and hiding takes
        // sqrt(200 / 3200e-6) = 250.
        mForegroundShowDuration = (int)Math.round(Math.sqrt(mTargetRadius * 2 / FOREGROUND_SHOW_ACCELERATION));
        mForegroundHideDuration = (int)Math.round(Math.sqrt(mTargetRadius * 2 / FOREGROUND_HIDE_ACCELERATION));

        // Rounded rectangles draw into an offscreen bitmap the size of the bounds, which draw
        // later uses as a shader to mask the circles. Each call creates a new bitmap.
        if (mShapeType == ShapeType.ROUNDED_RECTANGLE) {
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mBitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mCanvas = new Canvas(mBitmap);
        }
    }

    public void show(float touchX, float touchY) {
        // Only hide clears this flag. While it is set, the end listeners neither reverse the
        // background nor report a hide end.
        mShowing = true;

        /* a touch outside the target circle starts from its edge */
        mTouchX = touchX - mBounds.left;
        mTouchY = touchY - mBounds.top;
        // Distances are measured in coordinates local to the bounds. Example: centre (20, 15),
        // radius 15, local touch (50, 15): the squared distance 900 exceeds 225 and the angle is
        // 0, so the start point becomes (35, 15).
        float distanceSquared =
                (mTouchX - mTargetX) * (mTouchX - mTargetX) +
                (mTouchY - mTargetY) * (mTouchY - mTargetY);
        if (distanceSquared > mTargetRadius * mTargetRadius) {
            double angle = Math.atan2(mTouchY - mTargetY, mTouchX - mTargetX);
            mTouchX = mTargetX + (float)(Math.cos(angle) * mTargetRadius);
            mTouchY = mTargetY + (float)(Math.sin(angle) * mTargetRadius);
        }

        mBackgroundAlphaAnimator.animateForward();

        // The foreground restarts from radius 0 with a linear curve over the show duration.
        mForegroundXYRadiusAnimator.setDuration(mForegroundShowDuration);
        mForegroundXYRadiusAnimator.setInterpolator(Interpolator.LINEAR);
        mForegroundXYRadiusAnimator.setPosition(0);
        mForegroundXYRadiusAnimator.animateForward();

        // The foreground alpha is set to full and any fade in progress is stopped, so a new touch
        // appears at full strength at once.
        mForegroundAlphaAnimator.setPosition(true, 1);
        mForegroundAlphaAnimator.cancel();
    }

    public void hide() {
        // Repeated calls do nothing until show runs again.
        if (mShowing) {
            mShowing = false;

            // A running background is still fading in; its end listener reverses it once it
            // finishes.
            if (!mBackgroundAlphaAnimator.isRunning()) {
                mBackgroundAlphaAnimator.animateBackward();
            }

            // The radius carries on forward from its current position, now over the shorter hide
            // duration with a decelerating curve. The foreground alpha fades over that same time.
            mForegroundXYRadiusAnimator.setDuration(mForegroundHideDuration);
            mForegroundXYRadiusAnimator.setInterpolator(Interpolator.X3_DECELERATION);
            mForegroundXYRadiusAnimator.animateForward();

            mForegroundAlphaAnimator.setDuration(mForegroundHideDuration);
            mForegroundAlphaAnimator.animateBackward();
        }
    }

    public void draw(Canvas canvas) {
        int backgroundColor, foregroundColor;
        if (mColorType == ColorType.LIGHT) {
            backgroundColor = Color.sRippleTouchEffectLightBackground;
            foregroundColor = Color.sRippleTouchEffectLightForeground;
        } else {
            backgroundColor = Color.sRippleTouchEffectDarkBackground;
            foregroundColor = Color.sRippleTouchEffectDarkForeground;
        }

        // For rounded rectangles the circles go onto the bitmap's canvas after the bitmap is
        // cleared. Otherwise they go straight onto the given canvas, clipped to the bounds for
        // RECTANGLE and unclipped for CIRCLE.
        if (mShapeType == ShapeType.ROUNDED_RECTANGLE) {
            mBitmap.eraseColor(0);
        } else {
            if (mShapeType == ShapeType.RECTANGLE) {
                canvas.save(Canvas.CLIP_SAVE_FLAG);
                canvas.clipRect(mBounds);
            }

            mCanvas = canvas;
        }

        // The translation applies only to the given canvas. Circles in the bitmap therefore use
        // coordinates local to the bounds, and the masking round rect drawn at (0, 0) lands on the
        // bounds.
        canvas.save();
        canvas.translate(mBounds.left, mBounds.top);

        /* background first, foreground drawn over it */
        mCanvas.drawCircle(mTargetX, mTargetY, mTargetRadius, Color.paint(ColorUtils.applyRelativeAlpha(backgroundColor, mBackgroundAlphaAnimator.getPosition())));
        // The foreground centre slides from the touch point to the target centre as its radius
        // grows. At position 0.5 it sits halfway between them with half the target radius.
        float foregroundFullRadiusRelativePosition = mForegroundXYRadiusAnimator.getPosition();
        mCanvas.drawCircle(
                MathUtils.fromToByRatio(mTouchX, mTargetX, foregroundFullRadiusRelativePosition),
                MathUtils.fromToByRatio(mTouchY, mTargetY, foregroundFullRadiusRelativePosition),
                mTargetRadius * foregroundFullRadiusRelativePosition,
                Color.paint(ColorUtils.applyRelativeAlpha(foregroundColor, mForegroundAlphaAnimator.getPosition()))
        );

        if (mShapeType == ShapeType.ROUNDED_RECTANGLE) {
            // The shader is set on the shared paint and removed right after, so later uses of that
            // paint draw plain colour. The opaque black only supplies full alpha, so the bitmap
            // shows unchanged.
            Color.sPaint.setShader(mBitmapShader);
            canvas.drawRoundRect(Metric.rectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()), Metric.RECTANGLE_ROUNDING, Metric.RECTANGLE_ROUNDING, Color.paint(0xFF000000));
            Color.sPaint.setShader(null);

            canvas.restore();
        } else {
            // Drops the reference to the caller's canvas once drawing is done.
            mCanvas = null;

            canvas.restore();

            if (mShapeType == ShapeType.RECTANGLE) {
                // This second restore matches the clip save made for RECTANGLE.
                canvas.restore();
            }
        }
    }

    /**
     * onAnimationFrame asks for a redraw on every frame of any animator; onHideAnimationEnd fires
     * once the hide sequence has fully stopped.
     */
    public interface Callback {
        void onAnimationFrame();
        void onHideAnimationEnd();
    }
}
