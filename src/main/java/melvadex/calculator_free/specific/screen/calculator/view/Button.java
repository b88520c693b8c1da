/*
 * Base for calculator keys that vibrates the device for the duration set on the settings screen
 * when a touch starts, and draws its touch ripple as a rounded rectangle.
 */
package melvadex.calculator_free.specific.screen.calculator.view;

import melvadex.calculator_free.common.util.Device;
import melvadex.calculator_free.common.util.ShapeType;
import melvadex.calculator_free.common.view.TouchableView;
import melvadex.calculator_free.specific.screen.settings.SettingsScreen;

public abstract class Button extends TouchableView {

  @Override
  protected void setTouched(boolean isTouched) {
    super.setTouched(isTouched);
    // Only the start of a touch vibrates; a call with false just passes on to the parent.
    if (isTouched) {
      long vibrationDuration = SettingsScreen.getInstance().getVibrationDuration();
      Device.vibrate(vibrationDuration);
    }
  }

  @Override
  protected ShapeType getRippleTouchEffectShapeType() {
    return ShapeType.ROUNDED_RECTANGLE;
  }

}
