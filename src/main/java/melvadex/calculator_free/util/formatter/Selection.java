/*
 * Immutable text range. The constructor does not enforce start <= end, so callers must keep it.
 */
package melvadex.calculator_free.util.formatter;

/**
 * A range of the expression text, with start <= end.
 */
public final class Selection {

    private final int mStart;
    private final int mEnd;

    public Selection(int start, int end) {
        mStart = start;
        mEnd = end;
    }

    public int getStart() {
        return mStart;
    }

    public int getEnd() {
        return mEnd;
    }
}
