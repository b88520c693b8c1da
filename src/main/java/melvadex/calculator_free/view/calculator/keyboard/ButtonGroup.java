/*
 * Builds and lays out a fixed-column grid of keyboard buttons. Builder creates one TextButton per
 * call and adds it as a child, so the order of add calls becomes the row-major order of the grid.
 * Layout happens in onSizeChanged, which splits the padded inner area into equal columns and rows;
 * onLayout does nothing.
 */
package melvadex.calculator_free.view.calculator.keyboard;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import melvadex.calculator_free.common.view.ViewGroupBase;

final class ButtonGroup extends ViewGroupBase {
    private final int mColumnCount;

    private ButtonGroup(final Context context, final int columnCount) {
        super(context);
        mColumnCount = columnCount;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // Index 0 stays unused because each row starts at the left padding. Each boundary is
        // rounded from a fraction of the inner width, so the last one lands exactly on the right
        // edge: an inner width of 100 and 3 columns give boundaries 33, 67 and 100, and column
        // widths of 33, 34 and 33.
        final int[] horizontalLayoutBoundaries = new int[mColumnCount + 1];
        final int left = getPaddingLeft();
        final int horizontalLayoutSize = w - (left + getPaddingRight());
        for (int i = 1; i <= mColumnCount; i++) {
            horizontalLayoutBoundaries[i] = left + Math.round(horizontalLayoutSize * ((float) i / mColumnCount));
        }
        final int rowCount = (int) Math.ceil(getChildCount() / (double) mColumnCount);
        int position = 0;
        final int top = getPaddingTop();
        final int verticalLayoutSize = h - (top + getPaddingBottom());
        for (int row = 1, y1 = top, y2; row <= rowCount; row++, y1 = y2) {
            y2 = top + Math.round(verticalLayoutSize * ((float) row / rowCount));

            int x1 = left;
            for (int column = 1, x2; column <= mColumnCount; column++, x1 = x2) {
                x2 = horizontalLayoutBoundaries[column];
                // Children are placed left to right and top to bottom, in the order they were
                // added.
                getChildAt(position++).layout(x1, y1, x2, y2);
            }
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return true;
    }

    /**
     * Builder
     * <p/>
     * not thread-safe
     */
    static final class Builder {
        private final Context mContext;
        private final View.OnTouchListener mOnInsertButtonTouchListener;
        private final ButtonGroup mResult;
        private boolean mPrimary = false;

        Builder(final Context context, final int columnCount, final View.OnTouchListener onInsertButtonTouchListener) {
            mContext = context;
            mOnInsertButtonTouchListener = onInsertButtonTouchListener;
            mResult = new ButtonGroup(context, columnCount);
        }

        Builder addPrimary(final String... texts) {
            // Only buttons created during this call get the primary style; the flag is cleared
            // afterwards, so later adds get the secondary style again.
            mPrimary = true;

            add(texts);

            mPrimary = false;
            return this;
        }

        Builder add(final String... texts) {
            for (final String text : texts) {
                add(text);
            }
            return this;
        }

        Builder add(final String text) {
            createButton(text, text).setOnTouchListener(mOnInsertButtonTouchListener);
            return this;
        }

        Builder add(final String text, final String textToInsert) {
            createButton(text, textToInsert).setOnTouchListener(mOnInsertButtonTouchListener);
            return this;
        }

        Builder addEqual(final View.OnClickListener onCalculateButtonClickListener) {
            // The equals button has a null insert text. It gets the click listener instead of the
            // insert touch listener.
            createButton("=", null).setOnClickListener(onCalculateButtonClickListener);
            return this;
        }

        private View createButton(final String text, final String textToInsert) {
            final TextButton result = new TextButton(mContext, text, textToInsert, mPrimary);
            mResult.addView(result);
            return result;
        }

        ButtonGroup build() {
            return mResult;
        }
    }
}
