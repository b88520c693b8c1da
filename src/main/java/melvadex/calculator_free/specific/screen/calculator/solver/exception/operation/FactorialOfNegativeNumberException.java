/*
 * Solver error for a factorial of a negative number that keeps that argument; Factorial.of itself
 * returns NaN for negative input instead of throwing this.
 */
package melvadex.calculator_free.specific.screen.calculator.solver.exception.operation;

import melvadex.calculator_free.specific.screen.calculator.solver.component.Number;
import melvadex.calculator_free.specific.screen.calculator.solver.exception.MathExpressionSolverException;

public final class FactorialOfNegativeNumberException extends MathExpressionSolverException {
	private final Number mNumber;

	public FactorialOfNegativeNumberException(Number number) {
		mNumber = number;
	}

	public Number getNumber() {
		return mNumber;
	}
}
