/*
 * A border layout with a circular user image on the left and a ToolbarTextsView in the centre. The
 * name setters and getters map onto the texts view's title label, and the info setters and getters
 * map onto its subtitle label. String-resource overloads format with their arguments and then
 * delegate to the String versions.
 */
package melvadex.calculator_free.common.view.toolbar;

import android.content.Context;

import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.view.HorizontalGravity;
import melvadex.calculator_free.common.view.ImageView;
import melvadex.calculator_free.common.view.Label;
import melvadex.calculator_free.common.view.VerticalGravity;
import melvadex.calculator_free.common.view.ViewGroupBase;
import melvadex.calculator_free.common.view.drawer.CircleContourDrawer;
import melvadex.calculator_free.common.view.layout.BorderLayout;

public class ToolbarUserView extends BorderLayout {

    private final ImageView mImageView;
    private final ToolbarTextsView mTextsView;

    public ToolbarUserView(final Context context) {
        super(context);

        // Fixed-size image clipped to a circle, vertically centred at the left edge.
        mImageView = new ImageView(context, Metrics.TOOLBAR_USER_IMAGE_SIZE, new CircleContourDrawer());
        mImageView.setShowDuration(150);
        mImageView.setLayoutParams(new ViewGroupBase.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, HorizontalGravity.LEFT, VerticalGravity.CENTER));

        mTextsView = new ToolbarTextsView(context);
        // Left padding keeps the texts clear of the image.
        mTextsView.setPadding(Metrics.TOOLBAR_USER_TEXT_LEFT_INDENT, 0, 0, 0);

        setLeftView(mImageView);
        setCenterView(mTextsView);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setImage(final String pImage) {
        mImageView.setImage(pImage);
    }

    public Label getNameLabel() {
        // The name is the texts view's title label.
        return mTextsView.getTitleLabel();
    }

    public void setName(final int pTextResId, final Object... pTextArgs) {
        setName(getContext().getString(pTextResId, pTextArgs));
    }

    public void setName(final String pName) {
        mTextsView.setTitle(pName);
    }

    public Label getInfoLabel() {
        // The info text is the texts view's subtitle label.
        return mTextsView.getSubtitleLabel();
    }

    public void setInfo(final int pTextResId, final Object... pTextArgs) {
        // Formats the string resource with the arguments, then delegates to setInfo(String).
        setInfo(getContext().getString(pTextResId, pTextArgs));
    }

    public void setInfo(final String pInfo) {
        mTextsView.setSubtitle(pInfo);
    }
}
