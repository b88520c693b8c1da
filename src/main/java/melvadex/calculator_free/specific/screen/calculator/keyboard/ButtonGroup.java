/*
 * A grid container for calculator buttons, filled through the nested Builder. Each add call
 * creates a TextButton and appends it as the next child, and the children fill the grid row by
 * row. Cell bounds are computed in onSizeChanged rather than onLayout, from the padded size, the
 * fixed column count and as many rows as the children need.
 */
package melvadex.calculator_free.specific.screen.calculator.keyboard;

import android.view.MotionEvent;
import android.view.View;

import melvadex.calculator_free.common.view.ViewGroupBase;

final class ButtonGroup extends ViewGroupBase {
    private final int mColumnCount;
    
    private ButtonGroup(int columnCount) {
        mColumnCount = columnCount;
    }
    
    @Override
    protected final void onLayout(
            boolean changed, int left, int top, int right, int bottom) {}
    
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // Column edges come from rounding cumulative fractions of the width, so rounding errors
        // never pile up. For example, 100 px in 3 columns gives edges 33, 67 and 100, and widths
        // 33, 34 and 33. Rows use the same scheme.
        int[] columnLayoutBounds = new int[mColumnCount + 1];
        int i = 1, nextLeft = getPaddingLeft(), top = getPaddingTop(), nextTop = top;
        int width = w - (nextLeft + getPaddingRight()),
            height = h - (top + getPaddingBottom());
        float widthFinal, heightFinal;
        for (widthFinal = width; i <= mColumnCount; i++)
            columnLayoutBounds[i] = nextLeft + Math.round(widthFinal * ((float) i / mColumnCount));
        // The row count is the child count divided by the column count, rounded up; 20 children in
        // 5 columns give 4 rows.
        int rowCount = (int) Math.ceil((double) getChildCount() / mColumnCount);
        int childIndex = 0;
        for (i = 1, heightFinal = height; i <= rowCount; i++) {
            int childTop = top;
            int childBottom = top = nextTop + Math.round(heightFinal * ((float) i / rowCount));
            int left = nextLeft;
            for (int j = 1; j <= mColumnCount; j++) {
                int childRight = columnLayoutBounds[j];
                // Children are placed left to right, row after row, each cell starting at the
                // previous cell's right edge so neighbouring cells share borders.
                getChildAt(childIndex++).layout(left, childTop, childRight, childBottom);
                left = childRight;
            }
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes touches that no button takes.
        return true;
    }
    
    static final class Builder {
        private final ButtonGroup      mResult;
        private final OnTouchListener  mOnInsertButtonTouchListener;
        /**
         * Style flags read by createButton. addPrimary and addFunctions set one only while adding
         * their own texts, so later plain add calls create default buttons.
         */
        private boolean                mPrimary = false, mFunction = false;
        
        Builder(int columnCount, OnTouchListener onButtonTouchListener) {
            mResult = new ButtonGroup(columnCount);
            mOnInsertButtonTouchListener = onButtonTouchListener;
        }
        
        Builder addPrimary(String... texts) {
            mPrimary = true;
            add(texts);
            mPrimary = false;
            return this;
        }
    
        Builder addFunctions(String... texts) {
            mFunction = true;
            add(texts);
            mFunction = false;
            return this;
        }
        
        Builder add(String... texts) {
            for (String text : texts) add(text);
            return this;
        }
        
        Builder add(String text) {
            // Insert buttons share the touch listener given to the constructor.
            createButton(text).setOnTouchListener(mOnInsertButtonTouchListener);
            return this;
        }
        
        /**
         * The equals button uses a click listener instead of the insert touch listener.
         */
        Builder addEqual(OnClickListener onClickListener) {
            createButton("=").setOnClickListener(onClickListener);
            return this;
        }
        
        private View createButton(String text) {
            View button = new TextButton(text, mPrimary, mFunction);
            mResult.addView(button);
            return button;
        }
        
        /**
         * Returns the same group the builder has been adding buttons to.
         */
        ButtonGroup build() {
            return mResult;
        }
    }
}
