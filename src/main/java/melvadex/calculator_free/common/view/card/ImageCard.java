/*
 * Image card with a title and subtitle band over the image's bottom edge and a touch layer
 * carrying the ripple and click handling. The image, the band and the touch layer are added to the
 * card in that order. Setting a title or subtitle updates the label and, only when StringUtils
 * reports a change in emptiness, reruns setViewsMetrics. That pass hides empty labels and picks
 * each label's padding from which neighbour is present.
 */
package melvadex.calculator_free.common.view.card;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.TextPaints;
import melvadex.calculator_free.common.util.StringUtils;
import melvadex.calculator_free.common.view.ColorType;
import melvadex.calculator_free.common.view.HorizontalGravity;
import melvadex.calculator_free.common.view.ImageView;
import melvadex.calculator_free.common.view.Label;
import melvadex.calculator_free.common.view.RectRounding;
import melvadex.calculator_free.common.view.TouchableView;
import melvadex.calculator_free.common.view.VerticalGravity;
import melvadex.calculator_free.common.view.ViewGroupBase;
import melvadex.calculator_free.common.view.drawer.Drawer;
import melvadex.calculator_free.common.view.drawer.GradientContourFiller;
import melvadex.calculator_free.common.view.drawer.RectContourDrawer;
import melvadex.calculator_free.common.view.layout.VerticalLayout;

public class ImageCard extends Card {

    /**
     * Protected so subclasses can reach the image and labels directly.
     */
    protected final ImageView mImageView;

    protected final Label mTitleLabel;
    protected final Label mSubtitleLabel;

    /**
     * Receives clicks for the whole card; setOnClickListener is routed here.
     */
    private final TouchableView mTouchableView;

    public ImageCard(Context context) {
        super(context);

        mImageView = new ImageView(context, new RectContourDrawer(Metrics.RECTANGLE_ROUNDING));

        mTitleLabel = new Label(context, TextPaints.sCardImageTitle);
        mSubtitleLabel = new Label(context, TextPaints.sCardImageSubtitle);
        VerticalLayout textLayout = new VerticalLayout(context);
        // Only the last two corners are rounded, to match the card where the band is pinned to the
        // bottom. The gradient starts fully transparent.
        textLayout.setBackgroundDrawer(new Drawer(new RectContourDrawer(0f, 0f,
                        Metrics.RECTANGLE_ROUNDING, Metrics.RECTANGLE_ROUNDING),
                new GradientContourFiller(Color.TRANSPARENT, Colors.sCardImageOverlayGradientEnd)));
        // Full width and wrapped height with bottom gravity keep the band along the bottom edge of
        // the image.
        textLayout.setLayoutParams(new ViewGroupBase.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, HorizontalGravity.LEFT, VerticalGravity.BOTTOM));
        textLayout.addView(mTitleLabel);
        textLayout.addView(mSubtitleLabel);

        mTouchableView = new TouchableView(context);
        mTouchableView.setInScrollableContainer(true);
        // The ripple mask uses the card's corner radius so the ripple stays inside the rounded
        // outline.
        mTouchableView.setRippleTouchEffectMaskRounding(new RectRounding(Metrics.RECTANGLE_ROUNDING));
        mTouchableView.setRippleTouchEffectColorType(ColorType.LIGHT);

        addView(mImageView);
        addView(textLayout);
        addView(mTouchableView);

        // Applies visibility and padding for the labels' initial text.
        setViewsMetrics();
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setImage(String image) {
        mImageView.setImage(image);
    }

    public Label getTitleLabel() {
        return mTitleLabel;
    }

    /**
     * Formats the resource string with args, then takes the same path as setTitle(String).
     */
    public void setTitle(int resId, Object... args) {
        setTitle(getContext().getString(resId, args));
    }
    public void setTitle(String title) {
        CharSequence prevText = mTitleLabel.getText();
        mTitleLabel.setText(title);
        // Padding depends only on whether each label is empty, so the pass is skipped when the
        // text changes but its emptiness does not.
        if(StringUtils.isNullOrEmptyChanged(title, prevText)) {
            setViewsMetrics();
        }
    }

    public Label getSubtitleLabel() {
        return mSubtitleLabel;
    }

    public void setSubtitle(int resId, Object... args) {
        setSubtitle(getContext().getString(resId, args));
    }
    /**
     * Same flow as setTitle, for the subtitle.
     */
    public void setSubtitle(String subtitle) {
        CharSequence prevText = mSubtitleLabel.getText();
        mSubtitleLabel.setText(subtitle);
        if(StringUtils.isNullOrEmptyChanged(subtitle, prevText)) {
            setViewsMetrics();
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Clicks go to the touch layer rather than the card view itself.
        mTouchableView.setOnClickListener(l);
    }

    /**
     * Gives the title its edge indent on top and, below it, the font's baseline spacing when a
     * subtitle follows, or the edge indent when it stands alone. The subtitle gets the ascent gap
     * on top when under a title, or the edge indent when alone. Empty labels are GONE.
     */
    private void setViewsMetrics() {
        boolean hasTitle = !StringUtils.isNullOrEmpty(mTitleLabel.getText());
        boolean hasSubtitle = !StringUtils.isNullOrEmpty(mSubtitleLabel.getText());

        if(hasTitle) {
            mTitleLabel.setTextPadding(Metrics.CARD_TEXT_HORIZONTAL_INDENT, Metrics.CARD_TEXT_VERTICAL_INDENT_FROM_EDGE,
                    Metrics.CARD_TEXT_HORIZONTAL_INDENT, hasSubtitle ?
                            mTitleLabel.getTextPaint().getSpacingFromBaseLine() :
                            Metrics.CARD_TEXT_VERTICAL_INDENT_FROM_EDGE);
            mTitleLabel.setVisibility(VISIBLE);
        } else {
            mTitleLabel.setVisibility(GONE);
        }

        if(hasSubtitle) {
            mSubtitleLabel.setTextPadding(Metrics.CARD_TEXT_HORIZONTAL_INDENT,
                    hasTitle ?
                            mSubtitleLabel.getTextPaint().getDistanceBetweenAscentAndLatinAscent() :
                            Metrics.CARD_TEXT_VERTICAL_INDENT_FROM_EDGE,
                    Metrics.CARD_TEXT_HORIZONTAL_INDENT, Metrics.CARD_TEXT_VERTICAL_INDENT_FROM_EDGE);
            mSubtitleLabel.setVisibility(VISIBLE);
        } else {
            mSubtitleLabel.setVisibility(GONE);
        }
    }
}
