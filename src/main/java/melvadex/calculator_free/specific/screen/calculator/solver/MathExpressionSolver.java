/*
 * Public entry point of the expression solver. Each solve call builds a fresh Performer over the
 * constants and the three operation lists and runs it, so no parse state survives between calls.
 * Only the trigonometric unit persists, in this instance's operation store, which also supplies
 * the left-of-argument operations; the other two lists come from static store methods.
 */
package melvadex.calculator_free.specific.screen.calculator.solver;

import melvadex.calculator_free.specific.screen.calculator.solver.component.Number;
import melvadex.calculator_free.specific.screen.calculator.solver.exception.MathExpressionSolverException;
import melvadex.calculator_free.specific.screen.calculator.solver.store.ConstantStore;
import melvadex.calculator_free.specific.screen.calculator.solver.store.OperationStore;
import melvadex.calculator_free.specific.screen.calculator.solver.store.TrigonometricUnit;

public final class MathExpressionSolver
{
	private OperationStore mOperationStore = new OperationStore();
	
	public TrigonometricUnit getTrigonometricUnit()
	{
		return mOperationStore.getTrigonometricUnit();
	}
	
	public void setTrigonometricUnit(TrigonometricUnit trigonometricUnit)
	{
		mOperationStore.setTrigonometricUnit(trigonometricUnit);
	}
	
	/**
	 * Throws InterruptedException if the calling thread is interrupted during evaluation, so a
	 * long calculation can be cancelled.
	 */
	public Number solve(String expression) throws MathExpressionSolverException, InterruptedException
	{
		return new Performer
		(
			expression,
			ConstantStore.getAll(),
			OperationStore.getWhichBetweenArguments(),
			mOperationStore.getWhichAtLeftOfArguments(),
			OperationStore.getWhichAtRightOfArguments()
		).perform();
	}
}
