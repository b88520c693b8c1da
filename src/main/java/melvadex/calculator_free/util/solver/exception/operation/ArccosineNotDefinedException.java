/*
 * A concrete FunctionNotDefinedException that only forwards its Number to the parent, which stores
 * it and exposes it through getNumber.
 */
package melvadex.calculator_free.util.solver.exception.operation;

import melvadex.calculator_free.util.solver.component.Number;

public final class ArccosineNotDefinedException extends FunctionNotDefinedException {

    public ArccosineNotDefinedException(final Number number) {
        super(number);
    }
}
