/*
 * Abstract base for function domain errors that stores the one argument outside the domain; the
 * arcsine, arccosine and logarithm subclasses add nothing, the tangent one adds a field.
 */
package melvadex.calculator_free.specific.screen.calculator.solver.exception.operation;

import melvadex.calculator_free.specific.screen.calculator.solver.component.Number;
import melvadex.calculator_free.specific.screen.calculator.solver.exception.MathExpressionSolverException;

public abstract class FunctionNotDefinedException extends MathExpressionSolverException {
	private final Number mNumber;

	public FunctionNotDefinedException(Number number) {
		mNumber = number;
	}

	public Number getNumber() {
		return mNumber;
	}
}
