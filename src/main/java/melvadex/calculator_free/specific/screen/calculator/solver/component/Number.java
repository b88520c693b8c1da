/*
 * Solver value: a BigDecimal plus a flag for trailing percent signs. getMeaningValue applies the
 * flag as division by 100, while getValue and toString keep the typed figure. Literals are rounded
 * to 30 significant digits and checked against the bounds MIN_VALUE and MAX_VALUE, which are
 * ±Double.MAX_VALUE rounded the same way.
 */
package melvadex.calculator_free.specific.screen.calculator.solver.component;

import melvadex.calculator_free.specific.screen.calculator.solver.exception.limit.NumberLessThanMinException;
import melvadex.calculator_free.specific.screen.calculator.solver.exception.limit.NumberLimitException;
import melvadex.calculator_free.specific.screen.calculator.solver.exception.limit.NumberMoreThanMaxException;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public final class Number
{
	/**
	 * Doubles are cut to 15 significant digits, so 0.1 becomes 0.100000000000000 instead of its
	 * exact binary expansion.
	 */
	private static final MathContext DECIMAL64_MATH_CONTEXT = new MathContext(15, RoundingMode.HALF_UP);
	
	public static final MathContext MATH_CONTEXT = new MathContext(30, RoundingMode.HALF_UP);
	
	public static final double MIN_DOUBLE_VALUE = -Double.MAX_VALUE;
	
	public static final double MAX_DOUBLE_VALUE = Double.MAX_VALUE;
	
	public static final BigDecimal MIN_VALUE = new BigDecimal(MIN_DOUBLE_VALUE, MATH_CONTEXT);
	
	public static final BigDecimal MAX_VALUE = new BigDecimal(MAX_DOUBLE_VALUE, MATH_CONTEXT);
	
	public static final Number MIN = new Number(MIN_VALUE);
	
	public static final Number MAX = new Number(MAX_VALUE);
	
	private final BigDecimal mValue;
	
	private final boolean mPercentage;
	
	public Number(double value)
	{
		this(new BigDecimal(value, DECIMAL64_MATH_CONTEXT));
	}
	
	public Number(BigDecimal value)
	{
		this(value, false);
	}
	
	public Number(BigDecimal value, boolean percentage)
	{
		mValue = value;
		mPercentage = percentage;
	}
	
	/**
	 * The literal is rounded before the range check, so it is rejected only if it still lies
	 * outside the limits after rounding. Malformed text throws NumberFormatException.
	 */
	public static Number createAndCheckLimits(String value, boolean percentage) throws NumberLimitException
	{
		Number number = new Number(new BigDecimal(value, MATH_CONTEXT), percentage);
		if(number.mValue.compareTo(MIN_VALUE) < 0) throw new NumberLessThanMinException(number);
		if(number.mValue.compareTo(MAX_VALUE) > 0) throw new NumberMoreThanMaxException(number);
		return number;
	}
	
	public BigDecimal getMeaningValue()
	{
		// For example, 12.5% yields 0.125; scaleByPowerOfTen only shifts the scale and never
		// rounds.
		return mPercentage ? mValue.scaleByPowerOfTen(-2) : mValue;
	}
	
	public BigDecimal getValue()
	{
		return mValue;
	}
	
	public boolean isPercentage()
	{
		return mPercentage;
	}
	
	@Override public String toString()
	{
		// For example, 1.5E+20 is shown as 1.5×10^+20, and a percentage prints as (12.5)%.
		String value = mValue.toString().replaceFirst("E", "×10^");
		return mPercentage ? '(' + value + ")%" : value;
	}
}
