/*
 * A solver exception that keeps the single Number passed to its constructor and returns that same
 * reference from getNumber, with no other state.
 */
package melvadex.calculator_free.util.solver.exception.operation;

import melvadex.calculator_free.util.solver.component.Number;
import melvadex.calculator_free.util.solver.exception.MathExpressionSolverException;

public final class FactorialOfNegativeNumberException extends MathExpressionSolverException {

    private final Number mNumber;

    public FactorialOfNegativeNumberException(final Number number) {
        mNumber = number;
    }

    public Number getNumber() {
        return mNumber;
    }
}
