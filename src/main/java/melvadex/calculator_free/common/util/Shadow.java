package melvadex.calculator_free.common.util;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;

import melvadex.calculator_free.common.resource.Metric;

/**
 * Prerendered blurred rounded rectangle, drawn behind a source of known size.
 */
public class Shadow {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mRadius;
    private final int mXOffset, mYOffset;
    private Bitmap mBitmap;

    public Shadow(int blur, int xOffset, int yOffset, @ColorInt int color) {
        mRadius = blur;
        // Offsets include the blur margin so the bitmap's transparent border falls outside the
        // source; blur 4 with offset 0 gives -4.
        mXOffset = xOffset - blur;
        mYOffset = yOffset - blur;

        mPaint.setColor(color);
        mPaint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
    }

    public Shadow(int blur, @ColorInt int color) {
        // The default shadow falls straight down by the blur radius.
        this(blur, 0, blur, color);
    }

    /**
     * On source size changed.
     *
     * @param width  the source width
     * @param height the source height
     */
    public void onSourceSizeChanged(final int width, final int height) {
        // Blur 4 on a 100x50 source gives a 108x58 bitmap holding a rectangle from (4, 4) to (104,
        // 54).
        int right = width + mRadius, bottom = height + mRadius;
        mBitmap = Bitmap.createBitmap(mRadius + right, mRadius + bottom, Bitmap.Config.ARGB_8888);
        new Canvas(mBitmap).drawRoundRect(Metric.rectF(mRadius, mRadius, right, bottom), mRadius, mRadius, mPaint);
    }

    /**
     * Gets the left distance.
     *
     * @return the left distance
     */
    public int getLeftDistance() {
        return -mXOffset;
    }

    /**
     * Gets the top distance.
     *
     * @return the top distance
     */
    public int getTopDistance() {
        return -mYOffset;
    }

    /**
     * Gets the width.
     *
     * @return the width
     */
    public int getWidth() {
        // Valid only after onSourceSizeChanged; before that mBitmap is null.
        return mBitmap.getWidth();
    }

    /**
     * Gets the height.
     *
     * @return the height
     */
    public int getHeight() {
        return mBitmap.getHeight();
    }

    /**
     * Draw.
     *
     * @param left   the left
     * @param top    the top
     * @param canvas the canvas
     */
    public void draw(final int left, final int top, final Canvas canvas) {
        canvas.drawBitmap(mBitmap, left + mXOffset, top + mYOffset, mPaint);
    }
}
