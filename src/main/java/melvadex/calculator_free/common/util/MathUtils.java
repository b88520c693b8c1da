/*
 * Ratio is not clamped: 2 between 0 and 10 gives 20.
 */
package melvadex.calculator_free.common.util;

public class MathUtils {

    /**
     * Linear interpolation: ratio 0 gives from and 1 gives to.
     */
    public static float fromToByRatio(float from, float to, float ratio) {
        return from + (to - from) * ratio;
    }
}
