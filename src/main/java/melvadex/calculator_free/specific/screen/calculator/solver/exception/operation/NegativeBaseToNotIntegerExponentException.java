/*
 * Solver error for a negative base raised to a non-integer exponent, keeping both operands because
 * the failure depends on the pair, e.g. base -8 with exponent 0.5 fails while -8 with exponent 2
 * would not.
 */
package melvadex.calculator_free.specific.screen.calculator.solver.exception.operation;

import melvadex.calculator_free.specific.screen.calculator.solver.component.Number;
import melvadex.calculator_free.specific.screen.calculator.solver.exception.MathExpressionSolverException;

public final class NegativeBaseToNotIntegerExponentException extends MathExpressionSolverException {
	private final Number mBase;
	private final Number mExponent;

	public NegativeBaseToNotIntegerExponentException(Number base, Number exponent) {
		mBase = base;
		mExponent = exponent;
	}

	public Number getBase() {
		return mBase;
	}

	public Number getExponent() {
		return mExponent;
	}
}
