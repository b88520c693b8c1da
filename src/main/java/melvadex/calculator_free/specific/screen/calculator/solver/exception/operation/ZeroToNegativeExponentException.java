/*
 * Solver error for zero raised to a negative exponent; only the exponent is kept, since the base
 * is always zero in this case.
 */
package melvadex.calculator_free.specific.screen.calculator.solver.exception.operation;

import melvadex.calculator_free.specific.screen.calculator.solver.component.Number;
import melvadex.calculator_free.specific.screen.calculator.solver.exception.MathExpressionSolverException;

public final class ZeroToNegativeExponentException extends MathExpressionSolverException {
	private final Number mExponent;

	public ZeroToNegativeExponentException(Number exponent) {
		mExponent = exponent;
	}

	public Number getExponent() {
		return mExponent;
	}
}
