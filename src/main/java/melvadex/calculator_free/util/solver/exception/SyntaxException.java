/*
 * Raised for malformed expressions, such as unbalanced brackets or missing operands.
 */
package melvadex.calculator_free.util.solver.exception;

public final class SyntaxException extends MathExpressionSolverException {
    
    
}
