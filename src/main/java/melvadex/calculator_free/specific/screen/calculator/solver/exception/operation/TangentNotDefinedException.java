/*
 * Tangent domain error that, beyond the argument kept by its base class, also stores a second
 * Number given as the argument's pi multiplier, so both forms can be shown.
 */
package melvadex.calculator_free.specific.screen.calculator.solver.exception.operation;

import melvadex.calculator_free.specific.screen.calculator.solver.component.Number;

public final class TangentNotDefinedException extends FunctionNotDefinedException {
	private final Number mNumberAsPiMultiplier;

	public TangentNotDefinedException(Number number, Number numberAsPiMultiplier) {
		super(number);
		mNumberAsPiMultiplier = numberAsPiMultiplier;
	}

	public Number getNumberAsPiMultiplier() {
		return mNumberAsPiMultiplier;
	}
}
