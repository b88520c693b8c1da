/*
 * Measures and positions every non-GONE child inside the same padded area, each inset by its own
 * margin. onMeasure gives each child that area minus its margins and, for any dimension not fixed
 * by an EXACTLY spec, reports the largest child plus margins as the content size. onLayout then
 * hands each child its inset box, and layoutChildByGravity positions it there.
 */
package melvadex.calculator_free.common.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import melvadex.calculator_free.common.view.Margin;
import melvadex.calculator_free.common.view.ViewGroupBase;

/**
 * Layout that draws its children over each other taking into account child margins and gravity.
 */
public class StackLayout extends ViewGroupBase {

    public StackLayout(final Context context) {
        this(context, null);
    }

    public StackLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the layout in both directions.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int CHILD_COUNT = getChildCount();

        final int WIDTH_MODE = MeasureSpec.getMode(widthMeasureSpec);
        final int WIDTH_SIZE = MeasureSpec.getSize(widthMeasureSpec);
        final int WIDTH_PADDING = getPaddingLeft() + getPaddingRight();
        int availableWidth;
        if (WIDTH_MODE == MeasureSpec.UNSPECIFIED) {
            // With no limit the size given to children is 0, which their UNSPECIFIED spec does not
            // enforce.
            availableWidth = 0;
        } else {
            availableWidth = Math.max(0, WIDTH_SIZE - WIDTH_PADDING);
        }
        final int MAX_WIDTH = availableWidth;

        final int HEIGHT_MODE = MeasureSpec.getMode(heightMeasureSpec);
        final int HEIGHT_SIZE = MeasureSpec.getSize(heightMeasureSpec);
        final int HEIGHT_PADDING = getPaddingTop() + getPaddingBottom();

        int availableHeight;
        if (HEIGHT_MODE == MeasureSpec.UNSPECIFIED) {
            availableHeight = 0;
        } else {
            availableHeight = Math.max(0, HEIGHT_SIZE - HEIGHT_PADDING);
        }
        final int MAX_HEIGHT = availableHeight;

        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < CHILD_COUNT; i++) {
            final View CHILD = getChildAt(i);
            if (CHILD.getVisibility() == GONE) {
                continue;
            }
            LayoutParams layoutParams = (LayoutParams)CHILD.getLayoutParams();
            final Margin MARGIN = layoutParams.getMargin();
            // Under an EXACTLY parent only MATCH_PARENT children keep EXACTLY and so fill the
            // area; others get AT_MOST and may be smaller, while AT_MOST and UNSPECIFIED pass
            // through. With EXACTLY 200, padding 10 and margins 5 on each side, a MATCH_PARENT
            // child gets EXACTLY 170 and a WRAP_CONTENT child AT_MOST 170.
            final int CHILD_WIDTH_MEASURE_SPEC = MeasureSpec.makeMeasureSpec(
                    MARGIN != null && WIDTH_MODE != MeasureSpec.UNSPECIFIED ?
                            Math.max(0, MAX_WIDTH - MARGIN.getLeft() - MARGIN.getRight()) :
                            MAX_WIDTH,
                    WIDTH_MODE == MeasureSpec.EXACTLY && layoutParams.width != LayoutParams.MATCH_PARENT ?
                            MeasureSpec.AT_MOST :
                            WIDTH_MODE);
            final int CHILD_HEIGHT_MEASURE_SPEC = MeasureSpec.makeMeasureSpec(
                    MARGIN != null && HEIGHT_MODE != MeasureSpec.UNSPECIFIED?
                            Math.max(0, MAX_HEIGHT - MARGIN.getTop() - MARGIN.getBottom()) :
                            MAX_HEIGHT,
                    HEIGHT_MODE == MeasureSpec.EXACTLY && layoutParams.height != LayoutParams.MATCH_PARENT ?
                            MeasureSpec.AT_MOST :
                            HEIGHT_MODE);
            CHILD.measure(CHILD_WIDTH_MEASURE_SPEC, CHILD_HEIGHT_MEASURE_SPEC);
            // Content size is gathered only where the spec is not EXACTLY; otherwise maxWidth or
            // maxHeight stays 0.
            if (WIDTH_MODE != MeasureSpec.EXACTLY) {
                int childWidth = CHILD.getMeasuredWidth();
                if (MARGIN != null) {
                    childWidth += MARGIN.getLeft() + MARGIN.getRight();
                }
                if (maxWidth < childWidth) {
                    maxWidth = childWidth;
                }
            }
            if (HEIGHT_MODE != MeasureSpec.EXACTLY) {
                int childHeight = CHILD.getMeasuredHeight();
                if (MARGIN != null) {
                    childHeight += MARGIN.getTop()+ MARGIN.getBottom();
                }
                if (maxHeight < childHeight) {
                    maxHeight = childHeight;
                }
            }
        }
        // These content sizes exclude padding.
        setMeasuredDimensionByContent(widthMeasureSpec, maxWidth, heightMeasureSpec, maxHeight);
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final int CHILD_COUNT = getChildCount();

        final int PADDING_LEFT = getPaddingLeft();
        final int PADDING_TOP = getPaddingTop();
        // Child positions are relative to this view, so only the width and height of the given
        // bounds are used.
        final int PARENT_WIDTH = r - l;
        final int PARENT_HEIGHT = b - t;
        final int RIGHT = PARENT_WIDTH - getPaddingRight();
        final int BOTTOM = PARENT_HEIGHT - getPaddingBottom();
        for (int i = 0; i < CHILD_COUNT; i++) {
            final View CHILD = getChildAt(i);
            if (CHILD.getVisibility() == GONE) {
                continue;
            }
            final Margin MARGIN = ((LayoutParams)CHILD.getLayoutParams()).getMargin();
            // The box is the padded area inset by the child's margin.
            if (MARGIN != null) {
                layoutChildByGravity(CHILD, MARGIN.getLeft() + PADDING_LEFT, MARGIN.getTop() + PADDING_TOP, RIGHT - MARGIN.getRight(), BOTTOM - MARGIN.getBottom());
            } else {
                layoutChildByGravity(CHILD, PADDING_LEFT, PADDING_TOP, RIGHT, BOTTOM);
            }
        }
    }
}
