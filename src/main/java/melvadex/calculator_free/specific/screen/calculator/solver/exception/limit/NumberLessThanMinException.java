/*
 * Limit error for the lower bound; it only hands the offending number to the shared limit base.
 */
package melvadex.calculator_free.specific.screen.calculator.solver.exception.limit;

import melvadex.calculator_free.specific.screen.calculator.solver.component.Number;

public final class NumberLessThanMinException extends NumberLimitException {
	public NumberLessThanMinException(Number number) {
		super(number);
	}
}
