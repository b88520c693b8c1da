/*
 * Turns a Number into display text. The value is rounded to 15 significant digits, then shown
 * grouped and plain when zero or between 0.001 and just under 10^12, otherwise in engineering
 * notation. The decimal place limit comes from SettingsScreen, and percentages get a % suffix.
 */
package melvadex.calculator_free.specific.screen.calculator.util;

import melvadex.calculator_free.specific.screen.settings.SettingsScreen;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public final class NumberFormatter {
    private static final MathContext MATH_CONTEXT = new MathContext(15, RoundingMode.HALF_UP);

    private static final BigDecimal MIN_ABSOLUTE_VALUE_WITHOUT_EXPONENT = new BigDecimal("1E-3");

    private static final BigDecimal NEXT_AFTER_MAX_ABSOLUTE_VALUE_WITHOUT_EXPONENT =
            new BigDecimal("1E12");

    private static final NumberFormat sWithoutExponentFormat;
    private static final NumberFormat sWithExponentFormat;

    static {
        // The minus sign and the space grouping separator are the same chars ExpressionFormatter
        // treats as an operator and a digit group separator.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setMinusSign('−');
        symbols.setGroupingSeparator(' ');
        symbols.setDecimalSeparator('.');
        symbols.setExponentSeparator(" × 10 ^ ");

        sWithoutExponentFormat = new DecimalFormat("###,##0.#", symbols);
        sWithoutExponentFormat.setRoundingMode(RoundingMode.HALF_UP);
        sWithoutExponentFormat.setGroupingUsed(true);

        // With three integer digits allowed, exponents are multiples of three: 12345678901234 is
        // shown as 12.345678901234 × 10 ^ 12.
        sWithExponentFormat = new DecimalFormat("##0.#E0", symbols);
        sWithExponentFormat.setMaximumFractionDigits(Integer.MAX_VALUE);
        sWithExponentFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    public static String format(melvadex.calculator_free.specific.screen.calculator.solver.component.Number number) {
        BigDecimal rounded = number.getValue().round(MATH_CONTEXT);
        BigDecimal absolute = rounded.abs();
        int decimalPlaces =
                SettingsScreen.getInstance().getMaxDecimalPlaceCount();
        String formatted;
        if ((absolute.compareTo(MIN_ABSOLUTE_VALUE_WITHOUT_EXPONENT) >= 0 && absolute
                .compareTo(NEXT_AFTER_MAX_ABSOLUTE_VALUE_WITHOUT_EXPONENT) < 0) || absolute
                .compareTo(BigDecimal.ZERO) == 0) {
            // The shared format is reconfigured on every call, so a changed setting takes effect
            // immediately.
            sWithoutExponentFormat.setMaximumFractionDigits(decimalPlaces);
            formatted = sWithoutExponentFormat.format(rounded);
            if (number.isPercentage()) {
                formatted += '%';
            }
            return formatted;
        }

        formatted = sWithExponentFormat.format(rounded);
        int indexOfDot = formatted.indexOf('.');
        if (indexOfDot != -1) {
            // Re-rounds to the mantissa's integer digits plus the allowed decimal places. For the
            // value above with 3 places, the dot is at 2, and 5 significant digits give 12.346 ×
            // 10 ^ 12.
            formatted = sWithExponentFormat.format(rounded.round(new MathContext(
                    (formatted.charAt(0) == '−' ? indexOfDot - 1 : indexOfDot) + decimalPlaces,
                    RoundingMode.HALF_UP)));
        }
        if (number.isPercentage()) {
            formatted = '(' + formatted + ")%";
        }

        return formatted;
    }
}
