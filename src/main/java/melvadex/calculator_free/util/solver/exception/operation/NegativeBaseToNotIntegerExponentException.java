/*
 * A solver exception that records two Numbers, set once in the constructor and read back through
 * separate getters; the constructor takes the base first and the exponent second, so swapping the
 * arguments silently swaps what the getters report.
 */
package melvadex.calculator_free.util.solver.exception.operation;

import melvadex.calculator_free.util.solver.component.Number;
import melvadex.calculator_free.util.solver.exception.MathExpressionSolverException;

public final class NegativeBaseToNotIntegerExponentException extends MathExpressionSolverException {

    private final Number mBase;
    private final Number mExponent;

    public NegativeBaseToNotIntegerExponentException(final Number base, final Number exponent) {
        mBase = base;
        mExponent = exponent;
    }

    public Number getBase() {
        return mBase;
    }

    public Number getExponent() {
        return mExponent;
    }
}
