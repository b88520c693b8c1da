/*
 * Draws a rectangle with a radius for each corner and picks the Canvas call once in the
 * constructor: a plain rect, a uniform round rect, or DrawUtils for mixed corners. Nothing is
 * worked out from the bounds ahead of time, so prepare is empty and draw uses the bounds it
 * receives.
 */
package melvadex.calculator_free.common.view.drawer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import melvadex.calculator_free.common.util.DrawUtils;
import melvadex.calculator_free.common.view.RectRounding;

public class RectContourDrawer implements ContourDrawer {
  private enum Type {
    RECT, RECT_WITH_EQUAL_ROUNDED_CORNERS, RECT_WITH_DIFFERENT_ROUNDED_CORNERS
  }
  
  private final Type mType;

  private final float mTopLeftRounding;
  private final float mTopRightRounding;
  private final float mBottomRightRounding;
  private final float mBottomLeftRounding;
  
  public RectContourDrawer() {
    this(0);
  }
  
  public RectContourDrawer(float rounding) {
    this(rounding, rounding, rounding, rounding);
  }
  
  public RectContourDrawer(final RectRounding rounding) {
    this(rounding.getTopLeft(), rounding.getTopRight(), rounding.getBottomRight(), rounding.getBottomLeft());
  }
  
  public RectContourDrawer(
      float topLeft, float topRight, float bottomRight, float bottomLeft) {
    
    mTopLeftRounding = topLeft;
    mTopRightRounding = topRight;
    mBottomRightRounding = bottomRight;
    mBottomLeftRounding = bottomLeft;
    
    // The chained equalities cover all four corners. For example, radii of 0, 0, 0, 0 give RECT,
    // 8, 8, 8, 8 give the uniform case, and 8, 8, 0, 0 give the mixed case.
    if (mTopLeftRounding == mTopRightRounding &&
        mTopRightRounding == mBottomLeftRounding &&
        mBottomLeftRounding == mBottomRightRounding) {
      
      mType = mTopLeftRounding == 0 ?
          Type.RECT:
          Type.RECT_WITH_EQUAL_ROUNDED_CORNERS;
    } else {
      mType = Type.RECT_WITH_DIFFERENT_ROUNDED_CORNERS;
    }
  }
  
  @Override
  public ContourDrawer strokeDrawer(float strokeWidth) {
    // Each radius shrinks by half the stroke width, so a radius of 10 with a stroke of 4 becomes
    // 8. The new drawer chooses its type again from the new values.
    final float halfStrokeWidth = strokeWidth * 0.5f;
    
    return new RectContourDrawer(
        mTopLeftRounding - halfStrokeWidth,
        mTopRightRounding - halfStrokeWidth,
        mBottomRightRounding - halfStrokeWidth,
        mBottomLeftRounding - halfStrokeWidth);
  }
  
  @Override
  public void prepare(final RectF bounds) {
    
  }
  
  @Override
  public void draw(RectF bounds, Paint paint, Canvas canvas) {
    switch (mType) {
      case RECT:
        canvas.drawRect(bounds, paint);
        
        break;
      case RECT_WITH_EQUAL_ROUNDED_CORNERS:
        // All the radii are equal here, so the top-left value serves as both the x and the y
        // radius.
        canvas.drawRoundRect(bounds, mTopLeftRounding, mTopLeftRounding, paint);
  
        break;
      default:
        DrawUtils.drawRoundRect(
            bounds.left,
            bounds.top,
            bounds.right,
            bounds.bottom,
            mTopLeftRounding,
            mTopRightRounding,
            mBottomRightRounding,
            mBottomLeftRounding,
            paint,
            canvas);
        
        break;
    }
  }
}
