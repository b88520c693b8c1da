/*
 * Function domain error for arccosine; its only state, the rejected number, is held by
 * FunctionNotDefinedException.
 */
package melvadex.calculator_free.specific.screen.calculator.solver.exception.operation;

import melvadex.calculator_free.specific.screen.calculator.solver.component.Number;

public final class ArccosineNotDefinedException extends FunctionNotDefinedException {
	public ArccosineNotDefinedException(Number number) {
		super(number);
	}
}
