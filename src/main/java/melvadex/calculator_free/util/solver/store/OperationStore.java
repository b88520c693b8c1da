/*
 * Defines the calculator's operators as Operation objects built from a symbol, an associativity
 * flag, a priority and an arity, and hands them to the solver grouped by where they stand relative
 * to their arguments. Binary and postfix operators are shared statics. The prefix functions sit in
 * a per-instance array, so the trigonometric ones convert through this store's unit with toRadians
 * and fromRadians. Each perform reads the arguments' meaning values, checks its domain before
 * computing and throws a specific solver exception on failure. Most results then pass checkLimits,
 * which turns infinities and values outside Number's bounds into overflow exceptions.
 */
package melvadex.calculator_free.util.solver.store;

import melvadex.calculator_free.util.solver.component.Number;
import melvadex.calculator_free.util.solver.component.Operation;
import melvadex.calculator_free.util.solver.exception.MathExpressionSolverException;
import melvadex.calculator_free.util.solver.exception.limit.NegativeOverflowException;
import melvadex.calculator_free.util.solver.exception.limit.PositiveOverflowException;
import melvadex.calculator_free.util.solver.exception.operation.ArccosineNotDefinedException;
import melvadex.calculator_free.util.solver.exception.operation.ArcsineNotDefinedException;
import melvadex.calculator_free.util.solver.exception.operation.DivisionByZeroException;
import melvadex.calculator_free.util.solver.exception.operation.FactorialOfNegativeNumberException;
import melvadex.calculator_free.util.solver.exception.operation.LogarithmNotDefinedException;
import melvadex.calculator_free.util.solver.exception.operation.NegativeBaseToNotIntegerExponentException;
import melvadex.calculator_free.util.solver.exception.operation.RootOfNegativeNumberException;
import melvadex.calculator_free.util.solver.exception.operation.TangentNotDefinedException;
import melvadex.calculator_free.util.solver.exception.operation.ZeroToNegativeExponentException;
import melvadex.calculator_free.util.solver.math.MathUtils;

import java.math.BigDecimal;

/**
 * Priorities: SUBEXPRESSION 0, + − 1, × ÷ 2, ^ 3, prefix and postfix 4; only ^ and the prefix
 * operations are not left-associative. A prefix operation is pushed before its argument exists, so
 * it must never make the Performer perform a stacked one; SUBEXPRESSION is never performed.
 */
public final class OperationStore {
    
    /**
     * Arity 0 and the lowest priority mark the opening bracket. It has no perform override here,
     * which fits the rule that it is never performed.
     */
    public static final Operation SUBEXPRESSION = new Operation("(", false, 0, 0);
    
    /**
     * Shares its sign with SUBTRACTION and is in none of the lists returned below, so it is
     * reached only through this public field.
     */
    public static final Operation NEGATION = new Operation("\u2212", false, 4, 1) {/*−*/
        @Override
        public Number perform(Number argument) {
            return new Number(argument.getMeaningValue().negate());
        }
    };
    
    /**
     * A percentage on the right is a share of the left argument: 200 + 5% is 210.
     */
    private static final Operation ADDITION = new Operation("+", true, 1, 2) {
        @Override
        public Number perform(Number leftArgument, Number rightArgument) throws MathExpressionSolverException {
            BigDecimal left = leftArgument.getMeaningValue();
            // Rounds the sum to Number.MATH_CONTEXT before the range check, so the result carries
            // at most that context's digits.
            return checkLimits(left.add(shareOf(left, rightArgument), Number.MATH_CONTEXT));
        }
    };
    
    private static final Operation SUBTRACTION = new Operation("\u2212", true, 1, 2) {/*−*/
        @Override
        public Number perform(Number leftArgument, Number rightArgument) throws MathExpressionSolverException {
            BigDecimal left = leftArgument.getMeaningValue();
            // Same share rule as ADDITION: 200 − 5% gives 190, not 199.95.
            return checkLimits(left.subtract(shareOf(left, rightArgument), Number.MATH_CONTEXT));
        }
    };
    
    public static final Operation MULTIPLICATION = new Operation("\u00D7", true, 2, 2) {/*×*/
        @Override
        public Number perform(Number leftArgument, Number rightArgument) throws MathExpressionSolverException {
            // No share rule here. A percentage on either side counts only by its meaning value, so
            // 200 × 5% is a plain product.
            return checkLimits(leftArgument.getMeaningValue().multiply(
                    rightArgument.getMeaningValue(), Number.MATH_CONTEXT));
        }
    };
    
    private static final Operation DIVISION = new Operation("\u00F7", true, 2, 2) {/*÷*/
        @Override
        public Number perform(Number leftArgument, Number rightArgument) throws MathExpressionSolverException {
            BigDecimal right = rightArgument.getMeaningValue();
            // signum is used rather than equals, since BigDecimal.equals also compares scale and
            // would let 0.00 through.
            if (right.signum() == 0) {
                throw new DivisionByZeroException(leftArgument);
            }
            // The context bounds the digits, so a non-terminating quotient such as 1 ÷ 3 is
            // rounded instead of throwing ArithmeticException.
            return checkLimits(leftArgument.getMeaningValue().divide(right, Number.MATH_CONTEXT));
        }
    };
    
    private static final Operation EXPONENTIATION = new Operation("^", false, 3, 2) {
        @Override
        public Number perform(Number leftArgument, Number rightArgument) throws MathExpressionSolverException {
            BigDecimal base = leftArgument.getMeaningValue();
            BigDecimal exponent = rightArgument.getMeaningValue();
            // 0 to a negative power would divide by zero. 0^0 passes, and Math.pow gives 1 for it.
            if (base.signum() == 0 && exponent.signum() < 0) {
                throw new ZeroToNegativeExponentException(rightArgument);
            }
            // (−8)^2 passes while (−8)^0.5 throws, where Math.pow would have returned NaN.
            if (base.signum() < 0 && !MathUtils.isInteger(exponent)) {
                throw new NegativeBaseToNotIntegerExponentException(leftArgument, rightArgument);
            }
            // The power is computed in double, and an infinite result becomes an overflow
            // exception in checkLimits.
            return checkLimits(Math.pow(base.doubleValue(), exponent.doubleValue()));
        }
    };
    
    private static final Operation FACTORIAL = new Operation("!", true, 4, 1) {
        @Override
        public Number perform(Number argument) throws MathExpressionSolverException {
            BigDecimal value = argument.getMeaningValue();
            // Only the sign is checked, so non-integer values reach MathUtils.factorial as
            // doubles.
            if (value.signum() < 0) {
                throw new FactorialOfNegativeNumberException(argument);
            }
            return checkLimits(MathUtils.factorial(value.doubleValue()));
        }
    };
    
    /**
     * Marks the value as a percentage, as a literal 22% is, so (17 + 5)% works like 22%.
     */
    private static final Operation PERCENTAGE = new Operation("%", true, 4, 1) {
        @Override
        public Number perform(Number argument) {
            // shareOf reads this flag when the result becomes the right argument of + or −.
            return new Number(argument.getMeaningValue(), true);
        }
    };
    
    
    /**
     * Read on every call through toRadians and fromRadians, so a change takes effect on the next
     * trigonometric perform of already built operations.
     */
    private TrigonometricUnit mTrigonometricUnit = TrigonometricUnit.RADIAN;
    
    /**
     * Built per instance, since the trigonometric functions read the unit of their store.
     */
    private final Operation[] mOperationsAtLeftOfArguments = {
        new Operation("arcsin", false, 4, 1) {
            @Override
            public Number perform(Number argument) throws MathExpressionSolverException {
                BigDecimal value = argument.getMeaningValue();
                // compareTo > 0 rejects only magnitudes above 1, so exactly ±1 passes.
                if (value.abs().compareTo(BigDecimal.ONE) > 0) {
                    throw new ArcsineNotDefinedException(argument);
                }
                // fromRadians converts the double result into this store's unit, going through
                // MathUtils.toDegrees in degree mode.
                return fromRadians(Math.asin(value.doubleValue()));
            }
        },
        new Operation("arccos", false, 4, 1) {
            @Override
            public Number perform(Number argument) throws MathExpressionSolverException {
                BigDecimal value = argument.getMeaningValue();
                if (value.abs().compareTo(BigDecimal.ONE) > 0) {
                    throw new ArccosineNotDefinedException(argument);
                }
                return fromRadians(Math.acos(value.doubleValue()));
            }
        },
        new Operation("arctan", false, 4, 1) {
            @Override
            public Number perform(Number argument) {
                // Every real number has an arctangent, so no domain check is needed.
                return fromRadians(Math.atan(argument.getMeaningValue().doubleValue()));
            }
        },
        new Operation("sin", false, 4, 1) {
            @Override
            public Number perform(Number argument) {
                BigDecimal radians = toRadians(argument);
                // A non-null exact value wins, so angles that MathUtils can state exactly avoid
                // the rounding error of Math.sin. Null falls back to the double.
                BigDecimal exact = MathUtils.exactSine(radians);
                return exact != null ? new Number(exact) : new Number(Math.sin(radians.doubleValue()));
            }
        },
        new Operation("cos", false, 4, 1) {
            @Override
            public Number perform(Number argument) {
                BigDecimal radians = toRadians(argument);
                BigDecimal exact = MathUtils.exactCosine(radians);
                return exact != null ? new Number(exact) : new Number(Math.cos(radians.doubleValue()));
            }
        },
        new Operation("tan", false, 4, 1) {
            @Override
            public Number perform(Number argument) throws MathExpressionSolverException {
                BigDecimal radians = toRadians(argument);
                BigDecimal exact;
                try {
                    // exactTangent reports an undefined tangent with IllegalArgumentException.
                    // That is turned into the solver's own exception, carrying
                    // MathUtils.integerAndHalfOfPiDivideByPi of the angle as a second Number.
                    exact = MathUtils.exactTangent(radians);
                } catch (IllegalArgumentException e) {
                    throw new TangentNotDefinedException(
                            argument, new Number(MathUtils.integerAndHalfOfPiDivideByPi(radians)));
                }
                return exact != null ? new Number(exact) : new Number(Math.tan(radians.doubleValue()));
            }
        },
        new Operation("ln", false, 4, 1) {
            @Override
            public Number perform(Number argument) throws MathExpressionSolverException {
                BigDecimal value = argument.getMeaningValue();
                // signum <= 0 rejects zero as well as negatives.
                if (value.signum() <= 0) {
                    throw new LogarithmNotDefinedException(argument);
                }
                // A positive value too small for a double becomes 0.0, so Math.log returns −∞ and
                // checkLimits reports negative overflow.
                return checkLimits(Math.log(value.doubleValue()));
            }
        },
        new Operation("lg", false, 4, 1) {
            @Override
            public Number perform(Number argument) throws MathExpressionSolverException {
                BigDecimal value = argument.getMeaningValue();
                if (value.signum() <= 0) {
                    throw new LogarithmNotDefinedException(argument);
                }
                // Base 10 through Math.log10, with the same zero and negative rule as ln.
                return checkLimits(Math.log10(value.doubleValue()));
            }
        },
        new Operation("\u221A", false, 4, 1) {/*√*/
            @Override
            public Number perform(Number argument) throws MathExpressionSolverException {
                BigDecimal value = argument.getMeaningValue();
                // Zero passes and gives 0. The result is not range-checked, since a root never
                // exceeds the larger of its value and 1.
                if (value.signum() < 0) {
                    throw new RootOfNegativeNumberException(argument);
                }
                return new Number(Math.sqrt(value.doubleValue()));
            }
        }
    };
    
    
    /**
     * Static, unlike getWhichAtLeftOfArguments, because these operators read no per-store state.
     */
    public static Operation[] getWhichBetweenArguments() {
        // New arrays on every call, as in ConstantStore, so callers may change them.
        return new Operation[] { ADDITION, SUBTRACTION, MULTIPLICATION, DIVISION, EXPONENTIATION };
    }
    
    
    public static Operation[] getWhichAtRightOfArguments() {
        // Postfix operators, also in a fresh array on each call.
        return new Operation[] { FACTORIAL, PERCENTAGE };
    }
    
    
    public Operation[] getWhichAtLeftOfArguments() {
        // clone copies only the array. The Operation objects stay shared with this store and keep
        // reading its current unit.
        return mOperationsAtLeftOfArguments.clone();
    }
    
    
    public TrigonometricUnit getTrigonometricUnit() {
        return mTrigonometricUnit;
    }
    
    
    public void setTrigonometricUnit(TrigonometricUnit unit) {
        // There is no null check. A null unit compares unequal to DEGREE and so behaves as
        // radians.
        mTrigonometricUnit = unit;
    }
    
    
    private BigDecimal toRadians(Number angle) {
        BigDecimal value = angle.getMeaningValue();
        return mTrigonometricUnit == TrigonometricUnit.DEGREE ? MathUtils.toRadians(value) : value;
    }
    
    
    private Number fromRadians(double radians) {
        Number angle = new Number(radians);
        return mTrigonometricUnit == TrigonometricUnit.DEGREE ?
                new Number(MathUtils.toDegrees(angle.getValue())) : angle;
    }
    
    
    /**
     * The right argument as it is added to or subtracted from the left one.
     */
    private static BigDecimal shareOf(BigDecimal left, Number right) {
        // Worked: with left 200 and a right 5% whose meaning value is 0.05, the share is 10, so
        // ADDITION gives 210 and SUBTRACTION gives 190. A plain right 5 stays 5.
        return right.isPercentage() ?
                left.multiply(right.getMeaningValue(), Number.MATH_CONTEXT) : right.getMeaningValue();
    }
    
    
    /**
     * ±∞ also comes from a logarithm of a value too small for a double.
     */
    private static Number checkLimits(double value) throws MathExpressionSolverException {
        // Infinity is caught before it reaches Number, whose BigDecimal value could not hold it.
        if (Double.isInfinite(value)) {
            throw value > 0 ? new PositiveOverflowException() : new NegativeOverflowException();
        }
        // Finite doubles then meet the same bounds as BigDecimal results.
        return checkLimits(new Number(value).getValue());
    }
    
    
    private static Number checkLimits(BigDecimal value) throws MathExpressionSolverException {
        // Both bounds are inclusive: exactly MIN_VALUE or MAX_VALUE passes.
        if (value.compareTo(Number.MIN_VALUE) < 0) {
            throw new NegativeOverflowException();
        }
        if (value.compareTo(Number.MAX_VALUE) > 0) {
            throw new PositiveOverflowException();
        }
        return new Number(value);
    }
    
    
}
