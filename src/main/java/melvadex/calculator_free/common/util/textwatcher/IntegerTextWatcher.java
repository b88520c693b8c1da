/*
 * Reformats an EditText's integer text with grouping separators as the user types and clamps the
 * value to a min/max range. afterTextChanged strips separators, keeps typed leading zeroes, parses
 * to long, clamps, reformats, then shifts the cursor by the change in separator count before it.
 * Writing back uses setText, which runs watchers again, so mMustIgnoreChanges makes that nested
 * call return at once. removeFormatting is public so callers can recover the plain digits.
 */
package melvadex.calculator_free.common.util.textwatcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public class IntegerTextWatcher implements TextWatcher {
    /**
     * Default-locale symbols, read once at class load, shared by the format and by the separator
     * and minus constants so they agree.
     */
    private static final DecimalFormatSymbols sFormatSymbols = new DecimalFormatSymbols();
    private static final NumberFormat sNumberFormat = new DecimalFormat("#,###", sFormatSymbols);

    static {
        sNumberFormat.setRoundingMode(RoundingMode.HALF_UP);
        sNumberFormat.setGroupingUsed(true);
    }

    private static final char MINUS_SIGN = sFormatSymbols.getMinusSign();
    private static final char GROUPING_SEPARATOR = sFormatSymbols.getGroupingSeparator();

    private final EditText mEditText;
    /**
     * Set only while this watcher writes its own text.
     */
    private boolean mMustIgnoreChanges = false;
    private final long mMinValue;
    private final long mMaxValue;

    public IntegerTextWatcher(@NonNull EditText editText) {
        // The full long range means no value is ever clamped.
        this(editText, Long.MIN_VALUE, Long.MAX_VALUE);
    }

    public IntegerTextWatcher(@NonNull EditText editText, long minValue, long maxValue) {
        mEditText = editText;
        mMinValue = minValue;
        mMaxValue = maxValue;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mMustIgnoreChanges) {
            return;
        }
        String simplifiedStr = removeFormatting(s.toString());
        int length = simplifiedStr.length();
        // An empty field, or one holding only separators, is left untouched.
        if (length < 1) {
            return;
        }
        int leadingZeroesStart;
        String leadingZeroes = "";

        // Process leading zeroes
        if (simplifiedStr.charAt(0) == MINUS_SIGN) {
            leadingZeroesStart = 1;
        } else {
            leadingZeroesStart = 0;
        }
        int i;
        for (i = leadingZeroesStart; i < length; ++i) {
            if (simplifiedStr.charAt(i) == '0') {
                continue;
            }
            break;
        }
        if (leadingZeroesStart < i) {
            leadingZeroes = simplifiedStr.substring(leadingZeroesStart, i);
        }

        long value;
        try {
            // Text parseLong rejects, such as a lone "-" or a value beyond the long range, is left
            // as typed.
            value = Long.parseLong(simplifiedStr);
        } catch (NumberFormatException e) {
            return;
        }
        // Example: with a range of 0 to 100, typing 250 is rewritten to 100.
        if (value < mMinValue) {
            value = mMinValue;
        } else if (value > mMaxValue) {
            value = mMaxValue;
        }

        // Remember old selection position:
        int selectionPos = mEditText.getSelectionEnd();

        // Remember how many group separators are before current selection position:
        int groupingSeparatorCountBefore = calculateGroupingSeparatorCount(s, selectionPos);

        // Example "0012345" becomes "12,345" with "00" put back in front, giving "0012,345".
        String newString = sNumberFormat.format(value);
        if (value != 0) {
            // The zeros are reinserted after any minus sign of the new value: -7 with "00" becomes
            // "-007".
            final int zeroesStart = value < 0 ? 1 : 0;
            newString = newString.substring(0, zeroesStart) + leadingZeroes + newString.substring(zeroesStart);
        } else {
            // A zero value keeps only the typed zeroes
            newString = leadingZeroes;
        }

        // Convert new position to the same place before group separators as in old string:
        int newLength = newString.length();
        // Only the separators before the old cursor position are counted, capped at the new
        // length. Example: "1234" with the cursor at 4 becomes "1,234"; one separator is now
        // before it, so the cursor moves to 5.
        int selectionShift = calculateGroupingSeparatorCount(newString, Math.min(newLength, selectionPos));
        selectionPos += selectionShift - groupingSeparatorCountBefore;
        selectionPos = Math.min(newLength, selectionPos);
        // A cursor landing just after a separator is moved before it.
        if (selectionPos > 0 && (newString.charAt(selectionPos - 1) == GROUPING_SEPARATOR)) {
            --selectionPos;
        }

        // The guard stays set across both setText and setSelection, so neither triggers
        // reformatting.
        mMustIgnoreChanges = true;

        mEditText.setText(newString);
        mEditText.setSelection(selectionPos);

        mMustIgnoreChanges = false;
    }

    public static String removeFormatting(String formattedString) {
        // Only grouping separators are removed; the minus sign and leading zeroes stay.
        return formattedString.replace(String.valueOf(GROUPING_SEPARATOR), "");
    }

    /**
     * Counts separators in the first pos characters; pos must not exceed the length of s.
     */
    private static int calculateGroupingSeparatorCount(CharSequence s, int pos) {
        int result = 0;
        for (int j = 0; j < pos; ++j) {
            if (s.charAt(j) == GROUPING_SEPARATOR) {
                ++result;
            }
        }
        return result;
    }
}
