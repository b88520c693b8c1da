/*
 * A RecyclerView for the history rows, laid out bottom-up with position 0 at the bottom. It can be
 * measured and laid out on demand and estimates how far it is scrolled from its top.
 */
package melvadex.calculator_free.specific.screen.calculator.history;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import melvadex.calculator_free.common.App;
import melvadex.calculator_free.common.resource.Metric;
import melvadex.calculator_free.common.view.Scrollable;

final class ListView extends RecyclerView implements Scrollable {

    private boolean mScrollable = true;

    ListView() {
        super(App.getInstance());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(App.getInstance());
        layoutManager.setReverseLayout(true);
        setLayoutManager(layoutManager);
        // Item animations are off because each ItemView animates its own add and delete; the top
        // padding equals the toolbar height and is not clipped, so rows scroll under the toolbar.
        setItemAnimator(null);
        setPadding(0, Metric.TOOLBAR_HEIGHT, 0, 0);
        setClipToPadding(false);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void measureAndLayout() {
        measureAndLayout(getLeft(), getTop(), getRight(), getBottom());
    }

    public void measureAndLayout(int left, int top, int right, int bottom) {
        measure(
                MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
        layout(left, top, right, bottom);
    }

    @Override
    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent event) {
        // When not scrollable, the list stops taking gestures away from its children.
        return mScrollable && super.onInterceptTouchEvent(event);
    }

    /**
     * The topmost visible row is lastVisibleItemPosition because of the reverse layout, and hidden
     * rows above it are counted at LIST_ITEM_MIN_HEIGHT. Example: 10 items with position 7 on top
     * at -20 leave 2 hidden rows and give paddingTop + 20 + 3 × the minimum height. The result is
     * never negative.
     */
    int getApproximateScrollY() {
        int result = 0;
        final LinearLayoutManager layoutManager = (LinearLayoutManager)getLayoutManager();
        final int itemCount = layoutManager.getItemCount();
        if (itemCount >= 1) {
            final int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            if (lastVisibleItemPosition != NO_POSITION) {
                final int invisibleItemCount = itemCount - lastVisibleItemPosition - 1;
                result = Math.max(0, -(
                        layoutManager.findViewByPosition(lastVisibleItemPosition).getTop() -
                                (invisibleItemCount > 0 ? ((invisibleItemCount + 1) * Metric.LIST_ITEM_MIN_HEIGHT) : 0)
                ) + getPaddingTop());
            }
        }
        return result;
    }
}
