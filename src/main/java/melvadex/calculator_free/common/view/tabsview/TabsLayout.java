/*
 * Lays tab children out in one row at the fixed tab height and paints a selection indicator bar
 * along its bottom. While measuring, it uses equal columns of width divided by the visible-child
 * count when the widest tab fits in one column. Otherwise it becomes scrollable: tabs keep their
 * natural widths after a left indent, so the row can grow wider than its parent. The indicator
 * position is a fractional tab index set by TabsView. Its pixel edges are interpolated between
 * neighbouring tabs after each position change and after each layout, and onDraw paints them.
 */
package melvadex.calculator_free.common.view.tabsview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.Temps;
import melvadex.calculator_free.common.util.MathUtils;
import melvadex.calculator_free.common.view.ViewGroupBase;

final class TabsLayout extends ViewGroupBase {
    private boolean mScrollable;
    private float mColumnWidth;
    /**
     * -1 means no position has been set: calculateIndicatorBounds does nothing and the bar keeps
     * zero width.
     */
    private float mIndicatorPosition = -1;
    private int mIndicatorLeft = 0;
    private int mIndicatorRight = 0;

    TabsLayout(Context context) {
        super(context);
        // Needed so onDraw runs and paints the indicator, since a ViewGroup skips its own drawing
        // by default.
        setWillNotDraw(false);
    }

    boolean isScrollable() {
        return mScrollable;
    }

    int getIndicatorLeft() {
        return mIndicatorLeft;
    }

    void setIndicatorPosition(float indicatorPosition) {
        mIndicatorPosition = indicatorPosition;
        calculateIndicatorBounds();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int childCount = getChildCount();
        // An unspecified width lets each tab report its natural width, which decides between
        // column and scrolling modes.
        final int unspecifiedMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpecForChild = MeasureSpec.makeMeasureSpec(Metrics.TAB_HEIGHT, MeasureSpec.EXACTLY);
        int columnMaxWidth = 0;
        int totalWidthIfScrollable = 0;
        int visibleChildCount = 0;
        for (int i = 0; i < childCount; i++) {
            final View view = getChildAt(i);
            if (view.getVisibility() == GONE) {
                continue;
            }
            visibleChildCount++;
            view.measure(unspecifiedMeasureSpec, heightMeasureSpecForChild);
            final int childWidth = view.getMeasuredWidth();
            if (columnMaxWidth < childWidth) {
                columnMaxWidth = childWidth;
            }
            totalWidthIfScrollable += childWidth;
        }

        // Float division, for example 1080 pixels over 4 visible tabs gives 270-pixel columns. If
        // any tab measures 300 pixels, the row becomes scrollable. With no visible children the
        // result is infinity or NaN, and mScrollable stays false.
        mColumnWidth = (float) MeasureSpec.getSize(widthMeasureSpec) / visibleChildCount;
        mScrollable = mColumnWidth < columnMaxWidth;

        // The content width is the sum of natural tab widths, plus the left indent when scrolling.
        setMeasuredDimensionByContent(
                widthMeasureSpec,
                mScrollable ? totalWidthIfScrollable + Metrics.TABS_LEFT_INDENT : totalWidthIfScrollable,
                heightMeasureSpec,
                Metrics.TAB_HEIGHT
        );
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int childCount = getChildCount();
        final int height = bottom - top;
        float itemRight = 0;

        // In scrolling mode the first tab starts after the left indent, and
        // TabsView.setIndicatorPosition subtracts the same indent when scrolling.
        if(mScrollable) {
            itemRight = Metrics.TABS_LEFT_INDENT;
        }

        for (int i = 0; i < childCount; i++) {
            final View view = getChildAt(i);
            if (view.getVisibility() == GONE) {
                continue;
            }
            // Rounding the running float edge, not each width, keeps tabs touching with no gaps.
            // For 1000 pixels over 3 columns the edges are 0, 333, 667 and 1000.
            final int childLeft = Math.round(itemRight);
            itemRight += mScrollable ? view.getMeasuredWidth() : mColumnWidth;

            view.layout(childLeft, 0, Math.round(itemRight), height);
        }

        calculateIndicatorBounds();
    }

    private void calculateIndicatorBounds() {
        if (mIndicatorPosition == -1) {
            return;
        }
        // Example: position 1.25 takes a ratio of 0.25 between child 1 and child 2, while a whole
        // 2.0 uses child 2 for both sides. Child indexes here count all children, gone ones
        // included.
        int leftColumnIndex = (int) Math.floor(mIndicatorPosition);
        final View leftView = getChildAt(leftColumnIndex);
        final View rightView = getChildAt((int) Math.ceil(mIndicatorPosition));
        final float ratio = mIndicatorPosition - leftColumnIndex;

        // Both edges are blended by the same ratio, so while moving between tabs of different
        // widths the bar changes width too.
        mIndicatorLeft = Math.round(MathUtils.fromToByRatio(
                leftView.getLeft(),
                rightView.getLeft(),
                ratio
        ));
        mIndicatorRight = Math.round(MathUtils.fromToByRatio(
                leftView.getRight(),
                rightView.getRight(),
                ratio
        ));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar sits directly above the bottom padding, TAB_INDICATOR_THICKNESS high.
        final int bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(
                mIndicatorLeft,
                bottom - Metrics.TAB_INDICATOR_THICKNESS,
                mIndicatorRight,
                bottom,
                Temps.paint(Colors.sTabIndicator)
        );
    }
}
