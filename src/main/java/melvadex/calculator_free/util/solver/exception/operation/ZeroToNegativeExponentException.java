/*
 * A solver exception that keeps only the exponent Number passed to its constructor and returns
 * that same reference from getExponent; the zero base is not stored.
 */
package melvadex.calculator_free.util.solver.exception.operation;

import melvadex.calculator_free.util.solver.component.Number;
import melvadex.calculator_free.util.solver.exception.MathExpressionSolverException;

public final class ZeroToNegativeExponentException extends MathExpressionSolverException {

    private final Number mExponent;

    public ZeroToNegativeExponentException(final Number exponent) {
        mExponent = exponent;
    }

    public Number getExponent() {
        return mExponent;
    }
}
