/*
 * Contract for fills: prepare for the bounds, then occupyPaint configures a paint before drawing
 * and releasePaint undoes it afterwards.
 */
package melvadex.calculator_free.common.view.drawer;

import android.graphics.Paint;
import android.graphics.RectF;

public interface ContourFiller {
  void prepare(RectF bounds);
  
  void occupyPaint(RectF bounds, Paint paint);
  
  void releasePaint(Paint paint);
}
