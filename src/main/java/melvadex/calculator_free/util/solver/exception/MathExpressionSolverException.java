/*
 * Checked base type for errors reported by the expression solver.
 */
package melvadex.calculator_free.util.solver.exception;

public abstract class MathExpressionSolverException extends Exception {
    
    
}
