/*
 * Limit error for the upper bound; it only hands the offending number to the shared limit base.
 */
package melvadex.calculator_free.specific.screen.calculator.solver.exception.limit;

import melvadex.calculator_free.specific.screen.calculator.solver.component.Number;

public final class NumberMoreThanMaxException extends NumberLimitException {
	public NumberMoreThanMaxException(Number number) {
		super(number);
	}
}
