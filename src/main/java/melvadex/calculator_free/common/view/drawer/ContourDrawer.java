/*
 * Contract for shapes: prepare caches what depends on the bounds, draw paints the shape, and
 * strokeDrawer returns a variant for a stroke width.
 */
package melvadex.calculator_free.common.view.drawer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public interface ContourDrawer {
  ContourDrawer strokeDrawer(float strokeWidth);
  
  void prepare(final RectF bounds);
  
  void draw(final RectF bounds, final Paint paint, final Canvas canvas);
}
