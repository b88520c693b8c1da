/*
 * Widens a text selection so neither end splits a function prefix such as "sin(", "arccos(", "ln("
 * or "√(". A start inside a prefix moves to its first character, and an end inside one moves past
 * its '('. If the start's prefix already reaches the end, the selection becomes that whole prefix.
 */
package melvadex.calculator_free.util.formatter;

import melvadex.calculator_free.common.view.TextField;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SelectionCorrector {

    private static final Pattern GROUP_PATTERN = Pattern.compile(
            "(?:√|sin|cos|tan|arc(?:sin|cos|tan)|l[ng])\\("
    );

    /**
     * Enough for the longest prefix, "arcsin(" with 7 characters, since a position strictly inside
     * it is at most 6 from either end.
     */
    private static final int MAX_LENGTH_TO_GROUP_BOUNDARY = 6;

    public static Selection correct(TextField editText) {
        return correct(editText, editText.getSelectionStart(), editText.getSelectionEnd());
    }

    public static Selection correct(TextField editText, int start, int end) {
        final CharSequence text = editText.getText();
        Matcher firstMatcher = findGroupAt(start, text);

        if (firstMatcher != null) {
            start = firstMatcher.start();
            final int firstGroupEnd = firstMatcher.end();

            if (firstGroupEnd >= end) {
                return new Selection(start, firstGroupEnd);
            }
        }

        final Matcher secondMatcher = findGroupAt(end, text);
        final int groupEnd = (secondMatcher != null) ? secondMatcher.end() : end;
        return new Selection(start, groupEnd);
    }

    private static Matcher findGroupAt(int position, CharSequence text) {
        final int textLength = text.length();

        // A cheap test first: a position can only be inside a prefix if the characters on both
        // sides are lowercase letters, '(' or '√'.
        if (position == textLength || position == 0) {
            return null;
        } else if (!isGroupChar(text.charAt(position - 1))
                || !isGroupChar(text.charAt(position))) {
            return null;
        }

        final Matcher matcher = GROUP_PATTERN.matcher(text)
                .region(Math.max(0, position - MAX_LENGTH_TO_GROUP_BOUNDARY),
                        Math.min(textLength, position + MAX_LENGTH_TO_GROUP_BOUNDARY));

        while (matcher.find()) {
            if (matcher.start() < position && matcher.end() > position) {
                return matcher;
            }
        }

        return null;
    }

    private static boolean isGroupChar(char c) {
        return c == '(' || (c >= 'a' && c <= 'z') || c == '√';
    }
}
