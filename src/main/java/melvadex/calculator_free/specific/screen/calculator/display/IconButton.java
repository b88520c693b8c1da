/*
 * A display button that draws a path icon of size Metric.ICON_SIZE centred in its bounds. The
 * offsets are recomputed on every size change and reused on every draw.
 */
package melvadex.calculator_free.specific.screen.calculator.display;

import android.graphics.Canvas;
import android.graphics.Path;

import melvadex.calculator_free.common.resource.Color;
import melvadex.calculator_free.common.resource.Metric;
import melvadex.calculator_free.common.util.DrawUtils;
import melvadex.calculator_free.specific.screen.calculator.view.Button;

final class IconButton extends Button {
    private final Path mIcon;

    private int mIconLeft;
    private int mIconTop;

    IconButton(Path icon) {
        super();

        mIcon = icon;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldW, int oldH) {
        super.onSizeChanged(width, height, oldW, oldH);

        // Math.round rounds halves up. For example, a 100-pixel width and a 24-pixel icon give
        // round(76 × 0.5) = 38.
        mIconLeft = Math.round((width - Metric.ICON_SIZE) * 0.5f);
        mIconTop = Math.round((height - Metric.ICON_SIZE) * 0.5f);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // The path is drawn at the cached offsets with the paint for the icon colour.
        DrawUtils.drawPath(mIconLeft, mIconTop, mIcon, Color.paint(Color.sIcon), canvas);
    }
}
