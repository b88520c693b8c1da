/*
 * Places children in a grid of a set number of equal-width columns, filling each row left to
 * right. onMeasure works out the column width, measures each non-GONE child exactly to it, and
 * records each row's top and bottom in mRows while keeping mColumnWidth for onLayout. onLayout
 * regroups the children the same way, up to mColumnCount visible children per row, so the child
 * list and visibility must not change between the two.
 */
package melvadex.calculator_free.common.view.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import melvadex.calculator_free.common.view.Margin;
import melvadex.calculator_free.common.view.ViewGroupBase;

import java.util.ArrayList;
import java.util.List;

public class GridLayout extends ViewGroupBase {

    private static final int DEFAULT_COLUMN_COUNT = 2;
    private static final int DEFAULT_COLUMN_WIDTH = 100;

    /**
     * Only row bounds are stored; which children belong to each row is worked out again in
     * onLayout.
     */
    private final List<Row> mRows = new ArrayList<Row>();
    private int mColumnCount;
    /**
     * Set in onMeasure and read in onLayout to step across the cells.
     */
    private int mColumnWidth;
    private int mHorizontalSpacing = 0;
    private int mVerticalSpacing = 0;

    /**
     * columnCount must be at least 1. With 0, the inner row loop takes no child, so no row is
     * measured and no child is placed.
     */
    public GridLayout(final Context context, final int columnCount) {
        super(context);
        mColumnCount = columnCount;
    }

    public GridLayout(final Context context) {
        this(context, DEFAULT_COLUMN_COUNT);
    }

    public int getColumnCount() {
        return mColumnCount;
    }

    public void setColumnCount(final int columnCount) {
        mColumnCount = columnCount;
        requestLayout();
    }

    public int getHorizontalSpacing() {
        return mHorizontalSpacing;
    }

    public void setHorizontalSpacing(final int horizontalSpacing) {
        mHorizontalSpacing = horizontalSpacing;
        requestLayout();
    }

    public int getVerticalSpacing() {
        return mVerticalSpacing;
    }

    public void setVerticalSpacing(final int verticalSpacing) {
        mVerticalSpacing = verticalSpacing;
        requestLayout();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int CHILD_COUNT = getChildCount();

        final int WIDTH_MODE = MeasureSpec.getMode(widthMeasureSpec);
        final int WIDTH_SIZE = MeasureSpec.getSize(widthMeasureSpec);
        final int WIDTH_PADDING = getPaddingLeft() + getPaddingRight();
        int availableWidth;
        if (WIDTH_MODE == MeasureSpec.UNSPECIFIED) {
            // With no width limit each column is DEFAULT_COLUMN_WIDTH wide: 2 columns with spacing
            // 10 give (100 + 10) * 2 - 10 = 210.
            availableWidth = (DEFAULT_COLUMN_WIDTH + mHorizontalSpacing) * mColumnCount - mHorizontalSpacing;
        } else {
            // Not clamped, so padding wider than the spec gives a negative width.
            availableWidth = WIDTH_SIZE - WIDTH_PADDING;
        }

        if (WIDTH_MODE == MeasureSpec.UNSPECIFIED) {
            mColumnWidth = DEFAULT_COLUMN_WIDTH;
        } else {
            // The space left after the gaps is split evenly and rounded, so the columns can
            // overshoot or fall short of the width by a pixel or two: width 101, 3 columns, no
            // spacing gives 33.67, rounded to 34, and 3 * 34 = 102.
            mColumnWidth = Math.round((float)(availableWidth - (mColumnCount - 1) * mHorizontalSpacing) / mColumnCount);
        }

        final int CHILD_WIDTH_MEASURE_SPEC = MeasureSpec.makeMeasureSpec(mColumnWidth, MeasureSpec.EXACTLY);
        final int CHILD_HEIGHT_MEASURE_SPEC = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int top = getPaddingTop();
        mRows.clear();
        for (int i = 0; i < CHILD_COUNT;) {
            int rowHeight = 0;
            int childInRowCount = 0;
            // Children are measured as they are grouped; a row ends after mColumnCount visible
            // children or when the children run out.
            for (; childInRowCount < mColumnCount && i < CHILD_COUNT; i++) {
                final View CHILD = getChildAt(i);
                if (CHILD.getVisibility() == GONE) {
                    continue;
                }
                final LayoutParams layoutParams = (LayoutParams)CHILD.getLayoutParams();
                final Margin margin = layoutParams.getMargin();
                // A margin shrinks the child's exact width so child plus margins fill exactly one
                // column.
                final int childWidthMeasureSpec =
                        margin != null ?
                                MeasureSpec.makeMeasureSpec(Math.max(0, mColumnWidth - margin.getLeft() - margin.getRight()), MeasureSpec.EXACTLY) :
                                CHILD_WIDTH_MEASURE_SPEC;
                CHILD.measure(childWidthMeasureSpec, CHILD_HEIGHT_MEASURE_SPEC);
                int childHeight = CHILD.getMeasuredHeight();
                if (margin != null) {
                    childHeight += margin.getTop() + margin.getBottom();
                }
                if (rowHeight < childHeight) {
                    rowHeight = childHeight;
                }
                childInRowCount++;
            }
            // Only GONE children were left, so no row follows.
            if (childInRowCount == 0) {
                break;
            }
            if (!mRows.isEmpty()) {
                top += mVerticalSpacing;
            }
            final int bottom = top + rowHeight;
            mRows.add(new Row(top, bottom));
            top = bottom;
        }
        // The reported content width is the available width rather than the summed columns; the
        // height is the rows plus spacing, without the top padding.
        setMeasuredDimensionByContent(widthMeasureSpec, availableWidth, heightMeasureSpec, top - getPaddingTop());
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final int CHILD_COUNT = getChildCount();

        int childIndex = 0;
        final int PADDING_LEFT = getPaddingLeft();
        for (final Row ROW: mRows) {
            int left = PADDING_LEFT;
            int childInRowCount = 0;
            // Same grouping as onMeasure: GONE children advance childIndex without counting toward
            // the row.
            while (childInRowCount < mColumnCount && childIndex < CHILD_COUNT) {
                final View CHILD = getChildAt(childIndex++);
                if (CHILD.getVisibility() == GONE) {
                    continue;
                }
                final Margin MARGIN = ((LayoutParams)CHILD.getLayoutParams()).getMargin();
                final int childLeft = left;
                // Each cell is a full column wide whatever the margin; the margin only insets the
                // child inside its cell.
                left += mColumnWidth;
                final int childRight = left;
                if (MARGIN != null) {
                    layoutChildByVerticalGravity(
                            CHILD, childLeft + MARGIN.getLeft(), ROW.mTop + MARGIN.getTop(), childRight - MARGIN.getRight(), ROW.mBottom - MARGIN.getBottom());
                } else {
                    layoutChildByVerticalGravity(CHILD, childLeft, ROW.mTop, childRight, ROW.mBottom);
                }
                left += mHorizontalSpacing;
                childInRowCount++;
            }
        }
    }

    /**
     * Vertical extent of one grid row in this view's coordinates, including the top padding.
     */
    private static final class Row {

        final int mTop;
        final int mBottom;

        Row(final int top, final int bottom) {
            mTop = top;
            mBottom = bottom;
        }
    }
}
