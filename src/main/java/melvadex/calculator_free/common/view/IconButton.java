/*
 * A touchable button with a circular ripple and a centered icon whose color follows a dark or
 * light color type and the disabled state. setIconColorType and setDisabled both end in
 * setIconColor, which picks one of four palette colors, so changing either input recolors the icon
 * at once.
 */
package melvadex.calculator_free.common.view;

import android.content.Context;

import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Icons;
import melvadex.calculator_free.common.resource.Metrics;

public class IconButton extends TouchableView {

    private final IconView mIconView;

    /**
     * Also sets the ripple color type; any value other than DARK, null included, selects the light
     * palette.
     */
    private ColorType mIconColorType;

    public IconButton(Context context) {
        this(context, null);
    }

    public IconButton(Context context, int iconResId) {
        this(context, Icons.get(iconResId));
    }

    public IconButton(Context context, Icon icon) {
        this(context, icon, Colors.sIconButtonDefaultType);
    }

    public IconButton(Context context, int iconResId, ColorType iconColorType) {
        this(context, Icons.get(iconResId), iconColorType);
    }

    public IconButton(Context context, Icon icon, ColorType iconColorType) {
        super(context);

        mIconView = new IconView(context);
        mIconView.setLayoutParams(new ViewGroupBase.LayoutParams(
                ViewGroupBase.LayoutParams.WRAP_CONTENT,
                ViewGroupBase.LayoutParams.WRAP_CONTENT,
                HorizontalGravity.CENTER,
                VerticalGravity.CENTER)
        );

        // mIconView must exist before setIconColorType runs, because that call colors it through
        // setIconColor.
        setIcon(icon);
        setIconColorType(iconColorType);
        setRippleTouchEffectShapeType(ShapeType.CIRCLE);
        // The minimum size keeps the button at least the icon button size even when its icon is
        // smaller.
        setMinimumHeight(Metrics.ICON_BUTTON_SIZE);
        setMinimumWidth(Metrics.ICON_BUTTON_SIZE);

        addView(mIconView);
    }

    public void setIcon(int iconResId){
        setIcon(Icons.get(iconResId));
    }

    public void setIcon(Icon icon){
        mIconView.setIcon(icon);
    }

    public void setIconColorType(ColorType iconColorType){
        mIconColorType = iconColorType;

        setRippleTouchEffectColorType(mIconColorType);
        setIconColor();
    }

    public void setDisabled(boolean disabled){
        // Calls super first, so isDisabled already reports the new state when the icon color is
        // chosen.
        super.setDisabled(disabled);

        setIconColor();
    }

    private void setIconColor(){
        final int iconColor;
        if(mIconColorType == ColorType.DARK) {
            iconColor = isDisabled() ? Colors.sIconDisabledDark : Colors.sIconDark;
        } else {
            iconColor = isDisabled() ? Colors.sIconDisabledLight : Colors.sIconLight;
        }
        mIconView.setIconColor(iconColor);
    }
}
