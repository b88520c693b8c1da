/*
 * Computes x! for doubles: an exact product loop for whole numbers, a Lanczos series for
 * fractions, NaN below zero, infinity from 171 up.
 */
package melvadex.calculator_free.specific.screen.calculator.solver.math;

final class Factorial {
	private static final double[] sLanczosCoefficients = {0.9999999999999971,
					57.15623566586292, -59.59796035547549,
					14.136097974741746, -0.4919138160976202,
					3.399464998481189e-05, 4.652362892704858e-05,
					-9.837447530487956e-05, 0.0001580887032249125,
					-0.00021026444172410488, 0.00021743961811521265,
					-0.0001643181065367639, 8.441822398385275e-05,
					-2.6190838401581408e-05, 3.6899182659531625e-06,};

	static double of(double x) {
		if (x < 0) return Double.NaN;
		// 171! exceeds the largest double (170! is about 7.3e306), so anything at or above 171 is
		// reported as infinity.
		if (x >= 171.0) return Double.POSITIVE_INFINITY;
		// Whole values take the product loop, so 5 gives 1*2*3*4*5 = 120 and 0 gives 1.0.
		if (x == Math.floor(x)) {
			double result = 1.0;
			for (int i = 1; i <= x; i++) result *= i;
			return result;
		}

		// Lanczos approximation of Gamma(x + 1)
		final double xPlusOne = x + 1;
		double sum = sLanczosCoefficients[0];
		for (int i = 1; i < sLanczosCoefficients.length; i++)
			sum += sLanczosCoefficients[i] / (i + xPlusOne);
		final double xg = xPlusOne + 5.2421875;
		// The power alone overflows from x of about 141.2, so it is taken in two halves around e^(-xg)
		final double halfPower = Math.pow(xg, (0.5 + xPlusOne) / 2);

		return 2.5066282746310007 / xPlusOne * halfPower * Math.exp(-xg) * halfPower * sum;
	}
}
