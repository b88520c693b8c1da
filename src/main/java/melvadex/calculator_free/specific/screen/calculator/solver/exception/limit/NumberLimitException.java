/*
 * Abstract base for the two bound errors, keeping the out-of-range number for handlers to read
 * back. Its constructor is package-private, so only classes in this package can extend it.
 */
package melvadex.calculator_free.specific.screen.calculator.solver.exception.limit;

import melvadex.calculator_free.specific.screen.calculator.solver.component.Number;
import melvadex.calculator_free.specific.screen.calculator.solver.exception.MathExpressionSolverException;

public abstract class NumberLimitException extends MathExpressionSolverException {
	private final Number mNumber;

	NumberLimitException(Number number) {
		mNumber = number;
	}

	public Number getNumber() {
		return mNumber;
	}
}
