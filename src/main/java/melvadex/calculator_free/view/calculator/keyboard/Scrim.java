/*
 * Draws the dimming layer that lies over the keyboard while the extra grid is open. It fills its
 * bounds with the scrim color and then draws a shadow strip along its left edge, which
 * KeyboardView keeps aligned with the grid's right edge.
 */
package melvadex.calculator_free.view.calculator.keyboard;

import android.content.Context;
import android.graphics.Canvas;

import melvadex.calculator_free.common.resource.Temps;
import melvadex.calculator_free.common.util.DrawUtils;
import melvadex.calculator_free.common.view.ViewBase;
import melvadex.calculator_free.resource.Colors;
import melvadex.calculator_free.resource.Metrics;

final class Scrim extends ViewBase {
    Scrim(final Context context) {
        super(context);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        final int h = getHeight();
        canvas.drawRect(0, 0, getWidth(), h,
                Temps.paint(Colors.sCalculatorActivityKeyboardExtraGroupScrim));

        DrawUtils.drawRightShadow(
                0, 0, Metrics.CALCULATOR_KEYBOARD_EXTRA_GROUP_SHADOW_WIDTH, h, Colors.
                        sCalculatorActivityKeyboardExtraGroupShadow, canvas);
    }
}
