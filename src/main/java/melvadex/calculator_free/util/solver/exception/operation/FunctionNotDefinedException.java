/*
 * An abstract base for function-domain exceptions that stores one Number, passed by each subclass
 * through super, and exposes it through getNumber to whoever catches the exception.
 */
package melvadex.calculator_free.util.solver.exception.operation;

import melvadex.calculator_free.util.solver.component.Number;
import melvadex.calculator_free.util.solver.exception.MathExpressionSolverException;

public abstract class FunctionNotDefinedException extends MathExpressionSolverException {

    private final Number mNumber;

    public FunctionNotDefinedException(final Number number) {
        mNumber = number;
    }

    public Number getNumber() {
        return mNumber;
    }
}
