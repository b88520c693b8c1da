/*
 * Turns a solver Number into display text after rounding it to 15 significant digits. Zero and
 * magnitudes from 0.001 up to but not including 10^12 use plain grouped notation; all others use
 * engineering notation. In both forms the fraction is capped by the max decimal place count from
 * Settings, '−' and non-breaking spaces replace the usual minus sign and separators, and
 * percentages get a '%'.
 */
package melvadex.calculator_free.util.formatter;

import melvadex.calculator_free.util.Settings;
import melvadex.calculator_free.util.solver.component.Number;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public final class NumberFormatter {

    private static final MathContext MATH_CONTEXT = new MathContext(
            15, RoundingMode.HALF_UP
    );

    private static final BigDecimal MIN_ABSOLUTE_VALUE_WITHOUT_EXPONENT = new BigDecimal("1E-3");
    private static final BigDecimal NEXT_AFTER_MAX_ABSOLUTE_VALUE_WITHOUT_EXPONENT
            = new BigDecimal("1E12");

    private static final NumberFormat sWithoutExponentFormat;
    static {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setMinusSign('−');
        symbols.setGroupingSeparator('\u00A0');
        symbols.setDecimalSeparator('.');
        symbols.setExponentSeparator("\u00A0×\u00A010\u00A0^\u00A0");
        // No trailing fraction zeros and digits grouped in threes, e.g. −1234567.5 prints as "−1
        // 234 567.5" when at least one decimal place is allowed.
        sWithoutExponentFormat = new DecimalFormat("###,##0.#", symbols);
        sWithoutExponentFormat.setRoundingMode(RoundingMode.HALF_UP);
        sWithoutExponentFormat.setGroupingUsed(true);
    }

    private static final NumberFormat sWithExponentFormat;
    static {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setMinusSign('−');
        symbols.setGroupingSeparator('\u00A0');
        symbols.setDecimalSeparator('.');
        symbols.setExponentSeparator("\u00A0×\u00A010\u00A0^\u00A0");
        // With up to three integer digits the exponent stays a multiple of three, e.g. 1.5E13
        // prints as "15 × 10 ^ 12".
        sWithExponentFormat = new DecimalFormat("##0.#E0", symbols);
        sWithExponentFormat.setMaximumFractionDigits(Integer.MAX_VALUE);
        sWithExponentFormat.setRoundingMode(RoundingMode.HALF_UP);

    }

    public static String format(Number number) {
        final BigDecimal value = number.getValue().round(MATH_CONTEXT);
        final BigDecimal absoluteValue = value.abs();
        final int decimalPlaceCount = Settings.getInstance().getMaxDecimalPlaceCount();

        String numberString;

        if ((absoluteValue.compareTo(MIN_ABSOLUTE_VALUE_WITHOUT_EXPONENT) >= 0
                && absoluteValue.compareTo(NEXT_AFTER_MAX_ABSOLUTE_VALUE_WITHOUT_EXPONENT) < 0)
                || absoluteValue.compareTo(BigDecimal.ZERO) == 0) {
            // Set on every call, because this format is shared and keeps the last value.
            sWithoutExponentFormat.setMaximumFractionDigits(decimalPlaceCount);
            numberString = sWithoutExponentFormat.format(value);
            return number.isPercentage() ? numberString + '%' : numberString;
        } else {
            numberString = sWithExponentFormat.format(value);
            final int pointPos = numberString.indexOf('.');

            if (pointPos != -1) {
                // The fraction is limited by re-rounding to integer digits plus decimal places as
                // significant digits. With 4 places, "12.345678901234 × 10 ^ 12" has 2 integer
                // digits, so it is rounded to 6 digits and prints "12.3457 × 10 ^ 12"; the minus
                // sign is not counted.
                final int integerPartLength = numberString.charAt(0) == '−'
                        ? pointPos - 1 : pointPos;
                numberString = sWithExponentFormat.format(value.round(
                        new MathContext(integerPartLength + decimalPlaceCount, RoundingMode.HALF_UP)
                ));
            }

            return number.isPercentage() ? '(' + numberString + ")%" : numberString;
        }
    }
}
