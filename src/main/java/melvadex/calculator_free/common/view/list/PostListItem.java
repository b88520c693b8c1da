/*
 * A touchable list row showing a primary line, a secondary line and an optional rounded-rectangle
 * image on the right. The two labels stack in a vertical layout in the centre of a border layout,
 * with the image in its right slot. setViewsMetrics derives each label's padding and the
 * visibility of all three views from which of them have content and how many text lines there are.
 * The setters rerun it only when their empty-change check reports a change, while onMeasure reruns
 * it between two measure passes because the paddings depend on line counts that measuring
 * produces.
 */
package melvadex.calculator_free.common.view.list;

import android.content.Context;
import android.view.View;

import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.TextPaints;
import melvadex.calculator_free.common.util.StringUtils;
import melvadex.calculator_free.common.view.HorizontalGravity;
import melvadex.calculator_free.common.view.ImageView;
import melvadex.calculator_free.common.view.Label;
import melvadex.calculator_free.common.view.Margin;
import melvadex.calculator_free.common.view.TouchableView;
import melvadex.calculator_free.common.view.VerticalGravity;
import melvadex.calculator_free.common.view.ViewGroupBase;
import melvadex.calculator_free.common.view.drawer.RectContourDrawer;
import melvadex.calculator_free.common.view.layout.BorderLayout;
import melvadex.calculator_free.common.view.layout.VerticalLayout;

public class PostListItem extends TouchableView {

    /**
     * These are exposed to subclasses, but their visibility and text padding are set by
     * setViewsMetrics and overwritten on each run.
     */
    protected final Label     mPrimaryTextLabel;
    protected final Label     mSecondaryTextLabel;
    protected final ImageView mImageView;

    public PostListItem(Context context) {
        super(context);

        mPrimaryTextLabel = new Label(context, TextPaints.sListItemPrimary);
        mSecondaryTextLabel = new Label(context, TextPaints.sListItemSecondary);

        mImageView = new ImageView(context);
        mImageView.setImagePrefWidth(Metrics.LIST_ITEM_IMAGE_WIDTH);
        mImageView.setImageContourDrawer(new RectContourDrawer(Metrics.RECTANGLE_ROUNDING));
        mImageView.setBitmapMaxWidth(Metrics.LIST_ITEM_IMAGE_BITMAP_MAX_WIDTH);
        // The image is right-aligned and top-anchored, with equal vertical margins around it.
        mImageView.setLayoutParams(new ViewGroupBase.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                HorizontalGravity.RIGHT,
                VerticalGravity.TOP,
                new Margin(
                        Metrics.LIST_ITEM_IMAGE_LEFT_INDENT,
                        Metrics.LIST_ITEM_IMAGE_VERTICAL_INDENT,
                        Metrics.LIST_ITEM_IMAGE_RIGHT_INDENT,
                        Metrics.LIST_ITEM_IMAGE_VERTICAL_INDENT)));

        VerticalLayout contentLayout = new VerticalLayout(context);
        contentLayout.setLayoutParams(new ViewGroupBase.LayoutParams(LayoutParams.MATCH_PARENT,
                                                                     LayoutParams.WRAP_CONTENT,
                                                                     HorizontalGravity.LEFT,
                                                                     VerticalGravity.TOP));
        contentLayout.addView(mPrimaryTextLabel);
        contentLayout.addView(mSecondaryTextLabel);

        BorderLayout borderLayout = new BorderLayout(context);
        borderLayout.setCenterView(contentLayout);
        borderLayout.setRightView(mImageView);

        addView(borderLayout);

        setInScrollableContainer(true);

        // This first run makes the initial visibility and padding match the views' initial
        // content.
        setViewsMetrics();
    }

    public Label getPrimaryTextLabel() {
        return mPrimaryTextLabel;
    }

    public void setPrimaryText(int stringId, Object... params) {
        // The string is formatted with the given arguments and then passed through the String
        // setter.
        setPrimaryText(getContext().getString(stringId, params));
    }

    public void setPrimaryText(String primaryText) {
        // The old text is read before setText so the check below can compare old and new.
        CharSequence currentPrimaryText = mPrimaryTextLabel.getText();
        mPrimaryTextLabel.setText(primaryText);

        // Metrics are recomputed here only when the check reports a change. A change in line count
        // alone is picked up on the next onMeasure.
        if (StringUtils.isNullOrEmptyChanged(primaryText, currentPrimaryText)) {
            setViewsMetrics();
        }
    }

    public Label getSecondaryTextLabel() {
        return mSecondaryTextLabel;
    }

    public void setSecondaryText(int stringId, Object... params) {
        setSecondaryText(getContext().getString(stringId, params));
    }

    public void setSecondaryText(String secondaryText) {
        CharSequence currentSecondaryText = mSecondaryTextLabel.getText();
        mSecondaryTextLabel.setText(secondaryText);

        if (StringUtils.isNullOrEmptyChanged(secondaryText, currentSecondaryText)) {
            setViewsMetrics();
        }
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setImage(String url) {
        // The old URL is captured before setImage for the same comparison the text setters make.
        String currentImageUrl = mImageView.getImageUrl();
        mImageView.setImage(url);

        if (StringUtils.isNullOrEmptyChanged(url, currentImageUrl)) {
            setViewsMetrics();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Paddings depend on the measured line counts, so measure again after updating them
        setViewsMetrics();
        // The second pass uses the same specs, so the final measured size includes the updated
        // paddings.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void setViewsMetrics() {
        // Text that is null or empty counts as absent, and the label is then hidden with GONE.
        boolean hasPrimaryText = !StringUtils.isNullOrEmpty(mPrimaryTextLabel.getText());
        boolean hasSecondaryText = !StringUtils.isNullOrEmpty(mSecondaryTextLabel.getText());
        boolean hasImage = mImageView.hasImage();

        // Absent labels contribute 0 lines. For example, one primary line and two secondary lines
        // make 3, so neither label uses the two-line top indent.
        int primaryTextLineCount = hasPrimaryText ? mPrimaryTextLabel.getLineCount() : 0;
        int secondaryTextLineCount = hasSecondaryText ? mSecondaryTextLabel.getLineCount() : 0;
        int textLineCount = primaryTextLineCount + secondaryTextLineCount;

        if (hasPrimaryText) {
            // The top padding depends on whether the total is exactly 2 lines, and the right
            // padding is 0 while an image is shown. The bottom padding is the paint's spacing from
            // the baseline when a secondary label follows; otherwise it is the list bottom indent.
            mPrimaryTextLabel.setTextPadding(Metrics.LIST_ITEM_TEXT_HORIZONTAL_INDENT,
                                                  textLineCount == 2 ? Metrics.LIST_ITEM_WITH_TWO_TEXT_LINES_TEXT_TOP_INDENT
                                                          : Metrics.LIST_ITEM_WITH_NOT_TWO_TEXT_LINES_TEXT_TOP_INDENT,
                                                  hasImage ? 0 : Metrics.LIST_ITEM_TEXT_HORIZONTAL_INDENT,
                                                  hasSecondaryText ?
                                                          mPrimaryTextLabel.getTextPaint().getSpacingFromBaseLine()
                                                          : Metrics.LIST_ITEM_TEXT_BOTTOM_INDENT);
            mPrimaryTextLabel.setVisibility(View.VISIBLE);
        } else {
            mPrimaryTextLabel.setVisibility(View.GONE);
        }

        if (hasSecondaryText) {
            // Under a primary label, the top padding is the paint's distance between ascent and
            // latin ascent. Alone, it takes the same two-line or not-two-line indent the primary
            // label would use. The right padding follows the image as above, and the bottom
            // padding is always the list bottom indent.
            mSecondaryTextLabel.setTextPadding(Metrics.LIST_ITEM_TEXT_HORIZONTAL_INDENT,
                                                    hasPrimaryText ?
                                                            mSecondaryTextLabel.getTextPaint().getDistanceBetweenAscentAndLatinAscent()
                                                            : (textLineCount == 2 ? Metrics.LIST_ITEM_WITH_TWO_TEXT_LINES_TEXT_TOP_INDENT
                                                            : Metrics.LIST_ITEM_WITH_NOT_TWO_TEXT_LINES_TEXT_TOP_INDENT),
                                                    hasImage ? 0 : Metrics.LIST_ITEM_TEXT_HORIZONTAL_INDENT,
                                                    Metrics.LIST_ITEM_TEXT_BOTTOM_INDENT);
            mSecondaryTextLabel.setVisibility(View.VISIBLE);
        } else {
            mSecondaryTextLabel.setVisibility(View.GONE);
        }

        if (hasImage) {
            mImageView.setVisibility(View.VISIBLE);
        } else {
            mImageView.setVisibility(View.GONE);
        }
    }
}
