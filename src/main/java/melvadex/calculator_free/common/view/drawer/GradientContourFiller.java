/*
 * Fills a contour with a two-color linear gradient along the chosen axis, vertical by default.
 * prepare builds the shader from the bounds size, occupyPaint installs it and releasePaint removes
 * it. A new size therefore needs a new prepare call.
 */
package melvadex.calculator_free.common.view.drawer;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import melvadex.calculator_free.common.view.Orientation;

public class GradientContourFiller implements ContourFiller {
  private final Orientation mOrientation;
  private final int mStartColor;
  private final int mEndColor;
  
  private Shader mShader;
  
  public GradientContourFiller(final int startColor, final int endColor) {
    this(Orientation.VERTICAL, startColor, endColor);
  }
  
  public GradientContourFiller(final Orientation orientation, final int startColor, final int endColor) {
    mOrientation = orientation;
    mStartColor = startColor;
    mEndColor = endColor;
  }
  
  @Override
  public void prepare(final RectF bounds) {
    if (mOrientation == Orientation.HORIZONTAL) {
      // The gradient runs from 0 to the width or height in canvas coordinates, not from
      // bounds.left or top. CLAMP extends the end colors beyond that span.
      mShader = new LinearGradient(
          0, 0, bounds.width(), 0.0f, mStartColor, mEndColor, Shader.TileMode.CLAMP);
    } else {
      mShader = new LinearGradient(
          0, 0.0f, 0.0f, bounds.height(), mStartColor, mEndColor, Shader.TileMode.CLAMP);
    }
  }
  
  @Override
  public void occupyPaint(final RectF bounds, final Paint paint) {
    if (mShader == null) {
      return;
    }
    
    // An opaque color keeps the paint alpha at full, because the shader's output is scaled by the
    // paint's alpha.
    paint.setColor(Color.BLACK);
    paint.setShader(mShader);
  }
  
  @Override
  public void releasePaint(final Paint paint) {
    paint.setShader(null);
  }
}
