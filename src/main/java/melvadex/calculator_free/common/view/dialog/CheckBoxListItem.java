/*
 * Dialog list row with a check-box icon on the left, whose on/off state is the SwitchableListItem
 * switch state. It supplies the static and animated check-box icons, the icon color and the dialog
 * indents. It flips its own state on a click before the base touch handling runs, so a click
 * listener reading isChecked sees the new state.
 */
package melvadex.calculator_free.common.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Path;
import android.view.MotionEvent;

import melvadex.calculator_free.R;
import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Icons;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.animatableicon.AnimatableCheckBox;
import melvadex.calculator_free.common.view.AnimatableIcon;
import melvadex.calculator_free.common.view.list.SwitchableListItem;

final class CheckBoxListItem extends SwitchableListItem {
    public CheckBoxListItem(Context context) {
        super(context);
    }

    boolean isChecked() {
        return isSwitchOn();
    }

    void setChecked(boolean checked, boolean animate) {
        setSwitchOn(checked, animate);
    }

    @Override
    protected int getTextRightIndent() {
        return Metrics.DIALOG_TEXT_HORIZONTAL_INDENT;
    }

    @Override
    protected void setSwitchIcon(Path iconPath) {
        setLeftIcon(iconPath);
    }

    @Override
    protected Path getStaticSwitchIcon(boolean switchOn) {
        return Icons.get(switchOn ? R.raw.icon_check_box : R.raw.icon_check_box_outline_blank);
    }

    @Override
    protected AnimatableIcon createAnimatableSwitchIcon() {
        return new AnimatableCheckBox();
    }

    @Override
    protected int getLeftIconLeft() {
        return Metrics.DIALOG_LIST_ITEM_ICON_LEFT_INDENT;
    }

    @Override
    protected int getLeftIconColor() {
        // Disabled wins over checked: a disabled row uses the disabled color whether it is checked
        // or not.
        return isDisabled() ? Colors.sListItemDisabledIcon : (isSwitchOn() ? Colors.sListItemCheckedIcon : Colors.sListItemIcon);
    }

    @Override
    protected int getTextLeftIndent() {
        return Metrics.DIALOG_LIST_ITEM_TEXT_LEFT_INDENT;
    }

    @Override
    protected int getTopIndent() {
        // Adds the list vertical indent only when isTopIndentRequired says so, otherwise none; the
        // bottom indent follows the same rule.
        return isTopIndentRequired() ? Metrics.DIALOG_LIST_ITEMS_VERTICAL_INDENT : 0;
    }

    @Override
    protected int getBottomIndent() {
        return isBottomIndentRequired() ? Metrics.DIALOG_LIST_ITEMS_VERTICAL_INDENT : 0;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Toggling with animation before calling super means listeners fired later in the same
        // event see the flipped state; the event still passes on to the base class.
        if (isClickEvent(event)) {
            setChecked(!isChecked(), true);
        }

        return super.onTouchEvent(event);
    }
}
