/*
 * A solver exception type that carries no data; only its class identifies it.
 */
package melvadex.calculator_free.util.solver.exception.limit;

import melvadex.calculator_free.util.solver.exception.MathExpressionSolverException;

public final class PositiveOverflowException extends MathExpressionSolverException {
}
