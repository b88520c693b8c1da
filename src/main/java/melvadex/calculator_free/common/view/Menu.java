/*
 * A popup menu that stacks item and divider views in a rounded vertical list, wraps that list in a
 * shadow view, and fades in and out. show places the popup relative to an anchor's position in its
 * window and starts the fade-in. dismiss only starts the fade-out; the popup window is really
 * closed when that backward run ends. One animator serves both directions, and its easing and
 * duration are swapped at the start of each run.
 */
package melvadex.calculator_free.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import melvadex.calculator_free.common.resource.Behaviors;
import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Math2DFunctions;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.util.animator.Animator;
import melvadex.calculator_free.common.util.animator.OnAnimationAdapter;
import melvadex.calculator_free.common.view.divider.HorizontalDivider;
import melvadex.calculator_free.common.view.drawer.Drawer;
import melvadex.calculator_free.common.view.drawer.RectContourDrawer;
import melvadex.calculator_free.common.view.drawer.SolidContourFiller;
import melvadex.calculator_free.common.view.layout.VerticalLayout;

@SuppressWarnings("WeakerAccess")
public class Menu extends PopupWindow {

    /**
     * Holds the item and divider views; it is the only child of the shadow view.
     */
    private final ItemsLayout mItemsLayout;
    private final Animator mShowHideAnimator;

    public Menu(Context context) {

        mItemsLayout = new ItemsLayout(context);
        mItemsLayout.setPadding(0, Metrics.LIST_ITEM_VERTICAL_INDENT, 0, Metrics.LIST_ITEM_VERTICAL_INDENT);

        // The shadow view's padding leaves room around the list for the shadow, which is why show
        // subtracts the same indents.
        ShadowView layout = new ShadowView(context);
        layout.setShadowSourceRounding(Metrics.RECTANGLE_ROUNDING);
        layout.setShadowOffset(Metrics.MENU_SHADOW_OFFSET);
        layout.setShadowBlur(Metrics.MENU_SHADOW_BLUR);
        layout.setShadowColor(Colors.sMenuShadow);
        layout.setPadding(
                Metrics.MENU_BACKGROUND_HORIZONTAL_INDENT,
                Metrics.MENU_BACKGROUND_VERTICAL_INDENT,
                Metrics.MENU_BACKGROUND_HORIZONTAL_INDENT,
                Metrics.MENU_BACKGROUND_VERTICAL_INDENT
        );
        layout.addView(mItemsLayout);

        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clipping keeps the popup inside the screen bounds, and focus plus outside touch lets a
        // tap elsewhere close it.
        setClippingEnabled(true);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background drawable lets the shadow view draw its own rounded shape and
        // shadow with nothing behind it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mShowHideAnimator = new Animator();
        // Starts the animator at the hidden end, so the first show runs the whole fade-in.
        mShowHideAnimator.setPosition(false, 0f);
        mShowHideAnimator.setOnAnimationListener(new OnAnimationAdapter() {

            @Override
            public void onAnimationStart(boolean forward) {
                // Showing decelerates into place and hiding accelerates away, each with its own
                // duration, because the one animator is reused both ways.
                if (forward) {
                    mShowHideAnimator.setFunction(Math2DFunctions.DECELERATE_EASING);
                    mShowHideAnimator.setDuration(Behaviors.MENU_SHOW_DURATION);
                } else {
                    mShowHideAnimator.setFunction(Math2DFunctions.ACCELERATE_EASING);
                    mShowHideAnimator.setDuration(Behaviors.MENU_HIDE_DURATION);
                }
            }

            @Override
            public void onAnimation(float ratio) {
                // The animation ratio is used directly as the alpha of the whole content, from 0
                // when hidden to 1 when shown.
                layout.setAlpha(ratio);
            }

            @Override
            public void onAnimationEnd(boolean forward) {
                if (!forward) {
                    // Calls the base PopupWindow dismiss, because this class's own dismiss only
                    // starts the fade-out and would never close the window.
                    Menu.super.dismiss();
                }
            }
        });
    }

    public void addItem(View item) {
        mItemsLayout.addView(item);
    }

    public void addDivider() {
        mItemsLayout.addView(new HorizontalDivider(
            mItemsLayout.getContext(),
            Metrics.LIST_ITEM_VERTICAL_INDENT,
            Metrics.LIST_ITEM_VERTICAL_INDENT
        ));
    }

    /**
     * x is used as given, but y is offset by the anchor's top in its window. Both are shifted back
     * by the background indents, so the visible list rather than its shadow margin lands at the
     * requested point.
     */
    public void show(View attachedTo, int gravity, int x, int y) {
        int[] coordinates = new int[2];
        attachedTo.getLocationInWindow(coordinates);
        showAtLocation(
            attachedTo,
            gravity,
            x - Metrics.MENU_BACKGROUND_HORIZONTAL_INDENT,
            coordinates[1] - Metrics.MENU_BACKGROUND_VERTICAL_INDENT + y
        );
        mShowHideAnimator.animateForward();
    }

    @Override
    public void dismiss() {
        // Closing happens later, in onAnimationEnd, once the backward fade has finished.
        mShowHideAnimator.animateBackward();
    }

    /**
     * The list's background is a filled rounded rectangle with the same corner rounding as the
     * shadow source.
     */
    private static class ItemsLayout extends VerticalLayout {

        ItemsLayout(Context context) {
            super(context);
            setBackgroundDrawer(new Drawer(
                new RectContourDrawer(Metrics.RECTANGLE_ROUNDING),
                new SolidContourFiller(Colors.sMenuBackground)
            ));
        }

        @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Rounds the measured width up to a whole multiple of the width step, with a floor of
            // the minimum width. For example, with a step of 56, a measured width of 130 gives
            // ceil(2.32) = 3, so the width becomes 168 before the minimum is applied.
            setMeasuredDimension(
                Math.max(Metrics.MENU_MIN_WIDTH, (int) Math.ceil(
                    getMeasuredWidth() / (float) Metrics.MENU_WIDTH_STEP
                ) * Metrics.MENU_WIDTH_STEP),
                getMeasuredHeight());
        }

    }
}
