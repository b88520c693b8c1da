/*
 * Evaluates an expression string in one left-to-right pass. Numbers and constants go onto an
 * argument stack and operations onto an operation stack, and addOperation performs higher-ranked
 * stacked operations before pushing a new one. An opening bracket pushes a SUBEXPRESSION marker
 * that a closing bracket unwinds to. Adjacent operands get an implicit multiplication. The cursor
 * and the stacks are used up by perform, so each instance evaluates one expression.
 */
package melvadex.calculator_free.specific.screen.calculator.solver;

import melvadex.calculator_free.specific.screen.calculator.solver.component.Component;
import melvadex.calculator_free.specific.screen.calculator.solver.component.Constant;
import melvadex.calculator_free.specific.screen.calculator.solver.component.Number;
import melvadex.calculator_free.specific.screen.calculator.solver.component.Operation;
import melvadex.calculator_free.specific.screen.calculator.solver.exception.MathExpressionSolverException;
import melvadex.calculator_free.specific.screen.calculator.solver.exception.SyntaxException;
import melvadex.calculator_free.specific.screen.calculator.solver.store.OperationStore;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Performer
{
	// Group 1: the number itself, group 2: optional trailing percent signs
	private static final Pattern NUMBER_PATTERN = Pattern.compile("((?:\\d+(?:\\.(?:\\d+)?)?)|(?:\\.\\d+))(%+)?");
	
	private final String mExpression;
	
	private final int mExpressionLength;
	
	private final Matcher mNumberMatcher;
	
	private final Constant[] mConstants;
	
	private final Operation[] mOperationsBetweenArguments;
	
	private final Operation[] mOperationsAtLeftOfArguments;
	
	private final Operation[] mOperationsAtRightOfArguments;
	
	private final List<Number> mArguments = new ArrayList<>(64);
	
	private final List<Operation> mOperations = new ArrayList<>(64);
	
	private int mPosition = 0;
	
	/**
	 * True right after a literal number. A second literal at that point is a syntax error rather
	 * than a product, as in "2.3.4".
	 */
	private boolean mLastParsedComponentIsNumber = false;
	
	/**
	 * Set after a number, constant, closing bracket or right-of-argument operation. It tells
	 * perform to insert a multiplication unless an operation or a closing bracket follows.
	 */
	private boolean mMultiplicationCanBeInserted = false;
	
	Performer
	(
		String mathExpression,
		Constant[] constants,
		Operation[] operationsBetweenArguments,
		Operation[] operationsAtLeftOfArguments,
		Operation[] operationsAtRightOfArguments
	)
	{
		mExpression = mathExpression;
		mExpressionLength = mathExpression.length();
		mNumberMatcher = NUMBER_PATTERN.matcher(mathExpression);
		mConstants = constants;
		mOperationsBetweenArguments = operationsBetweenArguments;
		mOperationsAtLeftOfArguments = operationsAtLeftOfArguments;
		mOperationsAtRightOfArguments = operationsAtRightOfArguments;
	}
	
	Number perform() throws MathExpressionSolverException, InterruptedException
	{
		while(mPosition < mExpressionLength)
		{
			if(Thread.interrupted()) throw new InterruptedException();
			
			// For "2(3)", after the 2 the "(" matches neither an operation nor a closing bracket,
			// so MULTIPLICATION is pushed before the bracket is read. When one of them does match,
			// it has already been consumed, and continue re-checks the loop bound.
			if(mMultiplicationCanBeInserted)
			{
				// Implicit multiplication, e.g. "2(3)" or "2π"
				if(!nextIsOperation(mOperationsBetweenArguments)
				&& !nextIsOperation(mOperationsAtRightOfArguments)
				&& !nextIsRightBracket()
				) addOperation(OperationStore.MULTIPLICATION);
				else continue;
			}
			
			// Left-of-argument operations are tried only after the argument attempt fails. Signs
			// that attempt consumed stay consumed, and any NEGATION it pushed applies to the
			// operation's result.
			if(!nextIsArgumentOrLeftBracket() && !nextIsOperation(mOperationsAtLeftOfArguments)) throw new SyntaxException();
		}
		
		// Performs what remains from the top down; a SUBEXPRESSION still present means an unclosed
		// bracket. Each performOperation pops one entry, so i always indexes the current top.
		for(int i = mOperations.size() - 1; i >= 0; i--)
		{
			if(mOperations.get(i) == OperationStore.SUBEXPRESSION) throw new SyntaxException();
			performOperation();
		}
		
		// Exactly one result must remain; an empty expression, for instance, leaves none.
		if(mArguments.size() != 1) throw new SyntaxException();
		
		return mArguments.get(0);
	}
	
	private boolean nextIsArgumentOrLeftBracket() throws MathExpressionSolverException, InterruptedException
	{
		boolean negative = false;
		
		// '+' signs are skipped and each minus sign flips the sign, so two minus signs before 5
		// give 5. Reaching the end after only signs is a syntax error.
		while(true)
		{
			if(mPosition == mExpressionLength) throw new SyntaxException();
			switch(mExpression.charAt(mPosition))
			{
				case '+': break;
				case '\u2212': if(negative) negative = false; else negative = true; break;
				default:
				{
					if(mNumberMatcher.region(mPosition, mExpressionLength).lookingAt())
					{
						if(mLastParsedComponentIsNumber) throw new SyntaxException();
						
						// The sign is folded into the literal text, so a minus before 5 yields the
						// number -5, not a NEGATION. Trailing percent signs only set the
						// percentage flag, and out-of-range literals throw a limit exception.
						mArguments.add(Number.createAndCheckLimits
						(
							negative ? '-' + mNumberMatcher.group(1) : mNumberMatcher.group(1),
							mNumberMatcher.group(2) != null
						));
						
						mPosition = mNumberMatcher.end();
						mLastParsedComponentIsNumber = true;
						mMultiplicationCanBeInserted = true;
						return true;
					}
					
					// Before a constant, a bracket or anything else, the sign cannot be folded, so
					// NEGATION is pushed instead. It stays pushed even when false is returned
					// below.
					if(negative)
					{
						addOperation(OperationStore.NEGATION);
						mMultiplicationCanBeInserted = false;
					}
					
					if(mExpression.charAt(mPosition) != '(')
					{
						for(Constant constant : mConstants)
						{
							if(nextIsComponent(constant))
							{
								mArguments.add(constant.getValue());
								mMultiplicationCanBeInserted = true;
								return true;
							}
						}
						
						// Nothing matched; the cursor stays after any signs already consumed.
						return false;
					}
					
					// The marker bounds how far nextIsRightBracket performs and makes the final
					// loop reject an unclosed bracket.
					mOperations.add(OperationStore.SUBEXPRESSION);
					mPosition++;
					mLastParsedComponentIsNumber = false;
					mMultiplicationCanBeInserted = false;
					return true;
				}
			}
			
			mPosition++;
		}
	}
	
	private boolean nextIsOperation(Operation[] operations) throws MathExpressionSolverException, InterruptedException
	{
		for(Operation operation : operations)
		{
			if(nextIsComponent(operation))
			{
				addOperation(operation);
				// Only a right-of-argument operation completes an operand, so only it allows a
				// following implicit multiplication.
				mMultiplicationCanBeInserted = operations == mOperationsAtRightOfArguments;
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Compares the designation at the cursor character by character and advances past it only on a
	 * full match; a match cut off by the end of the input fails. The cursor must be inside the
	 * string. Callers take the first match in array order, so of two designations sharing a
	 * prefix, the longer one is found only if it is listed first.
	 */
	private boolean nextIsComponent(Component component)
	{
		String designation = component.getDesignation();
		
		if(designation.charAt(0) == mExpression.charAt(mPosition))
		{
			int designationLength = designation.length();
			
			for(int i = 1; i < designationLength; i++) if(mPosition + i == mExpressionLength || designation.charAt(i) != mExpression.charAt(mPosition + i)) return false;
			
			mPosition += designationLength;
			mLastParsedComponentIsNumber = false;
			return true;
		}
		
		return false;
	}
	
	private boolean nextIsRightBracket() throws MathExpressionSolverException, InterruptedException
	{
		if(mExpression.charAt(mPosition) == ')')
		{
			// Performs everything above the nearest SUBEXPRESSION. With no marker the stack
			// empties, and the isEmpty check turns the stray ')' into a syntax error.
			for(int i = mOperations.size() - 1; i >= 0 && mOperations.get(i) != OperationStore.SUBEXPRESSION; i--)
			{
				performOperation();
			}
			
			if(mOperations.isEmpty()) throw new SyntaxException();
			
			mOperations.remove(mOperations.size() - 1);
			mPosition++;
			mLastParsedComponentIsNumber = false;
			mMultiplicationCanBeInserted = true;
			
			return true;
		}
		
		return false;
	}
	
	private void addOperation(Operation newOperation) throws MathExpressionSolverException, InterruptedException
	{
		// Stops at the first stacked operation the new one does not rank below. For example, a
		// left-associative operation of priority 2 pushed onto one of priority 2 performs the
		// stacked one first, giving left-to-right order.
		for(int i = mOperations.size() - 1; i >= 0 && newOperation.isPriorityLessThan(mOperations.get(i)); i--)
		{
			performOperation();
		}
		
		mOperations.add(newOperation);
	}
	
	private void performOperation() throws MathExpressionSolverException, InterruptedException
	{
		if(Thread.interrupted()) throw new InterruptedException();
		
		Operation operation = mOperations.remove(mOperations.size() - 1);
		int operationArgumentCount = operation.getArgumentCount();
		int argumentCount = mArguments.size();
		
		// A binary operation with only one operand on the stack ends up here as a syntax error.
		if(operationArgumentCount > argumentCount) throw new SyntaxException();
		
		if(operationArgumentCount == 1)
		{
			int argumentIndex1 = argumentCount - 1;
			mArguments.set(argumentIndex1, operation.perform(mArguments.get(argumentIndex1)));
		}
		else
		{
			int argumentIndex1 = argumentCount - 2;
			// Takes the two topmost arguments, left operand below, and replaces them with the
			// single result.
			mArguments.set(argumentIndex1, operation.perform(mArguments.get(argumentIndex1), mArguments.remove(argumentCount - 1)));
		}
	}
}
