/*
 * Base view group with an optional background Drawer, a reversible fade of its alpha, and its own
 * LayoutParams carrying gravity and a margin. Static helpers place a measured child inside a given
 * slot according to that gravity. checkLayoutParams and generateLayoutParams make sure children
 * carry this LayoutParams type, so the cast in the placement helper holds.
 */
package melvadex.calculator_free.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import melvadex.calculator_free.common.util.animator.Animator;
import melvadex.calculator_free.common.util.animator.OnAnimationAdapter;
import melvadex.calculator_free.common.view.drawer.Drawer;

public abstract class ViewGroupBase extends ViewGroup {

    private Drawer mBackgroundDrawer = null;
    private Animator mAlphaAnimator = null;

    public ViewGroupBase(Context context) {
        this(context, null);
    }

    public ViewGroupBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A call made while a fade is running reverses that animator and ignores the new duration.
     * Otherwise a new animator starts from the current alpha. The animator clears itself when it
     * ends, so the next call builds a fresh one.
     */
    public void animateAlpha(boolean forward, int duration) {
        if (mAlphaAnimator != null) {
            mAlphaAnimator.animate(forward);
        } else {
            mAlphaAnimator = new Animator();
            mAlphaAnimator.setDuration(duration);
            mAlphaAnimator.setOnAnimationListener(new OnAnimationAdapter() {
                @Override
                public void onAnimation(float value) {
                    // Animation values are applied directly as the view's alpha.
                    setAlpha(value);
                }

                @Override
                public void onAnimationEnd(boolean forward) {
                    mAlphaAnimator = null;
                }
            });
            mAlphaAnimator.setPosition(getAlpha());
            mAlphaAnimator.animate(forward);
        }
    }

    public Drawer getBackgroundDrawer() {
        return mBackgroundDrawer;
    }

    public void setBackgroundDrawer(Drawer drawer) {
        mBackgroundDrawer = drawer;
        // A ViewGroup skips onDraw by default, so setWillNotDraw(false) is needed for the
        // background to be drawn at all; passing null leaves the flag unchanged.
        if (mBackgroundDrawer != null) {
            mBackgroundDrawer.prepare(getBackgroundBounds());
            setWillNotDraw(false);
        }
        invalidate();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams pass, so the platform converts any other type through
        // generateLayoutParams.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Only width and height are copied; gravity becomes LEFT and TOP and the margin is null.
        return new LayoutParams(p.width, p.height);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Same rule as in ViewBase: an exact size wins; otherwise the size is padding plus content, at
     * least the suggested minimum, and capped only under AT_MOST.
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

    protected static void layoutChildByGravity(View child, int l, int t, int r, int b) {
        layoutChildByGravity(child, l, t, r, b, true, true);
    }

    /**
     * Horizontal placement only; the child's top and bottom span the whole slot.
     */
    protected static void layoutChildByHorizontalGravity(View child, int l, int t, int r, int b) {
        layoutChildByGravity(child, l, t, r, b, true, false);
    }

    /**
     * Vertical placement only; the child's left and right span the whole slot.
     */
    protected static void layoutChildByVerticalGravity(View child, int l, int t, int r, int b) {
        layoutChildByGravity(child, l, t, r, b, false, true);
    }

    private static void layoutChildByGravity(View child, int l, int t, int r, int b, boolean horizontal, boolean vertical) {
        int left = l;
        int top = t;
        int right = r;
        int bottom = b;
        // The cast relies on checkLayoutParams having ensured that the child carries this class's
        // LayoutParams.
        final LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
        // A MATCH_PARENT width keeps the full slot width and ignores gravity.
        if (horizontal && !layoutParams.isWidthMatchParent()) {
            int childWidth = child.getMeasuredWidth();

            switch (layoutParams.getHorizontalGravity()) {
                case LEFT:
                    break;
                case CENTER:
                    // Centred from l. A slot of 0 to 100 with a child 30 wide gives left 35 and
                    // right 65; with a slot 101 wide, 35.5 rounds to 36. A child wider than the
                    // slot gets a negative offset, so a 120-wide child in 0 to 100 spans -10 to
                    // 110.
                    left += Math.round(0.5f * ((r - l) - childWidth));
                    break;
                case RIGHT:
                    // Right-aligned: a slot of 0 to 100 and a width of 30 give left 70.
                    left = r - childWidth;
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            // The measured width is kept even when it exceeds the slot.
            right = left + childWidth;
        }

        // The same rules apply vertically, using the measured height with TOP, CENTER or BOTTOM.
        if (vertical && !layoutParams.isHeightMatchParent()) {
            int childHeight = child.getMeasuredHeight();

            switch (layoutParams.getVerticalGravity()) {
                case TOP:
                    break;
                case CENTER:
                    top += Math.round(0.5f * ((b - t) - childHeight));
                    break;
                case BOTTOM:
                    top = b - childHeight;
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            bottom = top + childHeight;
        }

        child.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBackgroundDrawer != null) {
            mBackgroundDrawer.draw(canvas);
        }
    }

    /**
     * Layout parameters that add horizontal and vertical gravity and an optional margin, all fixed
     * at construction. The shorter constructors default to LEFT, TOP and a null margin.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        private final HorizontalGravity mHorizontalGravity;
        private final VerticalGravity mVerticalGravity;
        private final Margin mMargin;

        public LayoutParams(int width, int height) {
            this(width, height, HorizontalGravity.LEFT, VerticalGravity.TOP);
        }

        public LayoutParams(int width, int height, HorizontalGravity horizontalGravity, VerticalGravity verticalGravity) {
            this(width, height, horizontalGravity, verticalGravity, null);
        }

        public LayoutParams(int width, int height, Margin margin) {
            this(width, height, HorizontalGravity.LEFT, VerticalGravity.TOP, margin);
        }

        public LayoutParams(int width, int height, HorizontalGravity horizontalGravity, VerticalGravity verticalGravity, Margin margin) {
            super(width, height);

            mHorizontalGravity = horizontalGravity;
            mVerticalGravity = verticalGravity;
            mMargin = margin;
        }

        public boolean isWidthMatchParent() {
            // Compared with the inherited width field, so both WRAP_CONTENT and a fixed size count
            // as not matching.
            return width == MATCH_PARENT;
        }

        public boolean isHeightMatchParent() {
            return height == MATCH_PARENT;
        }

        public HorizontalGravity getHorizontalGravity() {
            return mHorizontalGravity;
        }

        public VerticalGravity getVerticalGravity() {
            return mVerticalGravity;
        }

        public Margin getMargin() {
            return mMargin;
        }
    }
}
