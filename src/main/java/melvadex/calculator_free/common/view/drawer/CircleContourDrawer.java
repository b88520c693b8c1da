/*
 * Draws a circle inscribed in the bounds. prepare computes the center and radius once and draw
 * reuses them, so prepare must run before draw.
 */
package melvadex.calculator_free.common.view.drawer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class CircleContourDrawer implements ContourDrawer {
  private float mCenterX;
  private float mCenterY;
  private float mRadius;
  
  public CircleContourDrawer() {
  }
  
  @Override
  public ContourDrawer strokeDrawer(float strokeWidth) {
    // The stroke width is ignored, and the new copy starts unprepared.
    return new CircleContourDrawer();
  }
  
  @Override
  public void prepare(final RectF bounds) {
    mCenterX = bounds.centerX();
    mCenterY = bounds.centerY();
    // The radius is half the shorter side: bounds 100 wide and 60 tall give a radius of 30.
    mRadius = Math.min(bounds.width(), bounds.height()) * 0.5f;
  }
  
  @Override
  public void draw(RectF bounds, Paint paint, Canvas canvas) {
    canvas.drawCircle(mCenterX, mCenterY, mRadius, paint);
  }
}
