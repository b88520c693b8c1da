/*
 * Solver error for a root of a negative number that keeps the negative radicand so a handler can
 * report which value was rejected.
 */
package melvadex.calculator_free.specific.screen.calculator.solver.exception.operation;

import melvadex.calculator_free.specific.screen.calculator.solver.component.Number;
import melvadex.calculator_free.specific.screen.calculator.solver.exception.MathExpressionSolverException;

public final class RootOfNegativeNumberException extends MathExpressionSolverException {
	private final Number mNumber;

	public RootOfNegativeNumberException(Number number) {
		mNumber = number;
	}

	public Number getNumber() {
		return mNumber;
	}
}
