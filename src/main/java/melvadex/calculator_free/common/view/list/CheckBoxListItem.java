/*
 * A list row whose right-hand view is an animatable check-box icon, added on top of the icon row's
 * text and optional left icon. The checked state exists only in that indicator view: isChecked
 * reads it and both setChecked overloads write it, so there is no separate flag to keep in sync. A
 * recognised click in onTouchEvent flips the state with animation before the event reaches the
 * base class.
 */
package melvadex.calculator_free.common.view.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;

import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.animatableicon.AnimatableCheckBox;
import melvadex.calculator_free.common.view.AnimatableIconView;

public class CheckBoxListItem extends IconListItem {

    private final AnimatableIconView mCheckBoxView;

    public CheckBoxListItem(Context context) {
        super(context);

        mCheckBoxView = new AnimatableIconView(context,
                                               new AnimatableCheckBox(),
                                               Colors.sListItemIcon);
        mCheckBoxView.setPadding(Metrics.ICON_BUTTON_ICON_INDENT,
                                 Metrics.ICON_BUTTON_ICON_INDENT,
                                 Metrics.ICON_BUTTON_ICON_INDENT,
                                 Metrics.ICON_BUTTON_ICON_INDENT);
        // The check box takes the right slot, and the inherited left slot stays free for the icon.
        setRightView(mCheckBoxView);
    }

    public AnimatableIconView getIndicatorIconView() {
        return mCheckBoxView;
    }

    public boolean isChecked() {
        return mCheckBoxView.isIconStateOn();
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean animate) {
        mCheckBoxView.setIconStateOn(checked, animate);
    }

    @Override
    public void setDisabled(boolean disabled) {
        super.setDisabled(disabled);
        // The indicator follows the same disabled-color rule that the base class applies to the
        // left icon.
        mCheckBoxView.setIconColor(disabled ? Colors.sListItemDisabledIcon : Colors.sListItemIcon);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isClickEvent(event)) {
            // The state flips before the event is passed to the base class, so anything the base
            // class does for the same event sees the new state.
            setChecked(!isChecked(), true);
        }

        return super.onTouchEvent(event);
    }
}
