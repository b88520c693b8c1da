/*
 * Plain view that measures itself from padding and content size and paints an optional background
 * Drawer. setBackgroundDrawer and onSizeChanged both prepare the drawer with the full-view bounds,
 * and onDraw hands it the canvas.
 */
package melvadex.calculator_free.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import melvadex.calculator_free.common.view.drawer.Drawer;

public class ViewBase extends View {

    private Drawer mBackgroundDrawer = null;

    public ViewBase(Context context) {
        super(context);
    }

    public Drawer getBackgroundDrawer() {
        return mBackgroundDrawer;
    }

    public void setBackgroundDrawer(Drawer drawer) {
        mBackgroundDrawer = drawer;
        // The drawer is prepared with the current bounds, which are zero before the first layout;
        // onSizeChanged prepares it again later. Drawing is enabled so that onDraw runs. Passing
        // null leaves that flag as it was.
        if (mBackgroundDrawer != null) {
            mBackgroundDrawer.prepare(getBackgroundBounds());
            setWillNotDraw(false);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no content, the size is the padding or the suggested minimum, unless the parent
        // gives an exact size.
        setMeasuredDimensionByContent(widthMeasureSpec, 0, heightMeasureSpec, 0);
    }

    /**
     * EXACTLY takes the parent's size. Otherwise the size is padding plus content, at least the
     * suggested minimum, and it is capped by the parent's size only under AT_MOST. Example:
     * AT_MOST 200, padding 8 and 8, content 250 gives 266, which is capped to 200; UNSPECIFIED
     * would keep 266.
     */
    protected void setMeasuredDimensionByContent(int widthMeasureSpec, int contentWidth, int heightMeasureSpec, int contentHeight) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = Math.max(getSuggestedMinimumWidth(), getPaddingLeft() + contentWidth + getPaddingRight());
            if ((widthMode == MeasureSpec.AT_MOST) && (width > widthSize)) {
                width = widthSize;
            }
        }

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = Math.max(getSuggestedMinimumHeight(), getPaddingTop() + contentHeight + getPaddingBottom());
            if ((heightMode == MeasureSpec.AT_MOST) && (height > heightSize)) {
                height = heightSize;
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (mBackgroundDrawer != null) {
            mBackgroundDrawer.prepare(getBackgroundBounds());
        }
    }

    protected RectF getBackgroundBounds() {
        return new RectF(0f, 0f, getWidth(), getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBackgroundDrawer != null) {
            mBackgroundDrawer.draw(canvas);
        }
    }
}
