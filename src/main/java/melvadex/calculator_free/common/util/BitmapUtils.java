/*
 * Maps a draw size to a bitmap size limit, which is the same number of pixels.
 */
package melvadex.calculator_free.common.util;

public class BitmapUtils {

    /**
     * The largest bitmap side worth keeping for an image drawn drawSizePx wide: the draw size
     * itself, since a larger bitmap would only be scaled down.
     */
    public static int maxSizeForDrawSize(int drawSizePx) {
        return drawSizePx;
    }
}
