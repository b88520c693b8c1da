/*
 * A solver exception that keeps only the dividend Number passed to its constructor and returns
 * that same reference from getDividend; no divisor is stored.
 */
package melvadex.calculator_free.util.solver.exception.operation;

import melvadex.calculator_free.util.solver.component.Number;
import melvadex.calculator_free.util.solver.exception.MathExpressionSolverException;

public final class DivisionByZeroException extends MathExpressionSolverException {

    private final Number mDividend;

    public DivisionByZeroException(final Number dividend) {
        mDividend = dividend;
    }

    public Number getDividend() {
        return mDividend;
    }
}
