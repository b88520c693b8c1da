/*
 * Static helpers for null-aware comparison, email checks, whitespace detection and cleanup,
 * truncation, capitalisation and joining of strings. The cleanup methods run several precompiled
 * patterns in a fixed order, and each step works on the result of the one before.
 */
package melvadex.calculator_free.common.util;

import android.util.Patterns;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern PATTERN_NON_SPACE = Pattern.compile("\\S");
    /**
     * Java's \s covers only ASCII whitespace, so the Unicode separator category Z is added to also
     * catch spaces such as the no-break space.
     */
    private static final Pattern PATTERN_SPACE = Pattern.compile("[\\s\\p{Z}]");
    private static final Pattern PATTERN_EXTRA_SPACES_AT_START = Pattern.compile("^\\s+");
    private static final Pattern PATTERN_EXTRA_SPACES_INSIDE_SINGLE_LINE_TEXT = Pattern.compile("\\s+");
    private static final Pattern PATTERN_EXTRA_SPACES_INSIDE_MULTI_LINE_TEXT = Pattern.compile(" {2,}");
    /**
     * The run of line breaks is captured so that replacing with "$1" keeps the breaks and drops
     * the spaces on either side.
     */
    private static final Pattern PATTERN_EXTRA_SPACES_NEAR_LINE_BREAKS = Pattern.compile(" *(\n+) *");
    private static final Pattern PATTERN_EXTRA_SPACES_AT_END = Pattern.compile("\\s+$");
    private static final Pattern PATTERN_EXTRA_LINE_BREAKS = Pattern.compile("\n{3,}");

    public static boolean safeEquals(String string1, String string2) {
        return string1 == null ? string2 == null : string1.equals(string2);
    }

    public static boolean isNullOrEmpty(CharSequence string) {
        return string == null || string.length() < 1;
    }

    /**
     * True only when exactly one side is null or empty: null to "" gives false, "" to "a" gives
     * true.
     */
    public static boolean isNullOrEmptyChanged(CharSequence oldString, CharSequence newString) {
        boolean oldStringIsNullOrEmpty = isNullOrEmpty(oldString);
        boolean newStringIsNullOrEmpty = isNullOrEmpty(newString);
        return oldStringIsNullOrEmpty && !newStringIsNullOrEmpty || !oldStringIsNullOrEmpty && newStringIsNullOrEmpty;
    }

    public static boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean containsNonSpaceCharacter(CharSequence text) {
        Matcher matcher = PATTERN_NON_SPACE.matcher(text);
        return matcher.find();
    }

    public static boolean containsSpaces(CharSequence text) {
        Matcher matcher = PATTERN_SPACE.matcher(text);
        return matcher.find();
    }

    public static String removeSpaces(CharSequence text) {
        Matcher matcher = PATTERN_SPACE.matcher(text);
        return matcher.replaceAll("");
    }

    /**
     * Every whitespace run, tabs and line breaks included, becomes one space after the leading run
     * is dropped, so "  a \t b\n" becomes "a b " and then "a b" once the trailing space goes.
     */
    public static String removeExtraSpacesForSingleLineText(String text) {
        Matcher matcherExtraSpacesAtStart = PATTERN_EXTRA_SPACES_AT_START.matcher(text);
        text = matcherExtraSpacesAtStart.replaceFirst("");

        Matcher matcherExtraSpacesInside = PATTERN_EXTRA_SPACES_INSIDE_SINGLE_LINE_TEXT.matcher(text);
        text = matcherExtraSpacesInside.replaceAll(" ");

        Matcher matcherExtraSpacesAtEnd = PATTERN_EXTRA_SPACES_AT_END.matcher(text);
        text = matcherExtraSpacesAtEnd.replaceFirst("");

        return text;
    }

    /**
     * Only runs of plain spaces are collapsed here, so tabs inside a line survive. Example: "a
     * \n\n\n\n  b" becomes "a \n\n\n\n b", then "a \n\n b", then "a\n\nb".
     */
    public static String removeExtraSpacesForMultiLineText(String text) {
        Matcher matcherExtraSpacesAtStart = PATTERN_EXTRA_SPACES_AT_START.matcher(text);
        text = matcherExtraSpacesAtStart.replaceFirst("");

        Matcher matcherExtraSpacesInside = PATTERN_EXTRA_SPACES_INSIDE_MULTI_LINE_TEXT.matcher(text);
        text = matcherExtraSpacesInside.replaceAll(" ");
        // Each carriage return becomes its own break, so "\r\n" counts as two breaks before runs
        // of three or more are cut down to one blank line.
        text = text.replace('\r', '\n');

        Matcher matcherExtraLineBreaks = PATTERN_EXTRA_LINE_BREAKS.matcher(text);
        text = matcherExtraLineBreaks.replaceAll("\n\n");

        Matcher matcherExtraSpacesNearLineBreaks = PATTERN_EXTRA_SPACES_NEAR_LINE_BREAKS.matcher(text);
        text = matcherExtraSpacesNearLineBreaks.replaceAll("$1");

        Matcher matcherExtraSpacesAtEnd = PATTERN_EXTRA_SPACES_AT_END.matcher(text);
        text = matcherExtraSpacesAtEnd.replaceFirst("");

        return text;
    }

    /**
     * A longer string is cut to maxLength characters and then gets an ellipsis, so the result is
     * maxLength + 1 characters long. A null string is returned as null.
     */
    public static String limitLength(String string, int maxLength) {
        if (string == null) {
            return null;
        }
        if (string.length() > maxLength) {
            return string.substring(0, maxLength) + "\u2026";
        }
        return string;
    }

    public static String firstCharacterToUpperCase(String string) {
        // An empty string is returned unchanged. The first character is upper-cased with the
        // default locale.
        if (!string.isEmpty()) {
            string = string.substring(0, 1).toUpperCase() + string.substring(1);
        }
        return string;
    }

    /**
     * Null elements are written as "null" through String.valueOf, and an empty list gives "".
     */
    public static <T> String join(List<T> list, String delim) {
        final StringBuilder builder = new StringBuilder();
        int size = list.size();

        for (int i = 0; i < size; ++i) {
            if (i > 0) {
                builder.append(delim);
            }

            T value = list.get(i);
            builder.append(String.valueOf(value));
        }

        return builder.toString();
    }

}
