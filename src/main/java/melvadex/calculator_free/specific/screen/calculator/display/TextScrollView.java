/*
 * A horizontal scroller holding one display text view, whose scroll positions can be given from
 * the right edge: a right scroll of 0 shows the end of the text. Smooth scrolling is off, and the
 * scroll toward a focused child's rectangle is disabled, so only explicit calls move it.
 */
package melvadex.calculator_free.specific.screen.calculator.display;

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

        removeAllViews();
        addView(mTextView);
    }

    public int getRightScrollX() {
        // Example: text 800 wide, scroller 500 wide, scrollX 300 gives 0, i.e. scrolled fully
        // right.
        return mTextView.getWidth() - getWidth() - getScrollX();
    }

    public void rightScrollTo(int scrollX) {
        scrollTo(mTextView.getWidth() - getWidth() - scrollX, 0);
    }

    /**
     * The scroll is posted to the view's message queue, so widths are read when the runnable runs
     * rather than at call time.
     */
    public void postRightScrollTo(final int scrollX) {
        post(new Runnable() {
            @Override
            public void run() {
                rightScrollTo(scrollX);
            }
        });
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning 0 stops the scroller from jumping to the cursor or a focused rectangle on its
        // own.
        return 0;
    }
}
