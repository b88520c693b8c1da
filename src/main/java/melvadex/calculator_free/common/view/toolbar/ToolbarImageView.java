/*
 * A toolbar background that shows an image, a title and subtitle block pinned to the bottom, and
 * the inherited top overlay. setViewsAlphas combines two alphas: the image alpha from the image
 * view's show/hide callback, and the content alpha that setState delivers through
 * onNonCollisionContentAlphaSet. Title and subtitle setters recompute paddings and visibility only
 * when StringUtils.isNullOrEmptyChanged reports a change between the old and new text. setImage
 * uses the same check to add or remove the gradient behind the texts.
 */
package melvadex.calculator_free.common.view.toolbar;

import android.content.Context;
import android.graphics.Color;

import melvadex.calculator_free.common.resource.Behaviors;
import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.TextPaints;
import melvadex.calculator_free.common.util.StringUtils;
import melvadex.calculator_free.common.view.HorizontalGravity;
import melvadex.calculator_free.common.view.ImageView;
import melvadex.calculator_free.common.view.Label;
import melvadex.calculator_free.common.view.OnShowHideAdapter;
import melvadex.calculator_free.common.view.VerticalGravity;
import melvadex.calculator_free.common.view.ViewGroupBase;
import melvadex.calculator_free.common.view.drawer.Drawer;
import melvadex.calculator_free.common.view.drawer.GradientContourFiller;
import melvadex.calculator_free.common.view.drawer.RectContourDrawer;
import melvadex.calculator_free.common.view.layout.VerticalLayout;

public class ToolbarImageView extends ToolbarBackgroundView {

    private final ImageView mImageView;
    private final Label mTitleLabel;
    private final Label mSubtitleLabel;
    private final VerticalLayout mTextsLayout;

    /**
     * Latest alpha from the image view's show/hide callback.
     */
    private float mImageAlpha = 0F;
    /**
     * Latest content alpha received from setState through onNonCollisionContentAlphaSet.
     */
    private float mNonCollisionContentAlpha = 0F;

    public ToolbarImageView(final Context context) {
        super(context);

        mImageView = new ImageView(context);
        mImageView.setBitmapMaxWidth(Metrics.TOOLBAR_IMAGE_BITMAP_MAX_WIDTH);
        mImageView.setBitmapMaxHeight(Metrics.TOOLBAR_IMAGE_DEFAULT_BITMAP_MAX_HEIGHT);
        mImageView.setImageAspectRatio(1.5F);
        mImageView.setShowDuration(Behaviors.TOOLBAR_IMAGE_SHOW_DURATION);
        // Each show/hide step stores the image alpha and reapplies both alphas together.
        mImageView.setOnShowHideListener(new OnShowHideAdapter() {
            @Override
            public void onShowHide(final float pAlpha) {
                mImageAlpha = pAlpha;
                setViewsAlphas();
            }
        });

        mTitleLabel = new Label(context, TextPaints.sToolbarImageTitle);
        mTitleLabel.setMaxLines(2);

        mSubtitleLabel = new Label(context, TextPaints.sToolbarImageSubtitle);
        mSubtitleLabel.setMaxLines(1);

        mTextsLayout = new VerticalLayout(context);
        mTextsLayout.setLayoutParams(new ViewGroupBase.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, HorizontalGravity.LEFT, VerticalGravity.BOTTOM));
        // The texts stay invisible until the first alpha update sets them.
        mTextsLayout.setAlpha(0F);
        mTextsLayout.addView(mTitleLabel);
        mTextsLayout.addView(mSubtitleLabel);

        addView(mImageView);
        addView(mTextsLayout);
        // Creates mTopOverlay, which setViewsAlphas dereferences without a null check.
        addTopOverlay();
        setViewsMetrics();
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setImage(final String pImage) {
        // Read before setImage replaces it, so the change check can compare old and new.
        final String oldImage = mImageView.getImageUrl();

        mImageView.setImage(pImage);

        if (StringUtils.isNullOrEmptyChanged(pImage, oldImage)) {
            // With an image, the texts get a gradient from transparent to the overlay end colour
            // behind them; without one, they get no background.
            mTextsLayout.setBackgroundDrawer(mImageView.hasImage()? new Drawer(new RectContourDrawer(),
                    new GradientContourFiller(Color.TRANSPARENT, Colors.sToolbarImageOverlayGradientEnd)): null);
        }
    }

    public Label getTitleLabel() {
        return mTitleLabel;
    }

    public void setTitle(final int pTextResId, final Object... pTextArgs) {
        // Formats the string resource with the given arguments, then goes through the String
        // overload.
        setTitle(getContext().getString(pTextResId, pTextArgs));
    }

    public void setTitle(final String pTitle) {
        // Captured before setText so the empty-state change check can compare old and new.
        final CharSequence oldTitle =  mTitleLabel.getText();

        mTitleLabel.setText(pTitle);

        if (StringUtils.isNullOrEmptyChanged(pTitle, oldTitle)) {
            setViewsMetrics();
        }
    }

    public Label getSubtitleLabel() {
        return mSubtitleLabel;
    }

    public void setSubtitle(final int pTextResId, final Object... pTextArgs) {
        setSubtitle(getContext().getString(pTextResId, pTextArgs));
    }

    public void setSubtitle(final String pSubtitle) {
        final CharSequence oldSubtitle =  mSubtitleLabel.getText();

        mSubtitleLabel.setText(pSubtitle);

        if (StringUtils.isNullOrEmptyChanged(pSubtitle, oldSubtitle)) {
            setViewsMetrics();
        }
    }

    @Override
    public int getNonCollisionContentHeight() {
        // The text block's height is what this view reports as non-colliding content.
        return mTextsLayout.getHeight();
    }

    @Override
    public void onNonCollisionContentAlphaSet(final float pAlpha) {
        mNonCollisionContentAlpha = pAlpha;
        setViewsAlphas();
    }

    /**
     * Edges of the text block always get the image vertical indent. The gap between title and
     * subtitle uses font metrics instead: the title's spacing below its baseline, and the
     * subtitle's distance from ascent to Latin ascent. An empty label is set to GONE, so the other
     * label then takes the indent on both sides.
     */
    private void setViewsMetrics() {

        final boolean hasTitle = !StringUtils.isNullOrEmpty(mTitleLabel.getText());
        final boolean hasSubtitle = !StringUtils.isNullOrEmpty(mSubtitleLabel.getText());

        if (hasTitle) {
            mTitleLabel.setTextPadding(Metrics.TOOLBAR_TEXTS_HORIZONTAL_INDENT, Metrics.TOOLBAR_IMAGE_TEXTS_VERTICAL_INDENT,
                    Metrics.TOOLBAR_TEXTS_HORIZONTAL_INDENT, hasSubtitle? mTitleLabel.getTextPaint().getSpacingFromBaseLine(): Metrics.TOOLBAR_IMAGE_TEXTS_VERTICAL_INDENT);
            mTitleLabel.setVisibility(VISIBLE);
        }
        else {
            mTitleLabel.setVisibility(GONE);
        }

        if (hasSubtitle) {
            mSubtitleLabel.setTextPadding(Metrics.TOOLBAR_TEXTS_HORIZONTAL_INDENT, hasTitle? mSubtitleLabel.getTextPaint().getDistanceBetweenAscentAndLatinAscent(): Metrics.TOOLBAR_IMAGE_TEXTS_VERTICAL_INDENT,
                    Metrics.TOOLBAR_TEXTS_HORIZONTAL_INDENT, Metrics.TOOLBAR_IMAGE_TEXTS_VERTICAL_INDENT);
            mSubtitleLabel.setVisibility(VISIBLE);
        }
        else {
            mSubtitleLabel.setVisibility(GONE);
        }
    }

    /**
     * With an image, an image alpha of 0.5 and a content alpha of 0.8 give the overlay 0.5 and the
     * texts 0.4. Without an image, the overlay is hidden and the texts get 0.8.
     */
    private void setViewsAlphas() {
        if (mImageView.hasImage()) {
            mTopOverlay.setAlpha(mImageAlpha);
            mTextsLayout.setAlpha(mImageAlpha * mNonCollisionContentAlpha);
        }
        else {
            mTopOverlay.setAlpha(0F);
            mTextsLayout.setAlpha(mNonCollisionContentAlpha);
        }
    }
}
