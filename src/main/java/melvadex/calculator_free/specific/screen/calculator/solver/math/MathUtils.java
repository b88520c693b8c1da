package melvadex.calculator_free.specific.screen.calculator.solver.math;

import melvadex.calculator_free.specific.screen.calculator.solver.component.Number;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public final class MathUtils {
	private static final BigDecimal HALF = new BigDecimal("0.5");

	/**
	 * Full-precision constants are for arithmetic; the *_FOR_COMPARE ones only match rounded
	 * remainders.
	 */
	private static final BigDecimal PI = new BigDecimal("3.14159265358979323846264338328");
	private static final BigDecimal HALF_OF_PI = new BigDecimal("1.57079632679489661923132169164");
	private static final BigDecimal TWO_PI = new BigDecimal("6.28318530717958647692528676656");

	private static final BigDecimal PI_DIVIDED_BY_180 = new BigDecimal("0.0174532925199432957692369076849");
	private static final BigDecimal NUMBER_180_DIVIDED_BY_PI = new BigDecimal("57.2957795130823208767981548141");

	/**
	 * Twelve significant digits, the same digit count as each *_FOR_COMPARE constant, so compareTo
	 * can report exact equality.
	 */
	private static final MathContext MATH_CONTEXT_FOR_COMPARE = new MathContext(12, RoundingMode.HALF_UP);
	private static final BigDecimal MIN_ABSOLUTE_VALUE_FOR_COMPARE = new BigDecimal("1E-12");
	private static final BigDecimal SIXTH_OF_PI_FOR_COMPARE = new BigDecimal("0.523598775598");
	private static final BigDecimal FOURTH_OF_PI_FOR_COMPARE = new BigDecimal("0.785398163397");
	private static final BigDecimal HALF_OF_PI_FOR_COMPARE = new BigDecimal("1.57079632679");
	private static final BigDecimal THREE_FOURTHS_OF_PI_FOR_COMPARE = new BigDecimal("2.35619449019");
	private static final BigDecimal FIVE_SIXTHS_OF_PI_FOR_COMPARE = new BigDecimal("2.61799387799");
	private static final BigDecimal PI_FOR_COMPARE = new BigDecimal("3.14159265359");
	private static final BigDecimal SEVEN_SIXTHS_OF_PI_FOR_COMPARE = new BigDecimal("3.66519142919");
	private static final BigDecimal THREE_HALF_OF_PI_FOR_COMPARE = new BigDecimal("4.71238898038");
	private static final BigDecimal ELEVEN_SIXTH_OF_PI_FOR_COMPARE = new BigDecimal("5.75958653158");
	private static final BigDecimal TWO_PI_FOR_COMPARE = new BigDecimal("6.28318530718");

	/**
	 * Calculates sine only for values that exactly equal to 0, Pi/6 (30deg),
	 * Pi/2 (90deg), 5*Pi/6 (150deg), Pi (180deg), 7*Pi/6 (210deg), 3*Pi/2 (270), 11*Pi/6 (330deg), 2*Pi (360deg)
	 *
	 * @param x The angle in radians.
	 * @return Sine value if x in one of the special angles or {@code null} otherwise.
	 */
	public static BigDecimal exactSine(BigDecimal x) {
		BigDecimal y = null;

		// The remainder keeps the sign of x, so it lies in (-2Pi, 2Pi); rounding lets near hits
		// compare equal to the constants.
		BigDecimal xRemainder = x.remainder(TWO_PI, Number.MATH_CONTEXT).round(MATH_CONTEXT_FOR_COMPARE);

		boolean isSinNegative = false;
		// Sine is odd, so negatives are folded onto the positive side and negated at the end.
		if (xRemainder.compareTo(BigDecimal.ZERO) < 0) {
			xRemainder = xRemainder.negate();
			isSinNegative = true;
		}

		int compareResult = xRemainder.compareTo(PI_FOR_COMPARE);
		if (compareResult == 0) {
			y = BigDecimal.ZERO;
		} else if (compareResult < 0) {
			compareResult = xRemainder.compareTo(HALF_OF_PI_FOR_COMPARE);
			if (compareResult == 0) {
				y = BigDecimal.ONE;
			} else if (compareResult < 0) {
				compareResult = xRemainder.compareTo(SIXTH_OF_PI_FOR_COMPARE);
				if (compareResult == 0) {
					y = HALF;
				} else if (compareResult < 0 && xRemainder.compareTo(MIN_ABSOLUTE_VALUE_FOR_COMPARE) < 0) {
					y = BigDecimal.ZERO;
					return y;
				}
			} else if (xRemainder.compareTo(FIVE_SIXTHS_OF_PI_FOR_COMPARE) == 0) {
				y = HALF;
			}
		} else {
			// Between Pi and 2Pi sine is negative, so the sign flips; for example 7Pi/6 ends as
			// -1/2.
			if (!isSinNegative) {
				isSinNegative = true;
			} else {
				isSinNegative = false;
			}

			compareResult = xRemainder.compareTo(THREE_HALF_OF_PI_FOR_COMPARE);
			if (compareResult == 0) {
				y = BigDecimal.ONE;
			} else if (compareResult > 0) {
				compareResult = xRemainder.compareTo(ELEVEN_SIXTH_OF_PI_FOR_COMPARE);
				if (compareResult == 0) {
					y = HALF;
				} else if (compareResult > 0 && xRemainder.compareTo(TWO_PI_FOR_COMPARE) == 0) {
					y = BigDecimal.ZERO;
					return y;
				}
			} else if (xRemainder.compareTo(SEVEN_SIXTHS_OF_PI_FOR_COMPARE) == 0) {
				y = HALF;
			}
		}

		// Angles other than the listed ones leave y null, meaning no exact value.
		if (y != null && isSinNegative) {
			y = y.negate();
		}

		return y;
	}

	/**
	 * Same as {@link #exactSine(BigDecimal) exactSine(BigDecimal)}
	 *
	 * @param x the angle in radians
	 * @return cosine value if x in one of the special angles or {@code null} otherwise.
	 */
	public static BigDecimal exactCosine(BigDecimal x) {
		// cos x = sin(x + Pi/2); for example Pi/3 becomes 5Pi/6, which gives 0.5.
		return exactSine(x.add(HALF_OF_PI, Number.MATH_CONTEXT));
	}

	/**
	 * Calculates tangent only for values that exactly equal to 0, Pi/4 (45deg),
	 * 3*Pi/4 (135deg), Pi (180deg)
	 *
	 * @param x the angle in radians
	 * @return tangent value if x in one of the special angles or {@code null} otherwise.
	 * @throws IllegalArgumentException if origin tangent value is undefined.
	 */
	public static BigDecimal exactTangent(BigDecimal x) throws IllegalArgumentException {
		BigDecimal y = null;

		// Tangent has period Pi, so a remainder in (-Pi, Pi) is enough.
		BigDecimal xRemainder = x.remainder(PI, Number.MATH_CONTEXT).round(MATH_CONTEXT_FOR_COMPARE);

		boolean isTanNegative = false;
		// Tangent is odd, so negatives are folded and the sign is restored at the end.
		if (xRemainder.compareTo(BigDecimal.ZERO) < 0) {
			xRemainder = xRemainder.negate();
			isTanNegative = true;
		}

		int compareResult = xRemainder.compareTo(HALF_OF_PI_FOR_COMPARE);
		if (compareResult == 0) {
			// Pi/2, and -Pi/2 after folding, has no tangent.
			throw new IllegalArgumentException();
		} else if (compareResult < 0) {
			compareResult = xRemainder.compareTo(FOURTH_OF_PI_FOR_COMPARE);
			if (compareResult == 0) {
				y = BigDecimal.ONE;
			} else if (compareResult < 0 && xRemainder.compareTo(MIN_ABSOLUTE_VALUE_FOR_COMPARE) < 0) {
				y = BigDecimal.ZERO;
				return y;
			}
		} else {
			// Past Pi/2 tangent is negative: 3Pi/4 gives -1, and -3Pi/4 flips back to 1.
			if (!isTanNegative) {
				isTanNegative = true;
			} else {
				isTanNegative = false;
			}

			compareResult = xRemainder.compareTo(THREE_FOURTHS_OF_PI_FOR_COMPARE);
			if (compareResult == 0) {
				y = BigDecimal.ONE;
			} else if (compareResult > 0 && xRemainder.compareTo(PI_FOR_COMPARE) == 0) {
				y = BigDecimal.ZERO;
				return y;
			}
		}

		if (y != null && isTanNegative) {
			y = y.negate();
		}

		return y;
	}

	/**
	 * Divides {@code x} by PI and according to the sign of the remainder moves the integer part
	 * to the next <value>.5
	 *
	 * @param x value
	 * @return {@code [x/PI]+0.5}, or {@code [x/PI]-0.5} if the remainder is negative
	 */
	public static BigDecimal integerAndHalfOfPiDivideByPi(BigDecimal x) {
		// divideAndRemainder truncates toward zero: x = 4 gives 1 with a remainder of about 0.858,
		// returning 1.5, while x = -4 returns -1.5.
		final BigDecimal[] schemeVariableAndReminder = x.divideAndRemainder(PI, Number.MATH_CONTEXT);

		if (schemeVariableAndReminder[1].compareTo(BigDecimal.ZERO) < 0) {
			return schemeVariableAndReminder[0].subtract(HALF, Number.MATH_CONTEXT);
		} else {
			return schemeVariableAndReminder[0].add(HALF, Number.MATH_CONTEXT);
		}
	}

	public static BigDecimal toRadians(BigDecimal degrees) {
		return degrees.multiply(PI_DIVIDED_BY_180, Number.MATH_CONTEXT);
	}

	public static BigDecimal toDegrees(BigDecimal radians) {
		return radians.multiply(NUMBER_180_DIVIDED_BY_PI, Number.MATH_CONTEXT);
	}

	/**
	 * Returns true if {@code value} is an integer value.
	 */
	public static boolean isInteger(BigDecimal value) {
		// Zero passes whatever its scale; 3.00 strips to 3 and passes, while 2.50 strips to 2.5
		// and fails.
		return value.signum() == 0 || value.scale() <= 0 || value.stripTrailingZeros().scale() <= 0;
	}

	public static double factorial(double value) {
		return Factorial.of(value);
	}
}
