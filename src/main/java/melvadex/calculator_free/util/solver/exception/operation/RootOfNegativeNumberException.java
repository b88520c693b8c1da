/*
 * A solver exception that keeps the single Number passed to its constructor and returns that same
 * reference from getNumber, with no other state.
 */
package melvadex.calculator_free.util.solver.exception.operation;

import melvadex.calculator_free.util.solver.component.Number;
import melvadex.calculator_free.util.solver.exception.MathExpressionSolverException;

public final class RootOfNegativeNumberException extends MathExpressionSolverException {

    private final Number mNumber;

    public RootOfNegativeNumberException(final Number number) {
        mNumber = number;
    }

    public Number getNumber() {
        return mNumber;
    }
}
