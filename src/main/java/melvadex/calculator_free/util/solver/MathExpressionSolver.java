/*
 * Evaluates an expression string to a Number by giving it, with the constant and operation tables,
 * to a new Performer on each call. The trigonometric unit lives in this solver's own
 * OperationStore, and only the prefix operations are read from that instance; the other tables
 * come from static accessors.
 */
package melvadex.calculator_free.util.solver;

import melvadex.calculator_free.util.solver.component.Number;
import melvadex.calculator_free.util.solver.exception.MathExpressionSolverException;
import melvadex.calculator_free.util.solver.store.ConstantStore;
import melvadex.calculator_free.util.solver.store.OperationStore;
import melvadex.calculator_free.util.solver.store.TrigonometricUnit;

public final class MathExpressionSolver {
    
    private /*not final*/ OperationStore mOperationStore;
    
    
    public MathExpressionSolver() {
        mOperationStore = new OperationStore();
    }

    
    public TrigonometricUnit getTrigonometricUnit() {
        return mOperationStore.getTrigonometricUnit();
    }
    
    
    public void setTrigonometricUnit(TrigonometricUnit unit) {
        mOperationStore.setTrigonometricUnit(unit);
    }
    
    
    /**
     * A new Performer is needed per call because it consumes its parse position and stacks as it
     * works.
     */
    public Number solve(String expression) throws MathExpressionSolverException, InterruptedException {
        return new Performer(
                expression, ConstantStore.getAll(), OperationStore.getWhichBetweenArguments(),
                mOperationStore.getWhichAtLeftOfArguments(), OperationStore.getWhichAtRightOfArguments()).perform();
    }
    
    
}
