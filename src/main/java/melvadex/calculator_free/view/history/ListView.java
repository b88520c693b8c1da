/*
 * A RecyclerView for the history list, laid out in reverse with prefetching and no item animator,
 * whose scrolling can be switched off through Scrollable.
 */
package melvadex.calculator_free.view.history;

import android.content.Context;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.util.Device;
import melvadex.calculator_free.common.view.Scrollable;
import melvadex.calculator_free.common.view.recyclerview.RecyclerView;

final class ListView extends RecyclerView implements Scrollable {
    private boolean mScrollable = true;

    ListView(Context context) {
        super(context);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Prefetches about two screens of the smallest items; a 2000 px screen with 100 px minimum
        // items prefetches 40.
        layoutManager.setInitialPrefetchItemCount(Device.HEIGHT * 2 / Metrics.LIST_ITEM_MIN_HEIGHT);
        layoutManager.setItemPrefetchEnabled(true);
        // Position 0 is placed at the bottom.
        layoutManager.setReverseLayout(true);

        setLayoutManager(layoutManager);
        // Top padding leaves room for the status bar and the toolbar drawn over the list.
        setPadding(0, Metrics.STATUS_BAR_HEIGHT + Metrics.TOOLBAR_HEIGHT, 0, 0);
        setHasFixedSize(true);
        // RecyclerView runs no item animations, since rows animate themselves in ItemView.
        setItemAnimator(null);
    }

    @Override
    public boolean isScrollable() {
        return mScrollable;
    }

    @Override
    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        // When scrolling is off, the list never takes a gesture away from its children.
        return mScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(melvadex.calculator_free.common.view.OnScrollListener listener) {
        // do nothing
    }
}
