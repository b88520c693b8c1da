/*
 * An immutable set of four corner radii that describes a rounded rectangle. The one-argument
 * constructor gives every corner the same radius.
 */
package melvadex.calculator_free.common.view;

@SuppressWarnings({ "WeakerAccess", "unused" })
public class RectRounding {

    private final float mTopLeft;
    private final float mTopRight;
    private final float mBottomRight;
    private final float mBottomLeft;

    public RectRounding(float allCornersRadius) {
        this(allCornersRadius, allCornersRadius, allCornersRadius, allCornersRadius);
    }

    // The corners are given clockwise, starting at the top left, which is the same order the
    // ripple passes them to the rounded path builder.
    public RectRounding(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        mTopLeft = topLeft;
        mTopRight = topRight;
        mBottomRight = bottomRight;
        mBottomLeft = bottomLeft;
    }

    public float getTopLeft() {
        return mTopLeft;
    }

    public float getTopRight() {
        return mTopRight;
    }

    public float getBottomRight() {
        return mBottomRight;
    }

    public float getBottomLeft() {
        return mBottomLeft;
    }
}
