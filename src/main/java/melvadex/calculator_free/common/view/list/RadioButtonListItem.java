/*
 * A list row whose right-hand view is an animatable radio-button icon, added on top of the icon
 * row's text and left icon. The checked state exists only in that indicator view, read by
 * isChecked and written by both setChecked overloads. Unlike the check-box row, it has no touch
 * override, so taps change nothing here; RadioButtonGroup sets the state from its click listener.
 */
package melvadex.calculator_free.common.view.list;

import android.content.Context;

import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.animatableicon.AnimatableRadioButton;
import melvadex.calculator_free.common.view.AnimatableIconView;

public class RadioButtonListItem extends IconListItem {

    private final AnimatableIconView mRadioButtonView;

    public RadioButtonListItem(Context context) {
        super(context);

        mRadioButtonView = new AnimatableIconView(context,
                                                  new AnimatableRadioButton(),
                                                  Colors.sListItemIcon);
        // The indicator gets the same even padding as the check-box row's indicator.
        mRadioButtonView.setPadding(Metrics.ICON_BUTTON_ICON_INDENT,
                                    Metrics.ICON_BUTTON_ICON_INDENT,
                                    Metrics.ICON_BUTTON_ICON_INDENT,
                                    Metrics.ICON_BUTTON_ICON_INDENT);
        setRightView(mRadioButtonView);
    }

    public AnimatableIconView getIndicatorIconView() {
        return mRadioButtonView;
    }

    public boolean isChecked() {
        return mRadioButtonView.isIconStateOn();
    }

    public void setChecked(boolean checked) {
        // This sets the state without animation; the group passes its own animate flag to the
        // two-argument form.
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean animate) {
        mRadioButtonView.setIconStateOn(checked, animate);
    }

    @Override
    public void setDisabled(boolean disabled) {
        super.setDisabled(disabled);
        // The indicator follows the disabled-color rule that the base class applies to the left
        // icon.
        mRadioButtonView.setIconColor(disabled ? Colors.sListItemDisabledIcon : Colors.sListItemIcon);
    }
}
