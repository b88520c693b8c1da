/*
 * View that shows one AnimatableIcon path in a single color, offset by its padding. Setting an
 * icon installs a listener on it that repaints the view on every animation frame. State changes
 * pass straight through to the icon.
 */
package melvadex.calculator_free.common.view;

import android.content.Context;
import android.graphics.Canvas;

import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Temps;
import melvadex.calculator_free.common.util.DrawUtils;
import melvadex.calculator_free.common.util.animator.OnAnimationAdapter;

public class AnimatableIconView extends ViewBase {
    private AnimatableIcon mIcon;
    private int mIconColor;

    public AnimatableIconView(Context context) {
        this(context, null);
    }

    public AnimatableIconView(Context context, AnimatableIcon icon) {
        this(context, icon, Colors.sIconDefault);
    }

    public AnimatableIconView(Context context, AnimatableIcon icon, int iconColor) {
        super(context);
        setIcon(icon);
        setIconColor(iconColor);
    }

    public AnimatableIcon getIcon() {
        return mIcon;
    }

    public void setIcon(AnimatableIcon icon) {
        mIcon = icon;
        if (mIcon != null) {
            // This replaces any listener the icon already had, so an icon placed in two views
            // repaints only the last one during animation.
            mIcon.setOnAnimationListener(new OnAnimationAdapter() {
                @Override
                public void onAnimation(float progress) {
                    invalidate();
                }
            });
        }
        requestLayout();
        invalidate();
    }

    public int getIconColor() {
        return mIconColor;
    }

    public void setIconColor(int color) {
        mIconColor = color;
        invalidate();
    }

    /**
     * Needs an icon to be set, as does setIconStateOn.
     */
    public boolean isIconStateOn() {
        return mIcon.isStateOn();
    }

    public void setIconStateOn(boolean stateOn, boolean animated) {
        mIcon.setStateOn(stateOn, animated);
        // Animation frames repaint through the listener. The icon jumps to its final shape without
        // one when the change is instant or to the state already held, so the view repaints here.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured from the icon's fixed size, or a content size of zero when there is no icon.
        if (mIcon == null)
            setMeasuredDimensionByContent(widthMeasureSpec, 0, heightMeasureSpec, 0);
        else
            setMeasuredDimensionByContent(widthMeasureSpec, mIcon.getWidth(), heightMeasureSpec, mIcon.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is drawn offset by the left and top padding.
        if (mIcon != null)
            DrawUtils.drawPath(getPaddingLeft(), getPaddingTop(), mIcon, Temps.paint(mIconColor), canvas);
    }
}
