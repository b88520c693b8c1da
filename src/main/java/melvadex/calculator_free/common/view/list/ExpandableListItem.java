/*
 * A list row with a right-side arrow whose state is the switch flag kept by SwitchableListItem, so
 * being expanded means the switch is on. The base class asks this class for a static icon for each
 * state or for an animatable arrow, and hands the chosen path back through setSwitchIcon, which
 * places it as the right icon. pointInTouchArea and the ripple bounds describe the same
 * button-sized square at the right edge, and the ripple over it is drawn as a circle.
 */
package melvadex.calculator_free.common.view.list;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;

import melvadex.calculator_free.R;
import melvadex.calculator_free.common.resource.Icons;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.resource.animatableicon.AnimatableExpandArrow;
import melvadex.calculator_free.common.view.AnimatableIcon;
import melvadex.calculator_free.common.view.ShapeType;

public class ExpandableListItem extends SwitchableListItem {

    public ExpandableListItem(Context context) {
        super(context);
    }

    public boolean isExpanded() {
        return isSwitchOn();
    }

    public void setExpanded(boolean expanded) {
        // This changes the state without animation; taps go through onTouchEvent, which animates.
        setSwitchOn(expanded, false);
    }

    @Override
    protected void setSwitchIcon(Path switchIcon) {
        setRightIcon(switchIcon);
    }

    @Override
    protected Path getStaticSwitchIcon(boolean switchOn) {
        // The switched-on state shows the "less" arrow and the off state shows the "more" arrow.
        return Icons.get(switchOn ? R.raw.icon_expand_less : R.raw.icon_expand_more);
    }

    @Override
    protected AnimatableIcon createAnimatableSwitchIcon() {
        return new AnimatableExpandArrow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isClickEvent(event)) {
            setSwitchOn(!isSwitchOn(), true);
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected boolean pointInTouchArea(int eventX, int eventY) {
        // The square's left edge is measured back from the item's right edge. For example, a width
        // of 400 and an indent of 60 put it at x 340, and x from 340 up to but not including 340
        // plus the button size passes.
        int left = getWidth() - Metrics.ICON_BUTTON_LEFT_FROM_LIST_RIGHT_INDENT;

        if (eventX >= left && eventX < left + Metrics.ICON_BUTTON_SIZE) {
            // The top is the item's top indent plus the icons' top, raised by the icon indent. The
            // square is one button size tall, and the check is half-open like the horizontal one.
            int top = getTopIndent() + getIconsTop() - Metrics.ICON_BUTTON_ICON_INDENT;

            return eventY >= top && eventY < top + Metrics.ICON_BUTTON_SIZE;
        }
        return false;
    }

    @Override
    protected RectF getRippleTouchEffectBounds() {
        int left = getWidth() - Metrics.ICON_BUTTON_LEFT_FROM_LIST_RIGHT_INDENT;
        // This must stay in step with pointInTouchArea so the ripple covers exactly the square
        // that reacts to touch.
        int top = getTopIndent() + getIconsTop() - Metrics.ICON_BUTTON_ICON_INDENT;

        return new RectF(left,
                         top,
                         left + Metrics.ICON_BUTTON_SIZE,
                         top + Metrics.ICON_BUTTON_SIZE);
    }

    @Override
    public ShapeType getRippleTouchEffectShapeType() {
        return ShapeType.CIRCLE;
    }
}
