/*
 * Parses and evaluates an expression in one left-to-right pass, in the manner of the shunting-yard
 * method. Operands go onto mArguments and pending operations onto mOperations. A stacked operation
 * is performed when a new one ranks below it, when a closing bracket reaches it, or when input
 * ends. An opening bracket pushes the SUBEXPRESSION marker, and operands written side by side get
 * an implicit multiplication. Each instance holds its own position and stacks, so it serves a
 * single expression.
 */
package melvadex.calculator_free.util.solver;

import melvadex.calculator_free.util.solver.component.Component;
import melvadex.calculator_free.util.solver.component.Constant;
import melvadex.calculator_free.util.solver.component.Number;
import melvadex.calculator_free.util.solver.component.Operation;
import melvadex.calculator_free.util.solver.exception.MathExpressionSolverException;
import melvadex.calculator_free.util.solver.exception.SyntaxException;
import melvadex.calculator_free.util.solver.store.OperationStore;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Performer {
    
    /**
     * Matches an unsigned number, with an optional fraction or a leading point, and then any
     * percent signs. For "12.5%%", group 1 is "12.5" and group 2 is "%%"; any count of percent
     * signs sets only the one percentage flag.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile(
            "((?:\\d+(?:\\.(?:\\d+)?)?)|(?:\\.\\d+))(%+)?");
    
    
    private final String mExpression;
    
    private final int mExpressionLength;
    
    private final Matcher mNumberMatcher;
    
    private final List<Number> mArguments = new ArrayList<>(64);
    
    private final List<Operation> mOperations = new ArrayList<>(64);
    
    private final Constant[] mConstants;
    private final Operation[] mOperationsBetweenArguments;
    private final Operation[] mOperationsAtLeftOfArguments;
    private final Operation[] mOperationsAtRightOfArguments;
    
    private int mPosition = 0;
    
    /**
     * A literal read straight after another literal raises SyntaxException even when a
     * multiplication was just inserted, because inserting it does not clear this flag.
     */
    private boolean mLastParsedComponentIsNumber = false;
    /**
     * Set after an operand, a closing bracket or a postfix operation; while it is set, an infix or
     * postfix operation or ')' is tried before a multiplication is inserted.
     */
    private boolean mMultiplicationCanBeInserted = false;
    
    
    Performer(String expression, Constant[] constants, Operation[] operationsBetweenArguments,
              Operation[] operationsAtLeftOfArguments, Operation[] operationsAtRightOfArguments) {
        mExpression = expression;
        mExpressionLength = expression.length();
        mNumberMatcher = NUMBER_PATTERN.matcher(expression);
        
        mConstants = constants;
        mOperationsBetweenArguments = operationsBetweenArguments;
        mOperationsAtLeftOfArguments = operationsAtLeftOfArguments;
        mOperationsAtRightOfArguments = operationsAtRightOfArguments;
    }

    
    Number perform() throws MathExpressionSolverException, InterruptedException {
        while (mPosition < mExpressionLength) {
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }

            // So "2(3)" becomes 2×(3). The continue re-runs the loop because an infix operation
            // still needs its right operand, and ')' or a postfix operation may be followed by
            // more.
            if (mMultiplicationCanBeInserted) {
                if (nextIsOperation(mOperationsBetweenArguments) ||
                    nextIsOperation(mOperationsAtRightOfArguments) ||
                    nextIsRightBracket()
                ) {
                    continue;
                }
                addOperation(OperationStore.MULTIPLICATION);
            }

            if (!nextIsArgumentOrLeftBracket() && !nextIsOperation(mOperationsAtLeftOfArguments)) {
                throw new SyntaxException();
            }
        }
        // A SUBEXPRESSION still stacked means an unclosed '('. An operation with too few operands,
        // as after a trailing infix operation, fails in performOperation.
        for (int i = mOperations.size() - 1; i >= 0; i--) {
            if (mOperations.get(i) == OperationStore.SUBEXPRESSION) {
                throw new SyntaxException();
            }
            performOperation();
        }
        // An empty expression leaves no value here and so is a syntax error.
        if (mArguments.size() != 1) {
            throw new SyntaxException();
        }

        return mArguments.get(0);
    }
    
    
    /**
     * Folds a run of '+' and '−' signs into one sign, each '−' flipping it, so "−−5" reads as 5.
     * Running out of input while skipping signs is a syntax error.
     */
    private boolean nextIsArgumentOrLeftBracket() throws MathExpressionSolverException, InterruptedException {
        boolean negation = false;
        char c;
        for (;;) {
            if (mPosition == mExpressionLength) {
                throw new SyntaxException();
            }
            c = mExpression.charAt(mPosition);
            if (c != '+' && c != '\u2212') {/*+ -*/
                break;
            }
            if (c == '\u2212') {/* -*/
                negation = !negation;
            }
            ++mPosition;
        }
        /*number*/
        if (mNumberMatcher.region(mPosition, mExpressionLength).lookingAt()) {
            if (mLastParsedComponentIsNumber) {
                throw new SyntaxException();
            }
            // A sign right before a literal becomes part of its text, so "−3%" yields Number("-3",
            // percentage) and no NEGATION operation.
            mArguments.add(Number.createAndCheckLimits(
                    (negation ? "-" : "") + mNumberMatcher.group(1), mNumberMatcher.group(2) != null));
            
            mPosition = mNumberMatcher.end();
            mLastParsedComponentIsNumber = true;
            mMultiplicationCanBeInserted = true;
            return true;
        }
        /*-*/
        if (negation) {
            // Before a bracket or constant, the sign becomes a NEGATION operation, pushed through
            // addOperation like any other.
            addOperation(OperationStore.NEGATION);
            mMultiplicationCanBeInserted = false;
        }
        /*(*/
        if (mExpression.charAt(mPosition) == '(') {
            // The marker stops the pop loop in nextIsRightBracket, which removes it.
            mOperations.add(OperationStore.SUBEXPRESSION);
            ++mPosition;
            mLastParsedComponentIsNumber = false;
            mMultiplicationCanBeInserted = false;
            return true;
        }
        /*constant*/
        for (Constant constant : mConstants) {
            if (nextIsComponent(constant)) {
                mArguments.add(constant.getValue());
                
                mMultiplicationCanBeInserted = true;
                return true;
            }
        }
        
        return false;
    }

    
    private boolean nextIsOperation(Operation[] operations) throws MathExpressionSolverException, InterruptedException {
        for (Operation operation : operations) {
            if (nextIsComponent(operation)) {
                addOperation(operation);
                
                // Only a postfix operation leaves an operand last, so only then may a
                // multiplication follow; the arrays are compared by identity.
                mMultiplicationCanBeInserted = operations == mOperationsAtRightOfArguments;
                return true;
            }
        }
        return false;
    }
    
    
    /**
     * Advances past the designation only on a full match, and a designation that runs past the end
     * fails. Callers must keep mPosition inside the string and designations non-empty, because of
     * the charAt calls.
     */
    private boolean nextIsComponent(Component component) {
        String designation = component.getDesignation();
        if (designation.charAt(0) != mExpression.charAt(mPosition)) {
            return false;
        }
        
        int len = designation.length();
        for (int i = 1; i < len; i++) {
            if (mPosition + i == mExpressionLength || designation.charAt(i) != mExpression.charAt(mPosition + i)) {
                return false;
            }
        }
        
        mPosition += len;
        mLastParsedComponentIsNumber = false;
        return true;
    }

    
    /**
     * Performs stacked operations down to the nearest SUBEXPRESSION and then removes it; an empty
     * stack means there was no matching '('. The closed bracket then counts as an operand, so
     * "(2)3" multiplies.
     */
    private boolean nextIsRightBracket() throws MathExpressionSolverException, InterruptedException {
        if (mExpression.charAt(mPosition) != ')') {
            return false;
        }
        
        for (int i = mOperations.size() - 1; i >= 0; i--) {
            if (mOperations.get(i) == OperationStore.SUBEXPRESSION) {
                break;
            }
            performOperation();
        }
        
        if (mOperations.isEmpty()) {
            throw new SyntaxException();
        }
        mOperations.remove(mOperations.size() - 1);
        
        ++mPosition;
        mLastParsedComponentIsNumber = false;
        mMultiplicationCanBeInserted = true;
        return true;
    }
    
    
    /**
     * Performs each stacked operation that the new one ranks below and stops at the first it does
     * not. Equal priority also pops for a left-associative operation, so a chain of equal
     * left-associative operations is evaluated from left to right.
     */
    private void addOperation(Operation operation) throws MathExpressionSolverException, InterruptedException {
        for (int i = mOperations.size() - 1; i >= 0; i--) {
            if (operation.isPriorityLessThan(mOperations.get(i))) {
                performOperation();
            } else {
                break;
            }
        }
        mOperations.add(operation);
    }
    
    
    /**
     * Checking for interruption here lets a long chain of calculations be cancelled.
     */
    private void performOperation() throws MathExpressionSolverException, InterruptedException {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }

        Operation operation = mOperations.remove(mOperations.size() - 1);
        int argumentCount = operation.getArgumentCount();
        int size = mArguments.size();
        
        if (argumentCount > size) {
            throw new SyntaxException();
        }
        
        // A count of 1 replaces the top argument in place, and any other count is handled as two
        // operands.
        if (argumentCount == 1) {
            int i = size - 1;
            mArguments.set(i, operation.perform(mArguments.get(i)));
        } else {
            int i = size - 2;
            // The left operand is read before the right one is removed, so [a, b] becomes
            // [perform(a, b)].
            mArguments.set(i, operation.perform(mArguments.get(i), mArguments.remove(size - 1)));
        }
    }
    
    
}
