/*
 * Dimming layer shown over the main keys while the drawer is open. It fills its bounds with the
 * scrim color and draws a shadow along its left edge, which Keyboard keeps at the drawer's right
 * edge by giving both the same translation.
 */
package melvadex.calculator_free.specific.screen.calculator.keyboard;

import android.content.Context;
import android.graphics.Canvas;

import melvadex.calculator_free.common.resource.Color;
import melvadex.calculator_free.common.resource.Metric;
import melvadex.calculator_free.common.util.DrawUtils;
import melvadex.calculator_free.common.view.ViewBase;

final class Scrim extends ViewBase {
    Scrim(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        canvas.drawRect(0, 0, getWidth(), height,
            Color.paint(Color.sCalculatorKeyboardExtraGroupScrim));
        DrawUtils.drawRightShadow(0, 0,
            Metric.CALCULATOR_KEYBOARD_EXTRA_GROUP_SHADOW_WIDTH, height,
            Color.sCalculatorKeyboardExtraGroupShadow, canvas);
    }
}
