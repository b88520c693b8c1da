/*
 * A text list row with an image, loaded from a URL, in its left slot and clipped by a contour
 * drawer that defaults to a circle. When a ripple shape is given, the image is wrapped in its own
 * touchable container so it gets a separate light ripple; otherwise the image view itself is the
 * left view. The overrides supply the row's minimum height and the image and text top offsets from
 * the text line count. They switch at three lines, so tall text pins the image to the top.
 */
package melvadex.calculator_free.common.view.list;

import android.content.Context;

import melvadex.calculator_free.common.resource.Behaviors;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.view.ColorType;
import melvadex.calculator_free.common.view.HorizontalGravity;
import melvadex.calculator_free.common.view.ImageView;
import melvadex.calculator_free.common.view.Margin;
import melvadex.calculator_free.common.view.ShapeType;
import melvadex.calculator_free.common.view.TouchableView;
import melvadex.calculator_free.common.view.VerticalGravity;
import melvadex.calculator_free.common.view.ViewGroupBase;
import melvadex.calculator_free.common.view.drawer.CircleContourDrawer;
import melvadex.calculator_free.common.view.drawer.ContourDrawer;

public class ImageListItem extends TextListItem {

    private ImageView mImageView;

    public ImageListItem(Context context) {
        // The default is a circular contour with no separate ripple.
        this(context, new CircleContourDrawer());
    }

    public ImageListItem(Context context, ContourDrawer imageContourDrawer) {
        // A null ripple shape selects the unwrapped branch in the main constructor.
        this(context, imageContourDrawer, null);
    }

    public ImageListItem(Context context, ContourDrawer imageContourDrawer, ShapeType rippleTouchEffectShapeType) {
        super(context);

        mImageView = new ImageView(getContext(),
                                   Metrics.IMAGE_LIST_ITEM_IMAGE_SIZE,
                                   imageContourDrawer);
        mImageView.setShowDuration(Behaviors.IMAGE_LIST_ITEM_IMAGE_SHOW_DURATION);
        // With a ripple shape, the image becomes the only child of a touchable container and the
        // container fills the left slot. getImageView still returns the inner image, not the
        // container.
        if (rippleTouchEffectShapeType != null) {
            TouchableView touchableContainer = new TouchableView(context);
            touchableContainer.setRippleTouchEffectShapeType(rippleTouchEffectShapeType);
            touchableContainer.setRippleTouchEffectColorType(ColorType.LIGHT);
            touchableContainer.setInScrollableContainer(true);
            touchableContainer.addView(mImageView);
            setLeftView(touchableContainer);
        } else {
            setLeftView(mImageView);
        }
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setImage(String url) {
        mImageView.setImage(url);
    }

    @Override
    protected ViewGroupBase.LayoutParams createLeftViewLayoutParams(int textLineCount) {
        VerticalGravity verticalGravity;
        int textTopIndent;
        // Under three lines the image is centred with no top margin. From three lines on it is
        // top-aligned, with the image's own vertical indent as its top margin.
        if (textLineCount < 3) {
            verticalGravity = VerticalGravity.CENTER;
            textTopIndent = 0;
        } else {
            verticalGravity = VerticalGravity.TOP;
            textTopIndent = Metrics.IMAGE_LIST_ITEM_WITH_MORE_THAN_TWO_TEXT_LINES_IMAGE_VERTICAL_INDENT;
        }

        return new ViewGroupBase.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                                              HorizontalGravity.LEFT,
                                              verticalGravity,
                                              new Margin(
                                                      Metrics.IMAGE_LIST_ITEM_IMAGE_LEFT_INDENT,
                                                      textTopIndent,
                                                      Metrics.IMAGE_LIST_ITEM_IMAGE_RIGHT_INDENT,
                                                      0));
    }

    @Override
    protected int getContentMinHeight() {
        // The base minimum content height is replaced by the image row's own metric.
        return Metrics.IMAGE_LIST_ITEM_MIN_HEIGHT;
    }

    @Override
    protected int getTextTopIndent(int textLineCount) {
        // For example, one primary and one secondary line (2) use the shorter-text indent, while
        // three or more lines use the taller-text indent. This matches the switch used for the
        // image above.
        return textLineCount < 3
                ? Metrics.IMAGE_LIST_ITEM_WITH_LESS_THAN_THREE_TEXT_LINES_TEXT_TOP_INDENT
                : Metrics.IMAGE_LIST_ITEM_WITH_MORE_THAN_TWO_TEXT_LINES_TEXT_TOP_INDENT;
    }
}
