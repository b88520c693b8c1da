package melvadex.calculator_free.specific.screen.calculator.solver.exception;

/**
 * Final and fieldless, so only its type tells callers what failed.
 */
public final class SyntaxException extends MathExpressionSolverException {
	// Exception indicating syntax errors in math expressions
}
