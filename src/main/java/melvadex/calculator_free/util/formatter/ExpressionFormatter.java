/*
 * Re-spaces a calculator expression in a TextField after an edit. format widens the edited range
 * to whole numbers and operator runs and copies it into mRegion. It then strips all spaces, groups
 * integer digits in threes with non-breaking spaces, and puts plain spaces around binary
 * operators. Finally it writes the region back and restores the cursor. The helpers share
 * mExpression, mRegion and mCursorPosition, so they only work inside format; spaces must be
 * stripped first, because grouping needs each number as one unbroken digit run.
 */
package melvadex.calculator_free.util.formatter;

import android.text.Editable;

import melvadex.calculator_free.common.view.TextField;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ExpressionFormatter {

    private static final char SPACE = ' ';
    private static final char NON_BREAKING_SPACE = '\u00A0';

    private static final Pattern SPACE_PATTERN = Pattern.compile("[\\s\\p{Z}]");
    /**
     * Group 1 is an integer digit run not preceded by a digit or '.', so fractional digits are
     * never grouped; leading zeros stay outside it, e.g. "00012345" gives group 1 "12345".
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("(?:[^0-9.]|^)0*([0-9]+)");
    /**
     * Group 1 takes ×, ÷ and ^ anywhere; group 2 takes + or − only right after an operand
     * character, so a sign as in "2×−3" stays unspaced.
     */
    private static final Pattern ACTION_PATTERN = Pattern.compile(
            "([×÷^])|(?:(?:[0-9.!%πe)])([+−]))"
    );

    private final TextField mEditText;
    private Editable mExpression;
    /**
     * Offset from the region start; every edit before it shifts it, so a cursor past the region
     * still lands right, and a negative offset is never changed.
     */
    private int mCursorPosition;
    private String mRegion;

    public ExpressionFormatter(TextField editText) {
        mEditText = editText;
    }

    public void format(int startChange, int endChange) {
        mExpression = mEditText.getText();

        // E.g. typing "5" after "1 234" widens the change to the whole "1 2345", which is
        // rewritten as "12 345".
        int start = determineStart(startChange);
        int end = determineEnd(endChange);

        mRegion = mExpression.subSequence(start, end).toString();
        mCursorPosition = mEditText.getSelectionEnd() - start;

        deleteSpaces();
        insertNumberSpaces();
        insertActionSpaces();

        mExpression.replace(start, end, mRegion);
        mEditText.setSelection(start + mCursorPosition);
    }

    /**
     * A digit run is followed back across group spaces to its first digit, or to a '.' just before
     * it so its fractional digits stay ungrouped. An operator run is extended by the one operand
     * character before it, which brings the space before the operator into the region and lets
     * group 2 of ACTION_PATTERN see that operand.
     */
    private int determineStart(int position) {
        if (position == 0) {
            return 0;
        }

        position = findPreviousChar(position);

        if (position < 1) {
            return 0;
        }

        if (isDigitChar(position)) {
            while (true) {
                int prevPosition = findPreviousChar(position);

                if (prevPosition == -1) {
                    return position;
                }

                if (!isDigitChar(prevPosition)) {
                    return mExpression.charAt(prevPosition) == '.' ? prevPosition : position;
                }

                position = prevPosition;
            }
        } else if (isActionChar(position)) {
            while (true) {
                int prevPosition = findPreviousChar(position);

                if (prevPosition == -1) {
                    return position;
                }

                if (!isActionChar(prevPosition)) {
                    return prevPosition;
                }

                position = prevPosition;
            }
        } else {
            return position;
        }
    }

    /**
     * A digit run is followed forward to its last digit, and any other character is taken alone.
     * An operator run also takes the next operand character, so the space after the last operator
     * is rebuilt rather than doubled. If only spaces follow, the end is the text length.
     */
    private int determineEnd(int position) {
        int length = mExpression.length();

        if (position == length) {
            return length;
        }

        position = findNextChar(position);

        if (position == -1) {
            return length;
        }

        if (isDigitChar(position)) {
            int nextPosition = findNextChar(position + 1);

            while (nextPosition != -1 && isDigitChar(nextPosition)) {
                position = nextPosition;
                nextPosition = findNextChar(position + 1);
            }
        } else if (isActionChar(position)) {
            while (true) {
                int nextPosition = findNextChar(position + 1);

                if (nextPosition == -1) {
                    break;
                }

                // The first char after the actions is included too
                position = nextPosition;

                if (!isActionChar(nextPosition)) {
                    break;
                }
            }
        }

        return position + 1;
    }

    /**
     * Returns 0 even when only spaces remain, and -1 only for a position of 0 or less.
     */
    private int findPreviousChar(int position) {
        while (position > 0) {
            position--;

            if (!isSpaceChar(mExpression.charAt(position))) {
                return position;
            } else if (position == 0) {
                return position;
            }
        }

        return -1;
    }

    private int findNextChar(int position) {
        int lastPosition = mExpression.length() - 1;

        while (position <= lastPosition) {
            if (!isSpaceChar(mExpression.charAt(position))) {
                return position;
            } else if (position == lastPosition) {
                return position;
            }

            position++;
        }

        return -1;
    }

    private boolean isDigitChar(int position) {
        char c = mExpression.charAt(position);
        return c >= '0' && c <= '9';
    }

    private boolean isActionChar(int position) {
        char ch = mExpression.charAt(position);
        return ch == '+' || ch == '−' || ch == '×' || ch == '÷' || ch == '^';
    }

    /**
     * Each match removes one character, so the cursor moves back when it lies past it, and the
     * reset matcher rescans from the same index.
     */
    private void deleteSpaces() {
        final Matcher matcher = SPACE_PATTERN.matcher(mRegion);
        int startFrom = 0;

        while (matcher.find(startFrom)) {
            startFrom = matcher.start();
            mRegion = mRegion.substring(0, startFrom)
                    + mRegion.substring(matcher.end());
            matcher.reset(mRegion);

            if (mCursorPosition > startFrom) {
                mCursorPosition--;
            }
        }
    }

    /**
     * E.g. "1234567" becomes "1 234 567". A cursor at 3 moves by 2 − (7 − 3) / 3 = 1 to 4, still
     * just after "123", since (end − cursor) / 3 counts the separators that fall after it.
     */
    private void insertNumberSpaces() {
        final Matcher matcher = NUMBER_PATTERN.matcher(mRegion);
        int startFrom = 0;

        while (matcher.find(startFrom)) {
            final String numberSrc = matcher.group(1);
            final int firstPartLength = numberSrc.length();

            if (firstPartLength < 4) {
                startFrom = matcher.end(1);
                continue;
            }

            String number = numberSrc;
            int startIndex = firstPartLength - 3;

            while (startIndex > 0) {
                number = number.substring(0, startIndex)
                        + NON_BREAKING_SPACE + number.substring(startIndex);
                startIndex -= 3;
            }

            final int numberStartIndex = matcher.start(1);
            final int numberEndIndex = matcher.end(1);

            mRegion = mRegion.substring(0, numberStartIndex) + number
                    + mRegion.substring(numberEndIndex);
            matcher.reset(mRegion);
            startFrom = numberEndIndex + (number.length() - firstPartLength);

            if (mCursorPosition >= numberEndIndex) {
                mCursorPosition += (number.length() - firstPartLength);
            } else if (mCursorPosition > numberStartIndex) {
                mCursorPosition += (number.length() - firstPartLength)
                        - (numberEndIndex - mCursorPosition) / 3;
            }
        }
    }

    /**
     * Each operator becomes "op " plus a leading space, unless the character before is a space
     * added for an earlier operator; at region index 0 the leading space is always added. E.g.
     * "2×3" gives "2 × 3" with offset 2, and a cursor after × moves by 2.
     */
    private void insertActionSpaces() {
        final Matcher matcher = ACTION_PATTERN.matcher(mRegion);
        int startFrom = 0;

        while (matcher.find(startFrom)) {
            final int start;
            final int end;
            final String action;
            final int actionGroup = matcher.group(1) != null ? 1 : 2;

            start = matcher.start(actionGroup);
            end = matcher.end(actionGroup);
            action = matcher.group(actionGroup) + SPACE;

            int offset = 1;
            String spacedAction;

            if (actionGroup == 2 || start == 0 || mRegion.charAt(start - 1) != SPACE) {
                spacedAction = SPACE + action;
                offset++;
            } else {
                spacedAction = action;
            }

            mRegion = mRegion.substring(0, start) + spacedAction
                    + mRegion.substring(end);
            matcher.reset(mRegion);
            startFrom = end + offset;

            if (mCursorPosition > start) {
                mCursorPosition += offset;
            }
        }
    }

    public static boolean isSpaceChar(char ch) {
        return ch == SPACE || ch == NON_BREAKING_SPACE;
    }
}
