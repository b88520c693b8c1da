/*
 * Recognizes angles whose sine, cosine or tangent has an exact value, and also offers BigDecimal
 * degree and radian conversion, an integer test and a double factorial. The exact functions reduce
 * the angle by its period with full-precision constants and round the remainder to 12 significant
 * digits. They then compare it with 12-digit constants for special angles, returning 0, ±1/2 or ±1
 * on a match and null otherwise. exactCosine shifts by pi/2 and reuses exactSine, while
 * exactTangent throws at odd multiples of pi/2.
 */
package melvadex.calculator_free.util.solver.math;

import melvadex.calculator_free.util.solver.component.Number;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

@SuppressWarnings("MagicNumber")
public final class MathUtils {

    private static final BigDecimal HALF = new BigDecimal("0.5");
    /**
     * These full-precision constants are used for period reduction and unit conversion, always
     * with Number.MATH_CONTEXT.
     */
    private static final BigDecimal PI = new BigDecimal("3.14159265358979323846264338328");
    private static final BigDecimal HALF_OF_PI = new BigDecimal("1.57079632679489661923132169164");
    private static final BigDecimal TWO_PI = new BigDecimal("6.28318530717958647692528676656");
    private static final BigDecimal PI_DIVIDED_BY_180 = new BigDecimal("0.0174532925199432957692369076849");
    private static final BigDecimal NUMBER_180_DIVIDED_BY_PI = new BigDecimal("57.2957795130823208767981548141");

    /**
     * Each *_FOR_COMPARE constant below is its angle rounded to 12 significant digits HALF_UP, so
     * a reduced input rounded with this context compares equal to it; for example, pi rounds to
     * 3.14159265359.
     */
    private static final MathContext MATH_CONTEXT_FOR_COMPARE = new MathContext(12, RoundingMode.HALF_UP);
    /**
     * Rounding to 12 significant digits does not zero tiny values (1E-15 stays 1E-15), so anything
     * below this bound counts as zero.
     */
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

    public static BigDecimal exactSine(final BigDecimal numberInRadians) {

        // The remainder keeps the dividend's sign and has magnitude below 2pi; for example, 7
        // gives about 0.7168146928.
        BigDecimal x = numberInRadians.remainder(TWO_PI, Number.MATH_CONTEXT) // (-2pi, 2pi)
                                      .round(MATH_CONTEXT_FOR_COMPARE);

        // Sine is odd, so a negative angle is mirrored and the sign is restored at the end.
        boolean isNegativeResult = false;

        // bring into range [0, 2pi]
        if (x.compareTo(BigDecimal.ZERO) < 0) {
            x = x.negate();
            isNegativeResult = true;
        }

        // The result stays null when no exact value is known for the angle.
        BigDecimal result = null;

        final int comparePiResult = x.compareTo(PI_FOR_COMPARE);
        // x & pi
        if (comparePiResult == 0) {
            // x = pi
            return BigDecimal.ZERO;
        }
        else if (comparePiResult < 0) {
            // x < pi
            final int compareHalfOfPiResult = x.compareTo(HALF_OF_PI_FOR_COMPARE);
            // Only angles with sine of magnitude 0, 1/2 or 1 are recognized; pi/3, for instance,
            // falls through to null.
            if (compareHalfOfPiResult == 0) {
                // x = pi/2
                result = BigDecimal.ONE;
            }
            else if (compareHalfOfPiResult < 0) {
                // x < pi/2
                final int compareSixthOfPiResult = x.compareTo(SIXTH_OF_PI_FOR_COMPARE);
                // The near-zero test is reached only below pi/6. A zero result returns early
                // because its sign does not matter.
                if (compareSixthOfPiResult == 0) {
                    // x = pi/6
                    result = HALF;
                }
                else if (compareSixthOfPiResult < 0 && x.compareTo(MIN_ABSOLUTE_VALUE_FOR_COMPARE) < 0) {
                    // x is close to 0
                    return BigDecimal.ZERO;
                }
            }
            else {
                // x > pi/2
                if (x.compareTo(FIVE_SIXTHS_OF_PI_FOR_COMPARE) == 0) {
                    // x = pi*5/6
                    result = HALF;
                }
            }
        }
        else {
            // x > pi
            isNegativeResult = !isNegativeResult;

            // For x in (pi, 2pi), sin(x) = -sin(x - pi), so 7pi/6, 3pi/2 and 11pi/6 map to pi/6,
            // pi/2 and 5pi/6 with the sign flipped. For example, 3.66519142919 yields -0.5.
            final int compareThreeHalfOfPiResult = x.compareTo(THREE_HALF_OF_PI_FOR_COMPARE);
            if (compareThreeHalfOfPiResult == 0) {
                // x = pi*3/2
                result = BigDecimal.ONE;
            }
            else if (compareThreeHalfOfPiResult > 0) {
                // x > pi*3/2
                final int compareElevenSixthOfPiResult = x.compareTo(ELEVEN_SIXTH_OF_PI_FOR_COMPARE);
                // The remainder is below 2pi, but rounding can lift a value such as 6.283185307179
                // to 6.28318530718, which then equals TWO_PI_FOR_COMPARE.
                if (compareElevenSixthOfPiResult == 0) {
                    // x = pi*11/6
                    result = HALF;
                }
                else if (compareElevenSixthOfPiResult > 0 && x.compareTo(TWO_PI_FOR_COMPARE) == 0) {
                    // x = 2pi
                    return BigDecimal.ZERO;
                }
            }
            else {
                // x < pi*3/2
                if (x.compareTo(SEVEN_SIXTHS_OF_PI_FOR_COMPARE) == 0) {
                    // x = pi*7/6
                    result = HALF;
                }
            }
        }
        // Both sign flips combine here: for -7pi/6, the negation sets the flag and the x > pi
        // branch clears it, so the result is +0.5.
        if (result != null) {
            if (isNegativeResult) {
                return result.negate();
            }
            else {
                return result;
            }
        }
        else {
            // Any unrecognized angle, such as 1 radian, yields null.
            return null;
        }
    }

    public static BigDecimal exactCosine(final BigDecimal numberInRadians) {
        // Uses cos(x) = sin(x + pi/2); for example, pi/3 (about 1.0471975512) becomes
        // 2.61799387799 after rounding, which matches 5pi/6 and gives 0.5.
        return exactSine(numberInRadians.add(HALF_OF_PI, Number.MATH_CONTEXT));
    }

    /**
     * Throws {@link IllegalArgumentException} where the tangent is not defined (pi/2 + k*pi).
     */
    public static BigDecimal exactTangent(final BigDecimal numberInRadians)
        throws IllegalArgumentException {

        // Tangent has period pi, so reduction by pi gives a value in (-pi, pi) with the dividend's
        // sign.
        BigDecimal x = numberInRadians.remainder(PI, Number.MATH_CONTEXT) // (-pi, pi)
                                      .round(MATH_CONTEXT_FOR_COMPARE);

        // Tangent is odd; a negative remainder is mirrored and its sign restored at the end, so
        // -pi/2 also reaches the throw below.
        boolean isNegativeResult = false;

        // bring into range [0, pi]
        if (x.compareTo(BigDecimal.ZERO) < 0) {
            x = x.negate();
            isNegativeResult = true;
        }

        BigDecimal result = null;

        final int compareHalfPiResult = x.compareTo(HALF_OF_PI_FOR_COMPARE);
        // x & pi/2
        if (compareHalfPiResult == 0) {
            // pi/2
            throw new IllegalArgumentException();
        }
        else if (compareHalfPiResult < 0) {
            // x < pi/2
            final int compareFourthOfPiResult = x.compareTo(FOURTH_OF_PI_FOR_COMPARE);

            // Below pi/2, only pi/4 (tangent 1) and values under 1E-12 are recognized.
            if (compareFourthOfPiResult == 0) {
                // x = pi/4
                result = BigDecimal.ONE;
            }
            else if (compareFourthOfPiResult < 0 && x.compareTo(MIN_ABSOLUTE_VALUE_FOR_COMPARE) < 0) {
                // x is close to 0
                return BigDecimal.ZERO;
            }
        }
        else {
            // x > pi/2
            isNegativeResult = !isNegativeResult;

            // Above pi/2, tan(x) = -tan(pi - x), so 3pi/4 gives -1. An input of -3pi/4 has both
            // flags set and gives +1.
            final int compareThreeFourthsOfPiResult = x.compareTo(THREE_FOURTHS_OF_PI_FOR_COMPARE);
            if (compareThreeFourthsOfPiResult == 0) {
                // x = pi*3/4
                result = BigDecimal.ONE;
            }
            else if (compareThreeFourthsOfPiResult > 0) {
                // x > pi*3/4
                if (x.compareTo(PI_FOR_COMPARE) == 0) {
                    // x = pi
                    return BigDecimal.ZERO;
                }
            }
        }
        // A null result here means the tangent exists but has no exact value among those
        // recognized.
        if (result != null) {
            if (isNegativeResult) {
                return result.negate();
            }
            else {
                return result;
            }
        }
        else {
            return null;
        }
    }

    /**
     * Calculates integer part of {@code bigDecimal}/{@code PI} + 0.5 or - 0.5
     */
    public static BigDecimal integerAndHalfOfPiDivideByPi(final BigDecimal bigDecimal) {
        // Element 0 is the quotient truncated toward zero; element 1 is the remainder and carries
        // the dividend's sign.
        final BigDecimal[] divideAndRemainderResult = bigDecimal.divideAndRemainder(PI, Number.MATH_CONTEXT);

        final BigDecimal result;
        // The half is added away from zero, giving the midpoint of the pi-wide interval holding
        // the input: 4.0 gives 1 + 0.5 = 1.5, -4.0 gives -1.5, and exactly -pi gives -1 + 0.5 =
        // -0.5 because its remainder is zero.
        if (divideAndRemainderResult[1].compareTo(BigDecimal.ZERO) < 0) {
            result = divideAndRemainderResult[0].subtract(HALF, Number.MATH_CONTEXT);
        }
        else {
            result = divideAndRemainderResult[0].add(HALF, Number.MATH_CONTEXT);
        }

        return result;
    }

    /**
     * Converts degrees to radians
     */
    public static BigDecimal toRadians(final BigDecimal bigDecimal) {
        // Multiplies by pi/180 rounded to Number.MATH_CONTEXT, so 180 degrees gives pi only to
        // that precision.
        return bigDecimal.multiply(PI_DIVIDED_BY_180, Number.MATH_CONTEXT);
    }

    public static BigDecimal toDegrees(final BigDecimal bigDecimal) {
        // Multiplies by 180/pi, so pi/2 in radians gives about 90 within Number.MATH_CONTEXT
        // rounding.
        return bigDecimal.multiply(NUMBER_180_DIVIDED_BY_PI, Number.MATH_CONTEXT);
    }

    public static boolean isInteger(final BigDecimal bigDecimal) {
        // Zero passes the first test whatever its scale. A non-positive scale means no fractional
        // digits. Otherwise trailing zeros are stripped first, so 3.00 counts as an integer and
        // 2.50 (scale 1 after stripping) does not.
        return bigDecimal.signum() == 0 || bigDecimal.scale() <= 0 || bigDecimal.stripTrailingZeros()
                                                                                .scale() <= 0;
    }

    public static double factorial(final double x) {
        // Factorial.of returns NaN for negatives and positive infinity from 171 up. Integral
        // values get the exact product, and other values get gamma(x + 1) by the Lanczos
        // approximation.
        return Factorial.of(x);
    }
}
