/*
 * Draws a blurred shadow under the first child, with the children drawn over it. createShadow
 * renders the child's rounded outline with the blurred paint into four strips (top, bottom, left,
 * right) that frame the shape. onDraw places these strips around the child's current bounds and
 * then calls super.onDraw. The setters for blur, color, rounding and the required flag rebuild the
 * strips and invalidate. onLayout rebuilds them after every layout because the strips are sized
 * from the child's width and height.
 */
package melvadex.calculator_free.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import melvadex.calculator_free.common.resource.Temps;
import melvadex.calculator_free.common.view.layout.StackLayout;

/**
 * Отображает тень у содержимого.
 * <p>
 * Содержимое ShadowView отображается над тенью.
 */

public class ShadowView extends StackLayout {

    /**
     * Shared by the strip rendering in createShadow and the bitmap drawing in onDraw; it holds the
     * shadow color and, when blur is positive, the blur mask filter.
     */
    private final Paint mPaint;
    private float mShadowOffset;
    private float mShadowBlur;
    private float mShadowSourceRounding;
    private Bitmap mLeftBitmap;
    private Bitmap mTopBitmap;
    private Bitmap mRightBitmap;
    private Bitmap mBottomBitmap;
    /**
     * When false, createShadow returns without touching the last strips and onDraw does not draw
     * them.
     */
    private boolean mShadowRequired = true;

    public ShadowView(Context context) {
        this(context, null);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A ViewGroup skips onDraw by default; without this call the shadow strips would never be
        // painted.
        setWillNotDraw(false);
    }

    public void setShadowSourceRounding(float value) {
        mShadowSourceRounding = value;
        createShadow();
        invalidate();
    }

    public void setShadowOffset(float value) {
        mShadowOffset = value;
        invalidate();
    }

    public void setShadowBlur(float value) {
        mShadowBlur = value;
        // A blur of zero or less removes the mask filter, because BlurMaskFilter needs a positive
        // radius.
        mPaint.setMaskFilter(mShadowBlur > 0 ? new BlurMaskFilter(mShadowBlur, BlurMaskFilter.Blur.NORMAL) : null);
        createShadow();
        invalidate();
    }

    public void setShadowColor(int value) {
        mPaint.setColor(value);
        createShadow();
        invalidate();
    }

    public void setShadowRequired(boolean value) {
        mShadowRequired = value;
        createShadow();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The strips depend on the child's size, which is final only after super.onLayout has
        // placed the children.
        createShadow();
    }

    @Override
    protected RectF getBackgroundBounds() {
        // Padding-inset rectangle; a 200x100 view with padding 10 on every side gives (10, 10,
        // 190, 90).
        return new RectF(
            getPaddingLeft(),
            getPaddingTop(),
            getWidth() - getPaddingRight(),
            getHeight() - getPaddingBottom()
        );
    }

    protected void createShadow() {
        if (!mShadowRequired || getChildCount() < 1) {
            return;
        }
        View shadowSource = getChildAt(0);
        int width = shadowSource.getWidth();
        int height = shadowSource.getHeight();
        // Top and bottom strips span the child plus one blur radius on each side, e.g. width 100
        // and blur 8 give 116 pixels.
        int bitmapWidth = Math.round((float) Math.ceil(width + 2 * mShadowBlur));
        int bitmapHeight;
        // generate top side of blur
        bitmapHeight = Math.round((float) Math.ceil(mShadowBlur - mShadowOffset));
        // Only the blur that shows above the shifted shape is kept: blur 8 and offset 3 give 5
        // rows. An offset at least as large as the blur gives no rows and no strip.
        if (bitmapWidth > 0 && bitmapHeight > 0) {
            mTopBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(mTopBitmap);
            // The shape sits blur pixels in from the strip's left and top edges, so when onDraw
            // places the strip at childTop - blur + offset, the shape's top lands at childTop +
            // offset.
            bitmapCanvas.drawRoundRect(
                    Temps.rectF(mShadowBlur, mShadowBlur, mShadowBlur + width, mShadowBlur + height),
                    mShadowSourceRounding, mShadowSourceRounding, mPaint
            );
        } else {
            mTopBitmap = null;
        }
        // generate bottom side of blur
        bitmapHeight = Math.round((float) Math.ceil(mShadowBlur + mShadowOffset));
        // Below the child the shadow reaches blur plus offset, e.g. 8 + 3 = 11 rows.
        if (bitmapWidth > 0 && bitmapHeight > 0) {
            mBottomBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(mBottomBitmap);
            // The rectangle ends at y = offset, so with the strip drawn at childBottom the shape's
            // bottom lands at childBottom + offset and only the part below the child is kept.
            bitmapCanvas.drawRoundRect(
                    Temps.rectF(mShadowBlur, mShadowOffset - height, mShadowBlur + width, mShadowOffset),
                    mShadowSourceRounding, mShadowSourceRounding, mPaint
            );
        } else {
            mBottomBitmap = null;
        }
        // generate left and right sides of blur
        bitmapWidth = Math.round((float) Math.ceil(mShadowSourceRounding + mShadowBlur));
        // Side strips are as wide as the corner radius plus the blur (12 + 8 = 20) and as tall as
        // the child; the blur above and below the corners falls in the top and bottom strips.
        if (bitmapWidth > 0 && height > 0) {
            // left side
            mLeftBitmap = Bitmap.createBitmap(bitmapWidth, height, Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(mLeftBitmap);
            // The shape's left edge is at x = blur, so drawing the strip at childLeft - blur lines
            // it up with the child's left side, shifted down by the offset.
            bitmapCanvas.drawRoundRect(
                    Temps.rectF(mShadowBlur, mShadowOffset, mShadowBlur + width, mShadowOffset + height),
                    mShadowSourceRounding, mShadowSourceRounding, mPaint
            );
            // right side
            mRightBitmap = Bitmap.createBitmap(bitmapWidth, height, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(mRightBitmap);
            // The shape is pushed left until its right edge is at x = rounding, which matches
            // onDraw placing this strip at childRight - rounding.
            bitmapCanvas.drawRoundRect(
                    Temps.rectF(mShadowSourceRounding - width, mShadowOffset, mShadowSourceRounding, mShadowOffset + height),
                    mShadowSourceRounding, mShadowSourceRounding, mPaint
            );
        } else {
            mLeftBitmap = null;
            mRightBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Same guard as createShadow, so the last strips are not drawn while the shadow is off.
        if (!mShadowRequired || getChildCount() < 1) {
            super.onDraw(canvas);
            return;
        }

        View child = getChildAt(0);
        int childLeft = child.getLeft();
        int childTop = child.getTop();
        int childRight = child.getRight();
        int childBottom = child.getBottom();

        // The left, top and bottom strips all start one blur radius left of the child, because
        // they were rendered with that margin.
        float x = childLeft - mShadowBlur;
        if (mLeftBitmap != null) {
            canvas.drawBitmap(mLeftBitmap, x, childTop, mPaint);
        }
        if (mTopBitmap != null) {
            canvas.drawBitmap(mTopBitmap, x, childTop - mShadowBlur + mShadowOffset, mPaint);
        }
        if (mRightBitmap != null) {
            canvas.drawBitmap(mRightBitmap, childRight - mShadowSourceRounding, childTop, mPaint);
        }
        if (mBottomBitmap != null) {
            canvas.drawBitmap(mBottomBitmap, x, childBottom, mPaint);
        }
        // Called last so anything the superclass draws here lies over the shadow.
        super.onDraw(canvas);
    }
}
