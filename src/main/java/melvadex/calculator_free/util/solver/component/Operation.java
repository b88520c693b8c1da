/*
 * Operator with a priority, an associativity and an argument count that Performer uses to order
 * evaluation. The default perform methods throw UnsupportedOperationException, so an operation
 * must override the one that matches its count.
 */
package melvadex.calculator_free.util.solver.component;

import melvadex.calculator_free.util.solver.exception.MathExpressionSolverException;

public class Operation extends Component {
    
    
    private final int mPriority;
    
    private final boolean mLeftAssociative;
    
    private final int mArgumentCount;
    
    public Operation(String designation, boolean leftAssociative, int priority, int argumentCount) {
        super(designation);
        mPriority = priority;
        mLeftAssociative = leftAssociative;
        mArgumentCount = argumentCount;
    }

    
    /**
     * True when an already stacked operation must be performed before this one is pushed. At equal
     * priority (2 against 2) this gives true only when this operation is left-associative.
     */
    public final boolean isPriorityLessThan(Operation operation) {
        return (mLeftAssociative && mPriority <= operation.mPriority) || (mPriority < operation.mPriority);
    }
    
    
    public final int getArgumentCount() {
        return mArgumentCount;
    }
    
    
    public Number perform(Number argument) throws MathExpressionSolverException {
        throw new UnsupportedOperationException();
    }
    
    
    public Number perform(Number leftArgument, Number rightArgument) throws MathExpressionSolverException {
        throw new UnsupportedOperationException();
    }
    
    
}
