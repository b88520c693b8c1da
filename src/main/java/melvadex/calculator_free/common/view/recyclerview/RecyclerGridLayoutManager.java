/*
 * A grid layout manager whose scrolling can be turned off at runtime through one flag, which is
 * true by default.
 */
package melvadex.calculator_free.common.view.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class RecyclerGridLayoutManager extends GridLayoutManager {

    private boolean mScrollable = true;

    public RecyclerGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    /**
     * Returning false on both axes stops user drags and scroll gestures in either direction.
     */
    @Override
    public boolean canScrollHorizontally() {
        return mScrollable;
    }

    @Override
    public boolean canScrollVertically() {
        return mScrollable;
    }
}
