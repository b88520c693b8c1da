/*
 * Immutable four-sided inset in left, top, right, bottom order. Values are stored as given, with
 * no check, so negative ones pass through.
 */
package melvadex.calculator_free.common.view;

public class Margin {
    private final int mLeft;
    private final int mTop;
    private final int mRight;
    private final int mBottom;

    public Margin(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    public int getLeft() {
        return mLeft;
    }

    public int getTop() {
        return mTop;
    }

    public int getRight() {
        return mRight;
    }

    public int getBottom() {
        return mBottom;
    }
}
