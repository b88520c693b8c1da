/*
 * Pairs a contour shape with a fill and draws it on a canvas using the shared Temps.sPaint.
 * prepare must run first; until then draw returns without drawing.
 */
package melvadex.calculator_free.common.view.drawer;

import android.graphics.Canvas;
import android.graphics.RectF;

import melvadex.calculator_free.common.resource.Temps;

public class Drawer {
  private final ContourDrawer mContourDrawer;
  private final ContourFiller mContourFiller;
  
  private RectF mBounds = null;
  
  public Drawer(final ContourDrawer contourDrawer, final ContourFiller contourFiller) {
    mContourDrawer = contourDrawer;
    mContourFiller = contourFiller;
  }
  
  public void prepare(RectF bounds) {
    // The same RectF reference is kept and passed to both prepare and draw.
    mBounds = bounds;
    
    mContourDrawer.prepare(mBounds);
    mContourFiller.prepare(mBounds);
  }
  
  public void draw(Canvas canvas) {
    if (mBounds == null) {
      return;
    }
    
    mContourFiller.occupyPaint(mBounds, Temps.sPaint);
    mContourDrawer.draw(mBounds, Temps.sPaint, canvas);
    // Releasing after the draw keeps fill state, such as a shader, from carrying over to other
    // users of the shared paint.
    mContourFiller.releasePaint(Temps.sPaint);
  }
}
