/*
 * Horizontal scroller that holds exactly one DisplayText and measures its scroll from the right
 * edge, so positions can be restored after width changes. Smooth scrolling is turned off.
 */
package melvadex.calculator_free.view.calculator.display;

import android.content.Context;
import android.graphics.Rect;

import melvadex.calculator_free.common.view.HorizontalScrollView;

public final class TextScrollView extends HorizontalScrollView {

    private DisplayText mTextView;

    TextScrollView(Context context) {
        super(context);

        setSmoothScrollingEnabled(false);
    }

    void setTextView(DisplayText textView) {
        mTextView = textView;

        // Any previous text view is removed first, so the scroller never holds more than one
        // child.
        removeAllViews();
        addView(mTextView);
    }

    public int getRightScrollX() {
        // Hidden width to the right. For example, a 500 px text in a 300 px scroller at scrollX
        // 150 gives 50.
        return mTextView.getWidth() - getWidth() - getScrollX();
    }

    public void rightScrollTo(int x) {
        scrollTo(mTextView.getWidth() - getWidth() - x, 0);
    }

    public void postRightScrollTo(final int x) {
        // Posted, so the scroll uses the widths as they are when the message runs rather than now.
        post(new Runnable() {

            @Override
            public void run() {
                rightScrollTo(x);
            }
        });
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning 0 requests no scroll shift when a child rectangle is brought on screen.
        return 0;
    }
}
