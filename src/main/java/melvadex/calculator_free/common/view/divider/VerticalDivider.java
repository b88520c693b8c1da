/*
 * Fixes Divider to vertical orientation, with subscreen mode false unless passed, and offers no
 * padding overloads.
 */
package melvadex.calculator_free.common.view.divider;

import android.content.Context;

import melvadex.calculator_free.common.view.Orientation;

public class VerticalDivider extends Divider {
  public VerticalDivider(Context context) {
    super(context, false, Orientation.VERTICAL);
  }
  
  public VerticalDivider(Context context, boolean modeSubscreen) {
    super(context, modeSubscreen, Orientation.VERTICAL);
  }
}
