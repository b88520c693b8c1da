/*
 * Arranges children in rows like wrapped text: each row fills from one edge, and a new row starts
 * when the next child would pass the available width. onMeasure measures every non-GONE child,
 * then splits them greedily into rows and stores each row's top, bottom and visible child count in
 * mRows. onLayout walks the children again in the same order, skipping GONE ones, so it needs a
 * measure pass over the same children and visibility to have run first.
 */
package melvadex.calculator_free.common.view.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import melvadex.calculator_free.common.view.HorizontalGravity;
import melvadex.calculator_free.common.view.Margin;
import melvadex.calculator_free.common.view.ViewGroupBase;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroupBase {

    /**
     * Rows from the last onMeasure, cleared and rebuilt there and only read by the layout methods.
     */
    private final List<Row> mRows = new ArrayList<Row>();
    /**
     * Only LEFT places children from the left edge; every other value places them from the right
     * edge.
     */
    private HorizontalGravity mChildrenHorizontalGravity = HorizontalGravity.LEFT;
    /**
     * Gap between neighbouring children in a row, used both when deciding where a row wraps and
     * when placing children.
     */
    private int mHorizontalSpacing = 0;
    private int mVerticalSpacing = 0;

    public FlowLayout(final Context context) {
        super(context);
    }

    /**
     * Each setter stores the value and requests a new layout, so the next measure and layout pass
     * use it.
     */
    public void setChildrenHorizontalGravity(final HorizontalGravity gravity) {
        mChildrenHorizontalGravity = gravity;
        requestLayout();
    }

    public void setHorizontalSpacing(final int horizontalSpacing) {
        mHorizontalSpacing = horizontalSpacing;
        requestLayout();
    }

    public void setVerticalSpacing(final int verticalSpacing) {
        mVerticalSpacing = verticalSpacing;
        requestLayout();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without their own params wrap their content in both directions.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int CHILD_COUNT = getChildCount();

        final int WIDTH_MODE = MeasureSpec.getMode(widthMeasureSpec);
        final int WIDTH_SIZE = MeasureSpec.getSize(widthMeasureSpec);
        final int WIDTH_PADDING = getPaddingLeft() + getPaddingRight();
        // The only branch that reads this has a bounded width, so it always yields AT_MOST: a
        // child may be narrower than a row but not wider.
        final int CHILD_UNSPECIFIED_OR_AT_MOST_MODE = WIDTH_MODE == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : WIDTH_MODE;
        int availableWidth;
        int childWidthMeasureSpec;
        // With no width limit rows never wrap, because MAX_WIDTH becomes Integer.MAX_VALUE.
        if (WIDTH_MODE == MeasureSpec.UNSPECIFIED) {
            availableWidth = Integer.MAX_VALUE;
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        } else {
            // Width inside the padding, clamped at 0 so padding wider than the spec cannot give a
            // negative limit.
            availableWidth = Math.max(0, WIDTH_SIZE - WIDTH_PADDING);
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST);
        }
        final int MAX_WIDTH = availableWidth;

        final int HEIGHT_MEASURE_SPEC = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < CHILD_COUNT; i++) {
            final View CHILD = getChildAt(i);
            if (CHILD.getVisibility() == GONE) {
                continue;
            }
            final LayoutParams LAYOUTPARAMS = (LayoutParams)CHILD.getLayoutParams();
            final Margin MARGIN = LAYOUTPARAMS.getMargin();
            // A child with a margin gets the row width minus its left and right margins, so child
            // plus margins fit in one row.
            final int CHILD_WIDTH_MEASURE_SPEC =
                    MARGIN != null && WIDTH_MODE != MeasureSpec.UNSPECIFIED ?
                            MeasureSpec.makeMeasureSpec(Math.max(0, MAX_WIDTH - MARGIN.getLeft() - MARGIN.getRight()), CHILD_UNSPECIFIED_OR_AT_MOST_MODE) :
                            childWidthMeasureSpec;
            CHILD.measure(CHILD_WIDTH_MEASURE_SPEC, HEIGHT_MEASURE_SPEC);
        }

        int maxRowWidth = 0;
        int top = getPaddingTop();

        mRows.clear();
        // Each outer pass opens one row; the inner loop advances i until a child no longer fits
        // and leaves i on that child, so it starts the next row.
        for (int i = 0; i < CHILD_COUNT;) {
            int rowWidth = 0;
            int rowHeight = 0;
            int childInRowCount = 0;
            for (; i < CHILD_COUNT; i++) {
                final View CHILD = getChildAt(i);
                if (CHILD.getVisibility() == GONE) {
                    continue;
                }
                final LayoutParams LAYOUTPARAMS = (LayoutParams)CHILD.getLayoutParams();
                final Margin MARGIN = LAYOUTPARAMS.getMargin();
                int childRowWidth = CHILD.getMeasuredWidth();
                if (MARGIN != null) {
                    childRowWidth += MARGIN.getLeft() + MARGIN.getRight();
                }
                // From the second child on, childRowWidth becomes the whole row width if this
                // child is appended: its width plus spacing plus the row so far.
                if (childInRowCount != 0) {
                    childRowWidth += mHorizontalSpacing + rowWidth;
                }
                // Wrap only when the row already holds a child, so a child wider than MAX_WIDTH
                // still gets a row of its own. With MAX_WIDTH 100, spacing 10 and widths 40, 40,
                // 30, the row grows to 40, then 90, then 30 + 10 + 90 = 130 exceeds 100, so the
                // third child opens a new row.
                if (childRowWidth > MAX_WIDTH && childInRowCount > 0) {
                    break;
                }
                rowWidth = childRowWidth;

                int childRowHeight = CHILD.getMeasuredHeight();
                if (MARGIN != null) {
                    childRowHeight += MARGIN.getTop() + MARGIN.getBottom();
                }
                if (rowHeight < childRowHeight) {
                    rowHeight = childRowHeight;
                }
                childInRowCount++;
            }
            // Vertical spacing goes only between rows, so the first row starts right at the top
            // padding.
            if (!mRows.isEmpty()) {
                top += mVerticalSpacing;
            }
            final int bottom = top + rowHeight;
            mRows.add(new Row(top, bottom, childInRowCount));
            if (maxRowWidth < rowWidth) {
                maxRowWidth = rowWidth;
            }
            top = bottom;
        }
        // The content sizes passed exclude padding: the widest row, and the row heights plus
        // spacing.
        setMeasuredDimensionByContent(widthMeasureSpec, maxRowWidth, heightMeasureSpec, top - getPaddingTop());
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        if (mChildrenHorizontalGravity == HorizontalGravity.LEFT) {
            layoutChildrenFromLeft();
        } else {
            layoutChildrenFromRight();
        }
    }

    /**
     * Each child's box starts after its left margin, spans its measured width, and runs from the
     * row top plus top margin to the row bottom minus bottom margin; layoutChildByVerticalGravity
     * positions the child in that band.
     */
    private void layoutChildrenFromLeft() {
        int childIndex = 0;
        final int PADDING_LEFT = getPaddingLeft();
        for (final Row ROW : mRows) {
            int left = PADDING_LEFT;
            int childrenCountInRow = 0;
            // childIndex carries across rows, and a GONE child advances it without counting toward
            // the row, keeping it in step with Row.mChildCount.
            while (childrenCountInRow < ROW.mChildCount) {
                final View CHILD = getChildAt(childIndex++);
                if (CHILD.getVisibility() == GONE) {
                    continue;
                }
                final Margin MARGIN = ((LayoutParams)CHILD.getLayoutParams()).getMargin();
                if (MARGIN != null) {
                    left += MARGIN.getLeft();
                    final int childLeft = left;
                    final int childTop = ROW.mTop + MARGIN.getTop();
                    left += CHILD.getMeasuredWidth();
                    final int childRight = left;
                    layoutChildByVerticalGravity(CHILD, childLeft, childTop, childRight, ROW.mBottom - MARGIN.getBottom());
                    left += MARGIN.getRight() + mHorizontalSpacing;
                } else {
                    final int childLeft = left;
                    final int childTop = ROW.mTop;
                    left += CHILD.getMeasuredWidth();
                    final int childRight = left;
                    layoutChildByVerticalGravity(CHILD, childLeft, childTop, childRight, ROW.mBottom);
                    left += mHorizontalSpacing;
                }
                childrenCountInRow++;
            }
        }
    }

    /**
     * Mirrors layoutChildrenFromLeft from the right padding edge. Children are taken in the same
     * order, so the first child of each row ends up rightmost: a row of A, B, C reads C, B, A on
     * screen.
     */
    private void layoutChildrenFromRight() {
        int childIndex = 0;
        final int START_RIGHT = getWidth() - getPaddingRight();
        for (final Row ROW : mRows) {
            int right = START_RIGHT;
            int childrenCountInRow = 0;
            while (childrenCountInRow < ROW.mChildCount) {
                final View CHILD = getChildAt(childIndex++);
                if (CHILD.getVisibility() == GONE) {
                    continue;
                }
                final Margin MARGIN = ((LayoutParams)CHILD.getLayoutParams()).getMargin();
                if (MARGIN != null) {
                    right -= MARGIN.getRight();
                    final int childRight = right;
                    right -= CHILD.getMeasuredWidth();
                    final int childLeft = right;
                    final int childTop = ROW.mTop + MARGIN.getTop();
                    layoutChildByVerticalGravity(CHILD, childLeft, childTop, childRight, ROW.mBottom - MARGIN.getBottom());
                    right -= MARGIN.getLeft() + mHorizontalSpacing;
                } else {
                    final int childRight = right;
                    right -= CHILD.getMeasuredWidth();
                    final int childLeft = right;
                    layoutChildByVerticalGravity(CHILD, childLeft, ROW.mTop, childRight, ROW.mBottom);
                    right -= mHorizontalSpacing;
                }
                childrenCountInRow++;
            }
        }
    }

    /**
     * Row bounds are in this view's coordinates, already including the top padding and earlier
     * spacing; mChildCount counts only non-GONE children.
     */
    private static final class Row {

        final int mTop;
        final int mBottom;
        final int mChildCount;

        Row(final int top, final int bottom, final int childCount) {
            mTop = top;
            mBottom = bottom;
            mChildCount = childCount;
        }
    }
}
