/*
 * Immutable operand and result value: a BigDecimal plus a percentage flag, which divides it by 100
 * when it is read through getMeaningValue. Literals are parsed at 30 significant digits and must
 * lie within the bounds derived from Double.MAX_VALUE.
 */
package melvadex.calculator_free.util.solver.component;

import melvadex.calculator_free.util.solver.exception.limit.NumberLessThanMinException;
import melvadex.calculator_free.util.solver.exception.limit.NumberLimitException;
import melvadex.calculator_free.util.solver.exception.limit.NumberMoreThanMaxException;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public final class Number {
    
    public static final double MIN_DOUBLE_VALUE = -Double.MAX_VALUE;
    public static final double MAX_DOUBLE_VALUE = Double.MAX_VALUE;
    
    
    public static final MathContext MATH_CONTEXT =
            new MathContext(30, RoundingMode.HALF_UP);

    /**
     * Rounding a double to 15 significant digits drops the long binary-expansion tail of values
     * such as 0.1.
     */
    private static final MathContext DECIMAL64_MATH_CONTEXT =
            new MathContext(15, RoundingMode.HALF_UP);

    /**
     * These are ±Double.MAX_VALUE rounded to 30 digits, the bounds that createAndCheckLimits
     * enforces.
     */
    public static final BigDecimal MIN_VALUE = new BigDecimal(MIN_DOUBLE_VALUE, MATH_CONTEXT);
    public static final BigDecimal MAX_VALUE = new BigDecimal(MAX_DOUBLE_VALUE, MATH_CONTEXT);
    
    public static final Number MIN = new Number(MIN_VALUE);
    public static final Number MAX = new Number(MAX_VALUE);

    
    private final BigDecimal mValue;
    
    private final boolean mPercentage;
    

    public Number(double value) {
        this(new BigDecimal(value, DECIMAL64_MATH_CONTEXT));
    }
    
    
    public Number(BigDecimal value) {
        this(value, false);
    }
    
    
    public Number(BigDecimal value, boolean percentage) {
        mValue = value;
        mPercentage = percentage;
    }

    
    /**
     * The text is rounded to 30 significant digits HALF_UP before the bounds are compared; text
     * that is not a number makes the BigDecimal constructor throw NumberFormatException.
     */
    public static Number createAndCheckLimits(String value, boolean percentage) throws NumberLimitException {
        Number number = new Number(new BigDecimal(value, MATH_CONTEXT), percentage);
        if (number.mValue.compareTo(MIN_VALUE) < 0) {
            throw new NumberLessThanMinException(number);
        }
        if (number.mValue.compareTo(MAX_VALUE) > 0) {
            throw new NumberMoreThanMaxException(number);
        }
        return number;
    }

    
    public BigDecimal getMeaningValue() {
        // For example, 50 flagged as a percentage reads as 0.50, because scaleByPowerOfTen moves
        // the point and keeps the digits.
        return mPercentage ? mValue.scaleByPowerOfTen(-2) : mValue;
    }
    
    
    public BigDecimal getValue() {
        return mValue;
    }
    
    
    public boolean isPercentage() {
        return mPercentage;
    }
    
    
    @Override
    public String toString() {
        // BigDecimal's scientific form, such as 1E+5, is shown as 1×10^+5, and a percentage is
        // wrapped as (50)%.
        String str = mValue.toString().replaceFirst("E", "\u00D710^");/*×*/
        return mPercentage ? ("(" + str + ")%") : str;
    }
    
    
}
