/*
 * Fills with one fixed color set on the paint. It does no work for the bounds, and releasePaint
 * clears nothing, so the color stays on the paint.
 */
package melvadex.calculator_free.common.view.drawer;

import android.graphics.Paint;
import android.graphics.RectF;

public class SolidContourFiller implements ContourFiller {
  private final int mColor;
  
  public SolidContourFiller(int color) {
    mColor = color;
  }
  
  @Override
  public void prepare(RectF bounds) {
  
  }
  
  @Override
  public void occupyPaint(RectF bounds, Paint paint) {
    paint.setColor(mColor);
  }
  
  @Override
  public void releasePaint(Paint paint) {
  
  }
}
