/*
 * Display toolbar button that draws a single vector icon, loaded by raw resource id, in the
 * list-item icon color. The icon is centered in the button's bounds, and touch vibration and the
 * ripple come from the calculator Button base.
 */
package melvadex.calculator_free.view.calculator.display;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;

import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Icons;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.Temps;
import melvadex.calculator_free.common.util.DrawUtils;
import melvadex.calculator_free.view.calculator.Button;

final class IconButton extends Button {

    private final Path mIcon;
    private int mIconLeft;
    private int mIconTop;

    IconButton(Context context, int iconRaw) {
        super(context);

        mIcon = Icons.get(iconRaw);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        // Recomputed on every size change. For example, a 48 px button with a 24 px icon puts the
        // icon at 12, 12; odd gaps round half up.
        mIconLeft = Math.round((width - Metrics.ICON_SIZE) * 0.5f);
        mIconTop = Math.round((height - Metrics.ICON_SIZE) * 0.5f);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // Uses the offsets from the last size change, so nothing is centered until the view has
        // been sized.
        DrawUtils.drawPath(mIconLeft, mIconTop, mIcon, Temps.paint(Colors.sListItemIcon), canvas);
    }
}
