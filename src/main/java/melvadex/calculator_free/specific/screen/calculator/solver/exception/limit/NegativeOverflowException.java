/*
 * Checked solver error marking a negative overflow; it has no fields or message, so its type alone
 * carries the meaning.
 */
package melvadex.calculator_free.specific.screen.calculator.solver.exception.limit;

import melvadex.calculator_free.specific.screen.calculator.solver.exception.MathExpressionSolverException;

public final class NegativeOverflowException extends MathExpressionSolverException {
	// Exception indicating negative overflow in calculations
}
