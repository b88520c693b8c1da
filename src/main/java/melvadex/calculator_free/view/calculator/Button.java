/*
 * Base for calculator buttons. It vibrates the device for the duration configured in settings
 * whenever the view becomes touched, and draws its ripple in a stadium shape.
 */
package melvadex.calculator_free.view.calculator;

import android.content.Context;

import melvadex.calculator_free.common.util.Device;
import melvadex.calculator_free.common.view.ShapeType;
import melvadex.calculator_free.common.view.TouchableView_Old;
import melvadex.calculator_free.util.Settings;

public abstract class Button extends TouchableView_Old {

    public Button(Context context) {
        super(context);
    }

    @Override
    protected void setTouched(boolean touched) {
        super.setTouched(touched);

        // Only the change to touched vibrates; release passes false and does not vibrate.
        if (touched) Device.vibrate(Settings.getInstance().getVibrationDuration());
    }

    @Override
    public ShapeType getRippleTouchEffectShapeType() {
        return ShapeType.STADIUM;
    }
}
