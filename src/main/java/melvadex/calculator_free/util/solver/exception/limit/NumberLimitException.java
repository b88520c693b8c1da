/*
 * An abstract limit exception that stores the Number given to its package-private constructor, so
 * only same-package subclasses can create one, and returns it from getNumber.
 */
package melvadex.calculator_free.util.solver.exception.limit;

import melvadex.calculator_free.util.solver.component.Number;
import melvadex.calculator_free.util.solver.exception.MathExpressionSolverException;

public abstract class NumberLimitException extends MathExpressionSolverException {

    private final Number mNumber;

    NumberLimitException(final Number number) {
        mNumber = number;
    }

    public Number getNumber() {
        return mNumber;
    }
}
