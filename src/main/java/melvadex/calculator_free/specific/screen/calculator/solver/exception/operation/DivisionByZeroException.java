/*
 * Solver error for division by zero that keeps the dividend rather than the zero divisor, so a
 * handler can report what was being divided.
 */
package melvadex.calculator_free.specific.screen.calculator.solver.exception.operation;

import melvadex.calculator_free.specific.screen.calculator.solver.component.Number;
import melvadex.calculator_free.specific.screen.calculator.solver.exception.MathExpressionSolverException;

public final class DivisionByZeroException extends MathExpressionSolverException {
	private final Number mDividend;

	public DivisionByZeroException(Number dividend) {
		mDividend = dividend;
	}

	public Number getDividend() {
		return mDividend;
	}
}
