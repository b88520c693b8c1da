/*
 * Abstract checked exception at the root of the solver's error types.
 */
package melvadex.calculator_free.specific.screen.calculator.solver.exception;

public abstract class MathExpressionSolverException extends Exception {
}
