package melvadex.calculator_free.util.solver.math;

/**
 * Factorial over doubles: an integer product for whole inputs, the Lanczos gamma otherwise.
 */
final class Factorial {

    /**
     * These coefficients only fit g = 607/128, so they must change together with the 5.2421875
     * shift below.
     */
    private static final double[] sLanczosCoefficients = {
        0.9999999999999971,
        57.15623566586292,
        -59.59796035547549,
        14.136097974741746,
        -0.4919138160976202,
        3.399464998481189e-05,
        4.652362892704858e-05,
        -9.837447530487956e-05,
        0.0001580887032249125,
        -0.00021026444172410488,
        0.00021743961811521265,
        -0.0001643181065367639,
        8.441822398385275e-05,
        -2.6190838401581408e-05,
        3.6899182659531625e-06,
    };

    /**
     * @param x The number.
     * @return factorial of {@code x}: exact product for integer values, otherwise the gamma function of
     *         {@code x + 1} by the Lanczos approximation.
     */
    static double of(final double x) {
        // Negative input gives NaN rather than throwing, so callers must check the result.
        if (x < 0) {
            return Double.NaN;
        }
        // 170! is about 7.26e306, but 171! is about 1.24e309, past Double.MAX_VALUE; this also
        // bounds the loop.
        if (x >= 171) {
            // Give up
            return Double.POSITIVE_INFINITY;
        }

        final double floor = Math.floor(x);
        // For 0 the loop runs zero times and returns 1. NaN fails this test and comes out of the
        // series as NaN.
        if (x == floor) {
            // Handles floating point inputs which are integers
            double value = 1;
            for (int i = 1; i <= x; i++) {
                value *= i;
            }

            return value;

        }
        // x! equals Gamma(x + 1); for x = 0.5 this gives Gamma(1.5), about 0.8862.
        final double z = x + 1.0;
        double a = sLanczosCoefficients[0];

        // Calculate a as the sum of the Lanczos series
        for (int i = 1; i < sLanczosCoefficients.length; i++) {
            a += sLanczosCoefficients[i] / (z + i);
        }

        // t = z + g + 0.5 with the Lanczos constant g = 607/128
        final double t = z + 5.2421875;
        // Gamma(z) = sqrt(2pi) / z * t^(z+0.5) * e^(-t) * a; t^(z+0.5) alone overflows from x of
        // about 141.2, so it is taken in two halves around e^(-t)
        final double halfPower = Math.pow(t, (z + 0.5) / 2);
        return 2.5066282746310007 / z * halfPower * Math.exp(-t) * halfPower * a;
    }
}
