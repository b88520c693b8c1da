/*
 * Arithmetic on packed ARGB ints, with alpha in the top byte.
 */
package melvadex.calculator_free.common.util;

import android.graphics.Color;

public class ColorUtils {

    /**
     * Scales the color's own alpha by ratio and keeps its RGB.
     */
    public static int applyRelativeAlpha(int color, float ratio) {
        // For alpha 200 and ratio 0.5 the new top byte is 100. The RGB bits pass through
        // unchanged.
        return Math.round(Color.alpha(color) * ratio) << 24 | color & 0x00FFFFFF;
    }

    /**
     * Interpolates each ARGB channel; ratio 0 gives from and 1 gives to.
     */
    public static int blend(int from, int to, float ratio) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            // The shifts walk the four bytes from blue up to alpha, and >>> keeps the alpha byte
            // from sign extension.
            result |= Math.round(MathUtils.fromToByRatio(from >>> shift & 0xFF, to >>> shift & 0xFF, ratio)) << shift;
        }
        return result;
    }
}
