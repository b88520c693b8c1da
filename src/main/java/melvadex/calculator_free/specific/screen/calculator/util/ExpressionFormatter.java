/*
 * Reformats the part of an editable expression around a just-edited range. The range is widened to
 * whole numbers and operator runs, its whitespace is removed, integer digits are grouped in threes
 * with spaces, and binary operators are spaced. The slice is kept in mRegion and the cursor in
 * mCursorPosition, which is relative to the slice. Each pass shifts the cursor by the characters
 * it inserts or deletes before it, and the result then replaces the slice in the Editable.
 */
package melvadex.calculator_free.specific.screen.calculator.util;

import android.text.Editable;

import melvadex.calculator_free.common.view.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Inserts thousands separators in numbers and spaces around actions in
 * expressions.
 */

public final class ExpressionFormatter {
    private static final Pattern SPACE_PATTERN = Pattern.compile("\\s");

    /**
     * Group 1 is an integer part: digits not preceded by a digit or dot, minus leading zeros.
     * Fractional digits after a dot are therefore never grouped, and "007" yields just "7".
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("(?:[^0-9.]|^)0*([0-9]+)");

    /**
     * Group 1 catches ×, ÷ and ^ anywhere; group 2 catches + or − only after an operand end such
     * as a digit, π, e or ')', so a leading or unary minus stays unspaced.
     */
    private static final Pattern ACTION_PATTERN = Pattern.compile("([×÷^])|(?:(?:[0-9.!%π" +
            "e)])([+−]))");

    private final EditText mEditText;

    private Editable mExpression;

    private String mRegion;

    private int mCursorPosition;

    public ExpressionFormatter(EditText editText) {
        mEditText = editText;
    }

    public void format(int changesStart, int changesEnd) {
        mExpression = mEditText.getText();

        int regionStart = determineStart(changesStart);
        int regionEnd = determineEnd(changesEnd);
        mRegion = mExpression.subSequence(regionStart, regionEnd).toString();
        // A cursor after the region is shifted by every later insertion and deletion; one before
        // it, with a negative offset, is shifted by none.
        mCursorPosition = mEditText.getSelectionEnd() - regionStart;

        deleteSpaces();

        insertNumberSpaces();

        insertActionSpaces();

        mExpression.replace(regionStart, regionEnd, mRegion);

        mEditText.setSelection(mCursorPosition + regionStart);
    }

    /**
     * Skipping spaces, a digit run is taken whole even when already split by group spaces, plus a
     * dot just before it; that dot keeps fractional digits from being grouped as an integer part
     * at the region start.
     */
    private int determineStart(int start) {
        if (start == 0) {
            return 0;
        }

        int i = start;
        i = findPreviousChar(i);
        if (i < 1) {
            return 0;
        }

        int previous;
        if (isCharDigit(i)) {
            while ((previous = findPreviousChar(i)) != -1) {
                if (!isCharDigit(previous)) {
                    if (mExpression.charAt(previous) == '.') {
                        i = previous;
                    }
                    break;
                }
                i = previous;
            }
            return i;
        }

        // An operator run is taken whole plus one char before it, keeping the operand char that
        // the + and − rule in ACTION_PATTERN must see.
        if (isCharAction(i)) {
            while ((previous = findPreviousChar(i)) != -1) {
                i = previous;
                if (!isCharAction(previous)) {
                    break;
                }
            }
        }
        return i;
    }

    /**
     * Mirrors determineStart forward: a digit run extends to its last digit, and an operator run
     * to the first non-operator after it; the end is exclusive, hence i + 1.
     */
    private int determineEnd(int end) {
        int length = mExpression.length();
        if (end == length) {
            return length;
        }

        int i = end;
        i = findNextChar(i);
        if (i == -1) {
            return length;
        }

        int next;
        if (isCharDigit(i)) {
            while ((next = findNextChar(i + 1)) != -1 && isCharDigit(next)) {
                i = next;
            }
        } else if (isCharAction(i)) {
            while ((next = findNextChar(i + 1)) != -1) {
                i = next;
                if (!isCharAction(next)) {
                    break;
                }
            }
        }

        return i + 1;
    }

    /**
     * @return Position of the closest previous non-space char, 0 if only spaces
     * precede, or -1 if fromPosition is not positive.
     */
    private int findPreviousChar(int fromPosition) {
        int i = fromPosition;
        while (i > 0) {
            if (mExpression.charAt(--i) != ' ' || i == 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return Position of the closest next non-space char, the last position if
     * only spaces follow, or -1 if fromPosition is past the end.
     */
    private int findNextChar(int fromPosition) {
        int length = mExpression.length();
        --length;
        int i = fromPosition;
        while (i <= length) {
            if (mExpression.charAt(i) != ' ' || i == length) {
                return i;
            }
            ++i;
        }
        return -1;
    }

    private boolean isCharDigit(int position) {
        char c = mExpression.charAt(position);
        return c >= '0' && c <= '9';
    }

    private boolean isCharAction(int position) {
        char c = mExpression.charAt(position);
        return c == '+' || c == '−' || c == '×' || c == '÷' || c == '^';
    }

    private void deleteSpaces() {
        int i = 0;
        Matcher matcher = SPACE_PATTERN.matcher(mRegion);
        while (matcher.find(i)) {
            i = matcher.start();
            mRegion = mRegion.substring(0, i) + mRegion.substring(matcher.end());
            matcher.reset(mRegion);
            if (mCursorPosition > i) {
                --mCursorPosition;
            }
        }
    }

    private void insertNumberSpaces() {
        int i = 0;
        Matcher m = NUMBER_PATTERN.matcher(mRegion);
        while (m.find(i)) {
            String str = m.group(1);
            int length = str.length();
            if (length < 4) {
                i = m.end(1);
                continue;
            }

            int delta;
            // Spaces go in from the right every three digits: "1234567" becomes "1234 567", then
            // "1 234 567", so delta is 2.
            for (delta = length - 3; delta > 0; delta -= 3) {
                str = str.substring(0, delta) + ' ' + str.substring(delta);
            }
            int matchStart = m.start(1);
            int matchEnd = m.end(1);
            mRegion = mRegion.substring(0, matchStart) + str + mRegion.substring(matchEnd);
            m.reset(mRegion);

            delta = str.length() - length;

            i = matchEnd + delta;
            if (mCursorPosition >= matchEnd) {
                mCursorPosition += delta;
            } else if (mCursorPosition > matchStart) {
                // A cursor inside the number skips the spaces to its right. In "1234567" with the
                // cursor at offset 4, (7 − 4) / 3 = 1, so it moves to 5, just after "1 234".
                mCursorPosition += delta - (matchEnd - mCursorPosition) / 3;
            }
        }
    }

    private void insertActionSpaces() {
        int i = 0;
        Matcher m = ACTION_PATTERN.matcher(mRegion);
        while (m.find(i)) {
            int group = m.group(1) != null ? 1 : 2;
            int proximalRegionEnd = m.start(group);
            int distalRegionEnd = m.end(group);
            int distalRegionNewEnd = 1;
            String replacement = m.group(group) + ' ';
            // Group 2 always gets a leading space, since its match starts at the operand char.
            // Given "2×3" with the cursor at 2, the result is "2 × 3" with the cursor at 4.
            if (group == 2 || proximalRegionEnd == 0 ||
                    mRegion.charAt(proximalRegionEnd - 1) != ' ') {
                distalRegionNewEnd = 2;
                replacement = " " + replacement;
            }

            mRegion = mRegion.substring(0, proximalRegionEnd) + replacement +
                    mRegion.substring(distalRegionEnd);
            m.reset(mRegion);

            // distalRegionNewEnd counts the inserted spaces, so matching resumes just past the
            // operator's trailing space.
            i = distalRegionEnd + distalRegionNewEnd;
            if (mCursorPosition > proximalRegionEnd) {
                mCursorPosition += distalRegionNewEnd;
            }
        }
    }
}
