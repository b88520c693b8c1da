/*
 * A horizontally scrolling strip holding a TabsLayout of Tab children. It keeps the selected index
 * and passes the indicator's fractional position to the layout. Tabs added through addItem report
 * clicks back through setSelection(Tab), which finds the tab's index. setSelection(int) unchecks
 * the old tab, checks the new one and notifies the listener only when the index really changes.
 * setIndicatorPosition clamps the position and, when the row is scrollable, scrolls to keep the
 * bar near the left edge.
 */
package melvadex.calculator_free.common.view.tabsview;

import android.content.Context;

import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.view.HorizontalScrollView;

public class TabsView extends HorizontalScrollView {
    private final TabsLayout mItemsLayout;
    /**
     * -1 means no tab is selected.
     */
    private int mSelection = -1;
    private OnTabsViewSelectionChangedListener mOnSelectionChangedListener;

    public TabsView(Context context) {
        super(context);

        mItemsLayout = new TabsLayout(context);

        setFillViewport(true);
        addView(mItemsLayout);
    }

    public void addItem(final Tab tab) {
        tab.setOwner(this);
        mItemsLayout.addView(tab);
    }

    public void setOnSelectionChangedListener(OnTabsViewSelectionChangedListener onSelectionChangedListener) {
        mOnSelectionChangedListener = onSelectionChangedListener;
    }

    public int getSelection() {
        return mSelection;
    }

    public void setSelection(int selection) {
        // Any index outside 0..count-1, which is every index for an empty strip, becomes -1 and
        // clears the selection.
        if (selection < 0 || selection > mItemsLayout.getChildCount() - 1) {
            selection = -1;
        }
        // Re-clicking the selected tab stops here, so the listener hears only real changes.
        if (mSelection == selection) {
            return;
        }
        if (mSelection != -1) {
            ((Tab) mItemsLayout.getChildAt(mSelection)).setChecked(false);
        }
        mSelection = selection;
        if (mSelection != -1) {
            ((Tab) mItemsLayout.getChildAt(mSelection)).setChecked(true);
        }

        if (mOnSelectionChangedListener != null) {
            // The listener gets -1 when the selection was cleared.
            mOnSelectionChangedListener.onTabsSelectionChanged(mSelection);
        }
    }

    void setSelection(Tab tab) {
        final int childCount = mItemsLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if(mItemsLayout.getChildAt(i) == tab) {
                setSelection(i);
                return;
            }
        }
        // A tab not among the layout's children clears the selection.
        setSelection(-1);
    }

    public void setIndicatorPosition(float indicatorPosition) {
        // Clamped to 0..count-1: with 3 tabs, 2.7 stays, 5 becomes 2 and -0.5 becomes 0. With no
        // tabs, the upper clamp gives -1, which TabsLayout treats as no position.
        if (indicatorPosition < 0) {
            indicatorPosition = 0;

        } else if (indicatorPosition > mItemsLayout.getChildCount() - 1) {
            indicatorPosition = mItemsLayout.getChildCount() - 1;
        }

        mItemsLayout.setIndicatorPosition(indicatorPosition);

        if (mItemsLayout.isScrollable()) {
            // Scrolls so the indicator's left edge lands just past the left indent that precedes
            // the first tab. The layout computes that edge from the children's current positions.
            scrollTo(mItemsLayout.getIndicatorLeft() - Metrics.TABS_LEFT_INDENT, 0);
        }
    }
}
