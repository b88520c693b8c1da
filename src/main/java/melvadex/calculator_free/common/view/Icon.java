/*
 * Carries its own width and height alongside the path geometry, so callers can lay the icon out
 * without measuring the path.
 */
package melvadex.calculator_free.common.view;

import android.graphics.Path;

/**
 * A path icon with its pixel box. EVEN_ODD, as the SVG parser builds paths, so inner contours cut
 * holes whatever their direction.
 */
public class Icon extends Path {
    private final int mWidth;
    private final int mHeight;

    public Icon(int width, int height) {
        mWidth = width;
        mHeight = height;
        // Set in the constructor, so every contour added later fills even-odd.
        setFillType(FillType.EVEN_ODD);
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
