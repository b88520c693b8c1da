/*
 * A horizontal scroller with no scrollbar, no overscroll effect and no padding clipping. After
 * each layout it stretches a first child whose height is match-parent to the full inner height.
 */
package melvadex.calculator_free.common.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class HorizontalScrollView extends android.widget.HorizontalScrollView {

    public HorizontalScrollView(Context context) {
        super(context);

        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Only the first child is checked, and its params must be FrameLayout.LayoutParams for the
        // cast to succeed. For example, a view 200 px tall with 10 px bottom padding moves that
        // child's bottom to 190.
        if(getChildCount() < 1)
            return;
        View firstChild = getChildAt(0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) firstChild.getLayoutParams();

        if(lp.height != LayoutParams.MATCH_PARENT)
            return;
        int childBottom = b - t - getPaddingBottom();
        if(firstChild.getBottom() != childBottom){
            firstChild.layout(
                    firstChild.getLeft(),
                    firstChild.getTop(),
                    firstChild.getRight(),
                    childBottom
            );
        }
    }
}
