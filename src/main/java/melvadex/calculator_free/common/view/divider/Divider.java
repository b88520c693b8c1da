/*
 * Draws a thin straight line, horizontal or vertical, whose thickness on the cross axis comes from
 * Metrics and whose length is left to layout. Subclasses fix the orientation and whether subscreen
 * mode is used. Subscreen mode changes both the measured thickness and the drawing, which then
 * goes through DrawUtils helpers. onMeasure and onDraw branch on the same two final fields, so the
 * pair chosen at construction sets the look for the view's whole life.
 */
package melvadex.calculator_free.common.view.divider;

import android.content.Context;
import android.graphics.Canvas;

import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.Temps;
import melvadex.calculator_free.common.util.DrawUtils;
import melvadex.calculator_free.common.view.Orientation;
import melvadex.calculator_free.common.view.ViewBase;

public abstract class Divider extends ViewBase {
  private final boolean mModeSubscreen;
  private final Orientation mOrientation;
  
  /**
   * Null means no override, so getColor falls back to the shared Colors.sDivider value.
   */
  private Integer mColor = null;
  
  protected Divider(Context context, boolean modeSubscreen, Orientation orientation) {
    super(context);
    
    mModeSubscreen = modeSubscreen;
    mOrientation = orientation;
  }
  
  public int getColor() {
    return mColor != null ? mColor : Colors.sDivider;
  }
  
  public void setColor(int color) {
    mColor = color;
    
    // Redraws so the new color shows. Only the non-subscreen branches of onDraw read getColor.
    invalidate();
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int thickness;
    if (mModeSubscreen) {
      thickness = Metrics.DIVIDER_SUBSCREEN_MODE_THICKNESS;
    } else {
      thickness = Metrics.DIVIDER_THICKNESS;
    }
    
    // Only the cross-axis content size is set; the other one stays 0.
    int contentWidth = 0;
    int contentHeight = 0;
    
    if (mOrientation == Orientation.HORIZONTAL) {
      contentHeight = thickness;
    } else {
      contentWidth = thickness;
    }
    
    setMeasuredDimensionByContent(widthMeasureSpec, contentWidth, heightMeasureSpec, contentHeight);
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    canvas.save();
    // Moves the origin past the padding so the line starts inside it; the restore at the end
    // undoes this.
    canvas.translate(getPaddingLeft(), getPaddingTop());
    
    if (mOrientation == Orientation.HORIZONTAL) {
      int width = getWidth();
      
      if (mModeSubscreen) {
        DrawUtils.drawHorizontalSubscreenDivider(0, 0, width, canvas);
      } else {
        canvas.drawRect(0, 0, width, Metrics.DIVIDER_THICKNESS, Temps.paint(getColor()));
      }
    } else {
      int height = getHeight();
      
      if (mModeSubscreen) {
        DrawUtils.drawVerticalSubscreenDivider(0, 0, height, canvas);
      } else {
        canvas.drawRect(0, 0, Metrics.DIVIDER_THICKNESS, height, Temps.paint(getColor()));
      }
    }
    
    canvas.restore();
  }
}
