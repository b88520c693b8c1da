/*
 * An operator or function with a priority, an associativity and an argument count. Performer
 * orders evaluation with isPriorityLessThan and calls the one-argument perform when the count is
 * 1, the two-argument one otherwise. The base versions throw UnsupportedOperationException, so an
 * operation must override the overload matching its count.
 */
package melvadex.calculator_free.specific.screen.calculator.solver.component;

import melvadex.calculator_free.specific.screen.calculator.solver.exception.MathExpressionSolverException;

public class Operation extends Component
{
	private final int mPriority;
	
	private final boolean mLeftAssociative;
	
	private final int mArgumentCount;
	
	public Operation(String designation, boolean leftAssociative, int priority, int argumentCount)
	{
		super(designation);
		mPriority = priority;
		mLeftAssociative = leftAssociative;
		mArgumentCount = argumentCount;
	}
	
	public final boolean isPriorityLessThan(Operation operation)
	{
		// A left-associative operation yields to an equal or higher priority, a right-associative
		// one only to a higher priority. So a chain of equal right-associative priorities is
		// performed right to left.
		return mLeftAssociative && mPriority <= operation.mPriority || mPriority < operation.mPriority;
	}
	
	public final int getArgumentCount()
	{
		return mArgumentCount;
	}
	
	public Number perform(Number value) throws MathExpressionSolverException
	{
		throw new UnsupportedOperationException();
	}
	
	public Number perform(Number left, Number right) throws MathExpressionSolverException
	{
		throw new UnsupportedOperationException();
	}
}
