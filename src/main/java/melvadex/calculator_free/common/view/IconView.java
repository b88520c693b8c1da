/*
 * A view that draws an Icon's path in one color and is sized by that icon. Measurement passes the
 * icon's width and height as the content size, or zero for both when there is no icon. Drawing
 * places the icon at the top-left corner inside the padding.
 */
package melvadex.calculator_free.common.view;

import android.content.Context;
import android.graphics.Canvas;

import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Icons;
import melvadex.calculator_free.common.resource.Temps;
import melvadex.calculator_free.common.util.DrawUtils;

public class IconView extends ViewBase {

    private Icon mIcon;
    private int mIconColor;

    public IconView(Context context) {
        this(context, null);
    }

    public IconView(Context context, int iconResId) {
        this(context, Icons.get(iconResId));
    }

    public IconView(Context context, Icon icon) {
        // Without an explicit color the default icon color is used; a null icon is allowed and
        // draws nothing.
        this(context, icon, Colors.sIconDefault);
    }

    public IconView(Context context, int iconResId, int color) {
        this(context, Icons.get(iconResId), color);
    }

    public IconView(Context context, Icon icon, int color) {
        super(context);
        mIcon = icon;
        mIconColor = color;
    }

    public Icon getIcon() {
        return mIcon;
    }

    public void setIcon(int iconResId) {
        setIcon(Icons.get(iconResId));
    }

    /**
     * A new icon can change the measured size, so a layout is requested as well as a redraw;
     * setIconColor only redraws, since color does not affect size.
     */
    public void setIcon(Icon icon) {
        mIcon = icon;

        requestLayout();
        invalidate();
    }

    public int getIconColor() {
        return mIconColor;
    }

    public void setIconColor(int iconColor) {
        mIconColor = iconColor;

        invalidate();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(mIcon == null) {
            setMeasuredDimensionByContent(widthMeasureSpec, 0, heightMeasureSpec, 0);
        } else {
            setMeasuredDimensionByContent(
                    widthMeasureSpec, mIcon.getWidth(),
                    heightMeasureSpec, mIcon.getHeight()
            );
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The icon is drawn at the padding's top-left corner, so padding shifts it without scaling
        // it.
        if(mIcon != null) {
            DrawUtils.drawPath(
                    getPaddingLeft(),
                    getPaddingTop(),
                    mIcon,
                    Temps.paint(mIconColor),
                    canvas
            );
        }
    }
}
