/*
 * Fixes Divider to horizontal orientation. The overloads choose subscreen mode, which is false
 * when omitted, and optional top and bottom padding. Divider.onDraw translates by the padding, so
 * the line is drawn paddingTop lower.
 */
package melvadex.calculator_free.common.view.divider;

import android.content.Context;

import melvadex.calculator_free.common.view.Orientation;

public class HorizontalDivider extends Divider {
  public HorizontalDivider(Context context) {
    super(context, false, Orientation.HORIZONTAL);
  }
  
  public HorizontalDivider(Context context, boolean modeSubscreen) {
    super(context, modeSubscreen, Orientation.HORIZONTAL);
  }
  
  public HorizontalDivider(Context context, int paddingTop, int paddingBottom) {
    super(context, false, Orientation.HORIZONTAL);
    
    setPadding(0, paddingTop, 0, paddingBottom);
  }
  
  public HorizontalDivider(Context context, boolean modeSubscreen, int paddingTop, int paddingBottom) {
    super(context, modeSubscreen, Orientation.HORIZONTAL);
    
    setPadding(0, paddingTop, 0, paddingBottom);
  }
}
