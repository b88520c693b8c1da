/*
 * Base card surface: a rounded rectangle filled with the card background color, a shadow cast from
 * the same rounded outline, and inner padding around whatever children subclasses add.
 */
package melvadex.calculator_free.common.view.card;

import android.content.Context;

import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.view.ShadowView;
import melvadex.calculator_free.common.view.drawer.Drawer;
import melvadex.calculator_free.common.view.drawer.RectContourDrawer;
import melvadex.calculator_free.common.view.drawer.SolidContourFiller;

public class Card extends ShadowView {

    public Card(Context context) {
        super(context);

        setBackgroundDrawer(new Drawer(new RectContourDrawer(Metrics.RECTANGLE_ROUNDING), new SolidContourFiller(Colors.sCardBackground)));
        // Matches the background contour's rounding so the shadow corners line up with the card
        // outline.
        setShadowSourceRounding(Metrics.RECTANGLE_ROUNDING);
        setShadowOffset(Metrics.CARD_SHADOW_OFFSET);
        setShadowBlur(Metrics.CARD_SHADOW_BLUR);
        setShadowColor(Colors.sCardShadow);
        setPadding(Metrics.CARD_BACKGROUND_HORIZONTAL_INDENT, Metrics.CARD_BACKGROUND_TOP_INDENT,
                Metrics.CARD_BACKGROUND_HORIZONTAL_INDENT, Metrics.CARD_BACKGROUND_BOTTOM_INDENT);
    }
}
