/*
 * Moves selection bounds that fall inside a function opener such as "sin(" or "√(" to its edges. A
 * start inside an opener moves to its start, and an end inside one moves to its end. When the
 * opener at the start also reaches the end, the whole opener becomes the selection.
 */
package melvadex.calculator_free.specific.screen.calculator.util;

import melvadex.calculator_free.common.view.EditText;
import melvadex.calculator_free.util.formatter.Selection;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SelectionCorrector {
    /**
     * The longest opener, "asin(", has five chars, so a position strictly inside any opener is
     * within four chars of both of its ends.
     */
    private static final int MAX_LENGTH_TO_GROUP_BOUNDARY = 4;

    private static final Pattern GROUP_PATTERN = Pattern.compile(
            "(?:√|sin|cos|tan|a(?:sin|cos|tan)|l(?:n|g))\\("
    );

    public static Selection correct(EditText editText) {
        return correct(editText, editText.getSelectionStart(), editText.getSelectionEnd());
    }

    public static Selection correct(EditText editText, int selectionStart, int selectionEnd) {
        CharSequence text = editText.getText();

        Matcher m = findGroupAt(selectionStart, text);
        if (m != null) {
            selectionStart = m.start();
            int groupEnd = m.end();
            if (groupEnd >= selectionEnd) {
                return new Selection(selectionStart, groupEnd);
            }
        }

        m = findGroupAt(selectionEnd, text);

        return new Selection(selectionStart, m != null ? m.end() : selectionEnd);
    }

    /**
     * Returns null at either text end, or when the chars on either side are not letters, '(' or
     * '√'. Otherwise, only an opener that strictly spans the position counts.
     */
    private static Matcher findGroupAt(int selectionEnd, CharSequence text) {
        int textLength = text.length();
        if (selectionEnd == textLength || selectionEnd == 0 ||
                !isGroupChar(text.charAt(selectionEnd - 1)) ||
                !isGroupChar(text.charAt(selectionEnd))) {
            return null;
        }

        Matcher m = GROUP_PATTERN.matcher(text).region(Math.max(0,
                selectionEnd - MAX_LENGTH_TO_GROUP_BOUNDARY), Math.min(textLength, selectionEnd +
                MAX_LENGTH_TO_GROUP_BOUNDARY));

        while (m.find()) {
            if (m.start() < selectionEnd && m.end() > selectionEnd) {
                return m;
            }
        }

        return null;
    }

    private static boolean isGroupChar(char c) {
        return c == '(' || c == '√' || (c >= 'a' && c <= 'z');
    }
}
