/*
 * A stack layout over a solid toolbar-image background that callers drive through setState as the
 * toolbar scrolls. setState shifts the whole view down by the offset and shifts the optional
 * gradient top overlay up by the same amount, so the overlay keeps its on-screen position. It also
 * stores a full-overlay alpha, which draw uses to paint a toolbar-coloured rect over everything. A
 * content alpha is handed to subclasses through onNonCollisionContentAlphaSet. Subclasses also
 * report, through getNonCollisionContentHeight, how tall their non-colliding content is.
 */
package melvadex.calculator_free.common.view.toolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Temps;
import melvadex.calculator_free.common.util.ColorUtils;
import melvadex.calculator_free.common.view.HorizontalGravity;
import melvadex.calculator_free.common.view.VerticalGravity;
import melvadex.calculator_free.common.view.ViewGroupBase;
import melvadex.calculator_free.common.view.drawer.Drawer;
import melvadex.calculator_free.common.view.drawer.GradientContourFiller;
import melvadex.calculator_free.common.view.drawer.RectContourDrawer;
import melvadex.calculator_free.common.view.drawer.SolidContourFiller;
import melvadex.calculator_free.common.view.layout.StackLayout;

public abstract class ToolbarBackgroundView extends StackLayout {

    protected StackLayout mTopOverlay = null;
    /**
     * Last full-overlay alpha passed to setState and read by draw; it starts at 0 until the first
     * setState call.
     */
    private float mFullOverlayAlpha = 0F;

    public ToolbarBackgroundView(final Context context) {
        super(context);
        setBackgroundDrawer(new Drawer(new RectContourDrawer(), new SolidContourFiller(Colors.sToolbarImageBackground)));
    }

    abstract int getNonCollisionContentHeight();

    abstract void onNonCollisionContentAlphaSet(float pAlpha);

    /**
     * May run only once, because a second call throws IllegalArgumentException. The overlay is
     * full width, wraps its content height, sits at the top left, and fades from the toolbar
     * gradient start colour to transparent.
     */
    protected void addTopOverlay() {
        if (mTopOverlay != null) {
            throw new IllegalArgumentException();
        }

        mTopOverlay = new StackLayout(getContext());
        mTopOverlay.setBackgroundDrawer(new Drawer(new RectContourDrawer(),
                new GradientContourFiller(Colors.sToolbarBackgroundGradientStart, Color.TRANSPARENT)));
        mTopOverlay.setLayoutParams(new ViewGroupBase.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, HorizontalGravity.LEFT, VerticalGravity.TOP));

        addView(mTopOverlay);
    }

    /**
     * Does nothing until addTopOverlay has created the overlay.
     */
    void setTopOverlayHeight(final int pHeight) {
        if (mTopOverlay != null) {
            // Skips setMinimumHeight when the overlay already has the requested minimum height.
            if (mTopOverlay.getMinimumHeight() != pHeight) {
                mTopOverlay.setMinimumHeight(pHeight);
            }
        }
    }

    void setState(final int pOffset, final float pNonCollisionContentAlpha, final float pFullOverlayAlpha) {
        if (mTopOverlay != null) {
            // Cancels the parent's translation: with an offset of 40 the view moves down 40 and
            // the overlay moves up 40, so it stays put.
            mTopOverlay.setTranslationY(-pOffset);
        }

        mFullOverlayAlpha = pFullOverlayAlpha;
        setTranslationY(pOffset);
        onNonCollisionContentAlphaSet(pNonCollisionContentAlpha);
        // Forces a redraw so draw picks up the new full-overlay alpha.
        invalidate();
    }

    @Override
    public void draw(final Canvas canvas) {
        // Children and background draw first, so the rect below is painted on top of them, with
        // mFullOverlayAlpha applied to sToolbarBackground as a relative alpha.
        super.draw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(),
                Temps.paint(ColorUtils.applyRelativeAlpha(Colors.sToolbarBackground, mFullOverlayAlpha)));
    }
}
