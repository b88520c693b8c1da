/*
 * Card that stacks title, subtitle, supporting text and image vertically under a touch layer, with
 * a right-aligned row of action views below. Each setter updates its block and, when that block's
 * emptiness changes, reruns setViewsMetrics. That pass recomputes every block's padding and
 * visibility, the image's corner rounding and the ripple mask, because each spacing depends on
 * which neighbours are present. Adding or removing actions triggers the same pass only when the
 * action count moves between zero and one.
 */
package melvadex.calculator_free.common.view.card;

import android.content.Context;
import android.view.View;

import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.TextPaints;
import melvadex.calculator_free.common.util.StringUtils;
import melvadex.calculator_free.common.view.FlatButton;
import melvadex.calculator_free.common.view.HorizontalGravity;
import melvadex.calculator_free.common.view.ImageView;
import melvadex.calculator_free.common.view.Label;
import melvadex.calculator_free.common.view.RectRounding;
import melvadex.calculator_free.common.view.TouchableView;
import melvadex.calculator_free.common.view.ViewGroupBase;
import melvadex.calculator_free.common.view.drawer.RectContourDrawer;
import melvadex.calculator_free.common.view.layout.FlowLayout;
import melvadex.calculator_free.common.view.layout.StackLayout;
import melvadex.calculator_free.common.view.layout.VerticalLayout;

public class PostCard extends Card {

    protected final Label mTitleLabel;
    protected final Label mSubtitleLabel;
    protected final Label mSupportingTextLabel;
    protected final ImageView mImageView;

    /**
     * Covers the text and image block only, so taps on the action row do not fire the card's click
     * listener.
     */
    private final TouchableView mTouchableView;
    /**
     * Holds the action views, right-aligned; its visibility follows whether it has any children.
     */
    private final FlowLayout mActionsLayout;

    public PostCard(Context context) {
        super(context);

        mTitleLabel = new Label(context, TextPaints.sCardTitle);
        mSubtitleLabel = new Label(context, TextPaints.sCardSubtitle);
        mSupportingTextLabel = new Label(context, TextPaints.sCardSupporting);

        mImageView = new ImageView(context);

        VerticalLayout textLayout = new VerticalLayout(context);
        textLayout.setLayoutParams(new ViewGroupBase.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textLayout.addView(mTitleLabel);
        textLayout.addView(mSubtitleLabel);
        textLayout.addView(mSupportingTextLabel);
        textLayout.addView(mImageView);

        mTouchableView = new TouchableView(context);
        mTouchableView.setInScrollableContainer(true);

        // Stacking puts the touch layer over the whole text and image block.
        StackLayout contentLayout = new StackLayout(context);
        contentLayout.addView(textLayout);
        contentLayout.addView(mTouchableView);

        mActionsLayout = new FlowLayout(context);
        mActionsLayout.setChildrenHorizontalGravity(HorizontalGravity.RIGHT);
        mActionsLayout.setPadding(Metrics.CARD_ACTIONS_HORIZONTAL_INDENT, Metrics.CARD_ACTIONS_VERTICAL_INDENT,
                Metrics.CARD_ACTIONS_HORIZONTAL_INDENT, Metrics.CARD_ACTIONS_VERTICAL_INDENT);

        // Content first, actions below, so the action row sits outside the touch layer's area.
        VerticalLayout rootLayout = new VerticalLayout(context);
        rootLayout.addView(contentLayout);
        rootLayout.addView(mActionsLayout);

        addView(rootLayout);

        setViewsMetrics();
    }

    public Label getTitleLabel() {
        return mTitleLabel;
    }

    public void setTitle(int resId, Object... args) {
        setTitle(getContext().getString(resId, args));
    }
    public void setTitle(String title) {
        CharSequence prevText = mTitleLabel.getText();
        mTitleLabel.setText(title);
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
    public void setSubtitle(String subtitle) {
        CharSequence prevText = mSubtitleLabel.getText();
        mSubtitleLabel.setText(subtitle);
        if(StringUtils.isNullOrEmptyChanged(subtitle, prevText)) {
            setViewsMetrics();
        }
    }

    public Label getSupportingTextLabel() {
        return mSupportingTextLabel;
    }

    public void setSupportingText(int resId, Object... args) {
        setSupportingText(getContext().getString(resId, args));
    }
    public void setSupportingText(String supportingText) {
        CharSequence prevText = mSupportingTextLabel.getText();
        mSupportingTextLabel.setText(supportingText);
        if(StringUtils.isNullOrEmptyChanged(supportingText, prevText)) {
            setViewsMetrics();
        }
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setImage(String image) {
        // The previous URL is read before setting, so the pass runs only when the image goes
        // between absent and present.
        String prevUrl = mImageView.getImageUrl();
        mImageView.setImage(image);
        if(StringUtils.isNullOrEmptyChanged(image, prevUrl)) {
            setViewsMetrics();
        }
    }

    public void addAction(View view) {
        // Actions get the same in-scrollable-container setting as the card's touch layer; other
        // view types are added unchanged.
        if(view instanceof FlatButton) {
            ((FlatButton) view).setInScrollableContainer(true);
        } else if(view instanceof TouchableView) {
            ((TouchableView) view).setInScrollableContainer(true);
        }
        mActionsLayout.addView(view);
        // Only the first action changes spacing and rounding, so later additions skip the pass.
        if(mActionsLayout.getChildCount() == 1) {
            setViewsMetrics();
        }
    }

    public void removeAction(View view) {
        mActionsLayout.removeView(view);
        // Only removing the last action changes layout again.
        if(mActionsLayout.getChildCount() == 0) {
            setViewsMetrics();
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        mTouchableView.setOnClickListener(l);
    }

    /**
     * Reads presence of every block first, since each padding below depends on the blocks around
     * it, not just its own content.
     */
    private void setViewsMetrics() {
        boolean hasTitle = !StringUtils.isNullOrEmpty(mTitleLabel.getText());
        boolean hasSubtitle = !StringUtils.isNullOrEmpty(mSubtitleLabel.getText());
        boolean hasSupportingText = !StringUtils.isNullOrEmpty(mSupportingTextLabel.getText());
        boolean hasImage = mImageView.hasImage();
        boolean hasActions = mActionsLayout.getChildCount() > 0;

        if(hasTitle) {
            // Title bottom padding has three cases: baseline spacing when more text follows, the
            // block indent when only an image or actions follow, and the edge indent when the
            // title is the only block.
            mTitleLabel.setTextPadding(Metrics.CARD_TEXT_HORIZONTAL_INDENT, Metrics.CARD_TEXT_VERTICAL_INDENT_FROM_EDGE,
                    Metrics.CARD_TEXT_HORIZONTAL_INDENT, hasSubtitle || hasSupportingText ?
                            mTitleLabel.getTextPaint().getSpacingFromBaseLine() :
                            hasImage || hasActions ?
                                    Metrics.CARD_TEXT_VERTICAL_INDENT_FROM_BLOCK :
                                    Metrics.CARD_TEXT_VERTICAL_INDENT_FROM_EDGE);
            mTitleLabel.setVisibility(VISIBLE);
        } else {
            mTitleLabel.setVisibility(GONE);
        }

        if(hasSubtitle) {
            // The subtitle mirrors the title: the ascent gap on top under a title, and its bottom
            // uses the same three-way choice based on what follows.
            mSubtitleLabel.setTextPadding(Metrics.CARD_TEXT_HORIZONTAL_INDENT,
                    hasTitle ?
                            mSubtitleLabel.getTextPaint().getDistanceBetweenAscentAndLatinAscent() :
                            Metrics.CARD_TEXT_VERTICAL_INDENT_FROM_EDGE,
                    Metrics.CARD_TEXT_HORIZONTAL_INDENT, hasSupportingText ?
                            mSubtitleLabel.getTextPaint().getSpacingFromBaseLine() :
                            hasImage || hasActions ?
                                    Metrics.CARD_TEXT_VERTICAL_INDENT_FROM_BLOCK :
                                    Metrics.CARD_TEXT_VERTICAL_INDENT_FROM_EDGE);
            mSubtitleLabel.setVisibility(VISIBLE);
        } else {
            mSubtitleLabel.setVisibility(GONE);
        }

        if(hasSupportingText) {
            // The top padding subtracts the preceding label's bottom padding so the visible gap
            // totals CARD_SUPPORTING_TEXT_TOP_INDENT_FROM_TEXT; for example, with a constant of 16
            // and a subtitle bottom padding of 6, this gets 10. It relies on the paddings set
            // above, so this block must stay after them.
            mSupportingTextLabel.setTextPadding(Metrics.CARD_TEXT_HORIZONTAL_INDENT,
                    hasSubtitle ?
                            Metrics.CARD_SUPPORTING_TEXT_TOP_INDENT_FROM_TEXT - mSubtitleLabel.getTextPaddingBottom() :
                            hasTitle ?
                                    Metrics.CARD_SUPPORTING_TEXT_TOP_INDENT_FROM_TEXT - mTitleLabel.getTextPaddingBottom() : Metrics.CARD_TEXT_VERTICAL_INDENT_FROM_EDGE,
                    Metrics.CARD_TEXT_HORIZONTAL_INDENT, hasImage || hasActions ?
                            Metrics.CARD_TEXT_VERTICAL_INDENT_FROM_BLOCK :
                            Metrics.CARD_TEXT_VERTICAL_INDENT_FROM_EDGE);
            mSupportingTextLabel.setVisibility(VISIBLE);
        } else {
            mSupportingTextLabel.setVisibility(GONE);
        }

        if(hasImage) {
            // The image is last in the text block, so its top corners are rounded only when no
            // text sits above it, and its bottom corners only when no action row sits below.
            float textsRounding = !(hasTitle || hasSubtitle || hasSupportingText) ? Metrics.RECTANGLE_ROUNDING : 0f;
            float actionsRounding = !hasActions ? Metrics.RECTANGLE_ROUNDING : 0f;
            mImageView.setImageContourDrawer(new RectContourDrawer(textsRounding, textsRounding,
                    actionsRounding, actionsRounding));
            mImageView.setVisibility(VISIBLE);
        } else {
            mImageView.setVisibility(GONE);
        }

        if(hasActions) {
            mActionsLayout.setVisibility(VISIBLE);
            // With actions below, the touch layer ends above them, so only its top corners match
            // the card's rounding.
            mTouchableView.setRippleTouchEffectMaskRounding(new RectRounding(
                    Metrics.RECTANGLE_ROUNDING, Metrics.RECTANGLE_ROUNDING, 0f, 0f));
        } else {
            mActionsLayout.setVisibility(GONE);
            // Without actions, the touch layer reaches the card's bottom, so all four corners are
            // rounded.
            mTouchableView.setRippleTouchEffectMaskRounding(new RectRounding(Metrics.RECTANGLE_ROUNDING));
        }
    }
}
