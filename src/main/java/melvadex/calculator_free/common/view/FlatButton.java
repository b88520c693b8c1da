/*
 * Button made of a ShadowView holding a TouchableView, which holds a horizontal row of an icon and
 * an upper-cased label. The icon and the label each stay hidden until given content. The raised
 * variant gets a default background color and a shadow, while the flat one has no shadow.
 * Background color, touch, disabled and click calls are all routed to the inner touchable view, so
 * the button's visible and touchable area sits inside its background margins.
 */
package melvadex.calculator_free.common.view;

import android.content.Context;

import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Icons;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.TextPaints;
import melvadex.calculator_free.common.util.StringUtils;
import melvadex.calculator_free.common.view.drawer.Drawer;
import melvadex.calculator_free.common.view.drawer.RectContourDrawer;
import melvadex.calculator_free.common.view.drawer.SolidContourFiller;
import melvadex.calculator_free.common.view.layout.HorizontalLayout;

public class FlatButton extends ShadowView {
    private final IconView mIconView;
    private final Label mTextLabel;
    private final TouchableView mButton;

    public FlatButton(Context context) {
        this(context, false);
    }

    public FlatButton(Context context, boolean raised) {
        super(context);

        mIconView = new IconView(context);
        // Icon and label start hidden; setIcon and setText show them once they are given content.
        mIconView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, HorizontalGravity.LEFT, VerticalGravity.CENTER));
        mIconView.setVisibility(GONE);

        mTextLabel = new Label(context, TextPaints.sFlatButton);
        mTextLabel.setMaxLines(1);
        mTextLabel.setTextPadding(0, Metrics.FLAT_BUTTON_TEXT_TOP_INDENT, 0, Metrics.FLAT_BUTTON_TEXT_BOTTOM_INDENT);
        mTextLabel.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, HorizontalGravity.LEFT, VerticalGravity.CENTER));
        mTextLabel.setVisibility(GONE);

        HorizontalLayout content = new HorizontalLayout(context);
        content.setSpacing(Metrics.FLAT_BUTTON_CONTENT_SPACING);
        content.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, HorizontalGravity.CENTER, VerticalGravity.CENTER));
        content.addView(mIconView);
        content.addView(mTextLabel);

        mButton = new TouchableView(context);
        mButton.setRippleTouchEffectMaskRounding(new RectRounding(Metrics.RECTANGLE_ROUNDING));
        mButton.setMinimumWidth(Metrics.FLAT_BUTTON_MIN_WIDTH);
        mButton.setMinimumHeight(Metrics.FLAT_BUTTON_MIN_HEIGHT);
        // These margins keep the touchable background, and so its clicks, inset from the outer
        // view's bounds by the background indents.
        mButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new Margin(Metrics.FLAT_BUTTON_BACKGROUND_HORIZONTAL_INDENT, Metrics.FLAT_BUTTON_BACKGROUND_VERTICAL_INDENT, Metrics.FLAT_BUTTON_BACKGROUND_HORIZONTAL_INDENT, Metrics.FLAT_BUTTON_BACKGROUND_VERTICAL_INDENT)));
        mButton.addView(content);

        if (raised) {
            content.setPadding(Metrics.FLAT_BUTTON_RAISED_CONTENT_HORIZONTAL_INDENT, 0, Metrics.FLAT_BUTTON_RAISED_CONTENT_HORIZONTAL_INDENT, 0);
            // This goes through the override below, so it needs mButton to exist already, and it
            // colors the inner button's rounded background rather than this view.
            setBackgroundColor(Colors.sFlatButtonRaisedDefaultBackground);
            setShadowSourceRounding(Metrics.RECTANGLE_ROUNDING);
            setShadowOffset(Metrics.FLAT_BUTTON_RAISED_SHADOW_OFFSET);
            setShadowBlur(Metrics.FLAT_BUTTON_RAISED_SHADOW_BLUR);
            setShadowColor(Colors.sFlatButtonRaisedShadow);
        } else {
            content.setPadding(Metrics.FLAT_BUTTON_CONTENT_HORIZONTAL_INDENT, 0, Metrics.FLAT_BUTTON_CONTENT_HORIZONTAL_INDENT, 0);
            setShadowRequired(false);
        }
        addView(mButton);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Replaces the whole drawer on each call with a rounded-rect contour and the given solid
        // fill, on the inner button.
        mButton.setBackgroundDrawer(new Drawer(new RectContourDrawer(Metrics.RECTANGLE_ROUNDING), new SolidContourFiller(color)));
    }

    public void setIcon(int iconResId) {
        setIcon(Icons.get(iconResId));
    }

    public void setIcon(Icon icon) {
        mIconView.setIcon(icon);

        if (icon != null) {
            mIconView.setVisibility(VISIBLE);
            // With an icon, the minimum width is dropped so an icon-only button shrinks to its
            // content; without one, the text-button minimum returns.
            mButton.setMinimumWidth(0);
        }
        else {
            mIconView.setVisibility(GONE);
            mButton.setMinimumWidth(Metrics.FLAT_BUTTON_MIN_WIDTH);
        }
    }

    public void setTextPaint(TextPaint paint) {
        mTextLabel.setTextPaint(paint);
    }

    public void setText(int stringResId, Object... formatArgs) {
        setText(getContext().getString(stringResId, formatArgs));
    }

    public void setText(String text) {
        // Text is shown upper-cased, and an empty string hides the label.
        mTextLabel.setText(text.toUpperCase());
        mTextLabel.setVisibility(!StringUtils.isNullOrEmpty(text) ? VISIBLE : GONE);
    }

    public void setLayoutParamsAsListItem(boolean indented) {
        // The background indents are subtracted so the visible background, not the outer bounds,
        // lines up with list item indents. For example, a list indent of 16 and a background
        // indent of 4 give a margin of 12, which puts the background at 16.
        int indent = Metrics.LIST_ITEM_VERTICAL_INDENT - Metrics.FLAT_BUTTON_BACKGROUND_VERTICAL_INDENT;
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new Margin(indented ? Metrics.LIST_ITEM_INDENTED_DIVIDER_LEFT_INDENT - Metrics.FLAT_BUTTON_BACKGROUND_HORIZONTAL_INDENT : 0, indent, 0, indent)));
    }

    public void setTouchEffectColorType(ColorType colorType) {
        mButton.setRippleTouchEffectColorType(colorType);
    }

    public void setInScrollableContainer(boolean inScrollableContainer) {
        mButton.setInScrollableContainer(inScrollableContainer);
    }

    public boolean isTouchable() {
        return mButton.isTouchable();
    }

    public void setTouchable(boolean touchable) {
        mButton.setTouchable(touchable);
    }

    public boolean isDisabled() {
        return mButton.isDisabled();
    }

    public void setDisabled(boolean disabled) {
        mButton.setDisabled(disabled);
        // This resets the text paint to one of two fixed paints, so any paint set through
        // setTextPaint is lost on every call here.
        if (disabled) {
            mIconView.setIconColor(Colors.sIconDisabledDefault);
            mTextLabel.setTextPaint(TextPaints.sFlatButtonDisabled);
        }
        else {
            mIconView.setIconColor(Colors.sIconDefault);
            mTextLabel.setTextPaint(TextPaints.sFlatButton);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Clicks go to the inner button, so only its area inside the margins responds.
        mButton.setOnClickListener(listener);
    }
}
