/*
 * A FunctionNotDefinedException that keeps a second Number beside the inherited one; the
 * constructor takes the inherited value first, hands it to super, and stores numberAsPiMultiplier
 * for its own getter.
 */
package melvadex.calculator_free.util.solver.exception.operation;

import melvadex.calculator_free.util.solver.component.Number;

public final class TangentNotDefinedException extends FunctionNotDefinedException {

    private final Number mNumberAsPiMultiplier;

    public TangentNotDefinedException(final Number number, final Number numberAsPiMultiplier) {
        super(number);
        mNumberAsPiMultiplier = numberAsPiMultiplier;
    }

    public Number getNumberAsPiMultiplier() {
        return mNumberAsPiMultiplier;
    }
}
