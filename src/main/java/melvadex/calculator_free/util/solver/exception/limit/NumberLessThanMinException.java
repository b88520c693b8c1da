/*
 * A concrete limit exception that only passes its Number up to NumberLimitException, which stores
 * it.
 */
package melvadex.calculator_free.util.solver.exception.limit;

import melvadex.calculator_free.util.solver.component.Number;

public final class NumberLessThanMinException extends NumberLimitException {

    public NumberLessThanMinException(final Number number) {
        super(number);
    }
}
