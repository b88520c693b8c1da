/*
 * A circular floating action button: a shadowed container holds a touchable circle, which holds a
 * centered icon. Two animated states drive it. Show/hide scales the whole view from 0 to 1 and
 * fades and rotates the icon. Expand/collapse rotates the icon from 0 to 45 degrees. Each state
 * has its own Animator, created on demand and cleared when it ends, and its own listener that
 * receives start, per-frame position and end callbacks. Clicks on the inner circle go to the
 * listener stored by setOnClickListener, after an optional expansion toggle, and touches are
 * blocked while hidden or mid show/hide.
 */
package melvadex.calculator_free.common.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import melvadex.calculator_free.common.resource.Behaviors;
import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.resource.Icons;
import melvadex.calculator_free.common.resource.Math2DFunctions;
import melvadex.calculator_free.common.resource.Metrics;
import melvadex.calculator_free.common.util.animator.Animator;
import melvadex.calculator_free.common.util.animator.OnAnimationAdapter;
import melvadex.calculator_free.common.view.drawer.CircleContourDrawer;
import melvadex.calculator_free.common.view.drawer.Drawer;
import melvadex.calculator_free.common.view.drawer.SolidContourFiller;

public class FloatingButton extends ShadowView {

    /**
     * Degrees added to the icon rotation at full expansion; at expand position 0.5 the icon turns
     * 22.5 degrees.
     */
    private static final int EXPAND_COLLAPSE_ANIMATION_ICON_ROTATION_TO = 45;
    /**
     * Icon rotation in degrees at show position 0, unwinding to 0 as the button becomes fully
     * shown.
     */
    private static final int SHOW_ANIMATION_ICON_ROTATION_FROM = -90;

    private final TouchableView mButton;
    private final IconView mIconView;

    /**
     * Starts shown and collapsed, with both icon rotations at zero.
     */
    private boolean mShown = true;

    /**
     * Exists only while a show/hide animation is pending or running; its end callback sets it back
     * to null, so null means the button rests at position 1 or 0.
     */
    private Animator mShowHideAnimator;
    /**
     * When true, each click on the inner circle toggles mExpanded with animation before the
     * external click listener runs.
     */
    private boolean mExpandByClickRequired = false;
    private boolean mExpanded = false;
    private Animator mExpandCollapseAnimator;

    private OnClickListener mOnClickListener = null;
    private OnShowHideListener mOnShowHideListener = null;
    private OnExpandCollapseListener mOnExpandCollapseListener = null;

    /**
     * The two rotation parts are kept apart and summed by setIconRotation, so either animation can
     * change its part without erasing the other.
     */
    private float mIconShowHideRotation = 0;
    private float mIconExpandCollapseRotation = 0;

    public FloatingButton(Context context) {
        this(context, false);
    }

    public FloatingButton(Context context, boolean smallMode){
        super(context);
        // Small mode changes only the circle's minimum size and the shadow rounding derived from
        // it.
        final int buttonSize = smallMode ?
                Metrics.FLOATING_BUTTON_SMALL_MODE_SIZE :
                Metrics.FLOATING_BUTTON_SIZE;

        mIconView = new IconView(context);
        mIconView.setLayoutParams(new ViewGroupBase.LayoutParams(
                ViewGroupBase.LayoutParams.WRAP_CONTENT,
                ViewGroupBase.LayoutParams.WRAP_CONTENT,
                HorizontalGravity.CENTER,
                VerticalGravity.CENTER)
        );

        mButton = new TouchableView(context);
        mButton.setRippleTouchEffectShapeType(ShapeType.CIRCLE);
        mButton.setMinimumWidth(buttonSize);
        mButton.setMinimumHeight(buttonSize);
        // The margins inset the circle from the container edges, with separate top and bottom
        // amounts.
        mButton.setLayoutParams(new ViewGroupBase.LayoutParams(
                ViewGroupBase.LayoutParams.WRAP_CONTENT,
                ViewGroupBase.LayoutParams.WRAP_CONTENT,
                new Margin(
                        Metrics.FLOATING_BUTTON_BACKGROUND_HORIZONTAL_INDENT,
                        Metrics.FLOATING_BUTTON_BACKGROUND_TOP_INDENT,
                        Metrics.FLOATING_BUTTON_BACKGROUND_HORIZONTAL_INDENT,
                        Metrics.FLOATING_BUTTON_BACKGROUND_BOTTOM_INDENT)
                )
        );
        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expansion is toggled before the external listener runs, so a listener calling
                // isExpanded already sees the new state.
                if(mExpandByClickRequired)
                    setExpanded(! mExpanded, true);
                if(mOnClickListener != null)
                    mOnClickListener.onClick(FloatingButton.this);
            }
        });
        mButton.addView(mIconView);

        setBackgroundColor(Colors.sFloatingButtonDefaultBackground);
        // Half the button size is the radius of the circular background, so the shadow source is
        // rounded to match the circle.
        setShadowSourceRounding(0.5f * buttonSize);
        setShadowOffset(Metrics.FLOATING_BUTTON_SHADOW_OFFSET);
        setShadowBlur(Metrics.FLOATING_BUTTON_SHADOW_BLUR);
        setShadowColor(Colors.sFloatingButtonShadow);

        addView(mButton);
    }

    /**
     * Replaces the inner circle's background drawer with a circle filled in the given color; the
     * shadow color is set separately.
     */
    public void setBackgroundColor(int color) {
        mButton.setBackgroundDrawer(
                new Drawer(
                        new CircleContourDrawer(),
                        new SolidContourFiller(color)
                )
        );
    }

    public void setIcon(int iconResId){
        setIcon(Icons.get(iconResId));
    }

    public void setIcon(Icon icon){
        mIconView.setIcon(icon);
    }

    public void setIconColor(int iconColor){
        mIconView.setIconColor(iconColor);
    }

    public void setTouchEffectColorType(ColorType colorType){
        mButton.setRippleTouchEffectColorType(colorType);
    }

    /**
     * Stores the listener instead of registering it on this view; the inner circle's click handler
     * forwards clicks to it.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setOnShowHideListener(OnShowHideListener listener){
        mOnShowHideListener = listener;
    }

    public void setOnExpandCollapseListener(OnExpandCollapseListener listener){
        mOnExpandCollapseListener = listener;
    }

    public boolean isShown() {
        return mShown;
    }

    public void setShown(boolean show) {
        setShown(show, false);
    }

    /**
     * Calling with the current state returns at once and fires no callbacks. With animated false,
     * any animator is cancelled and the end state is applied immediately, and the listener still
     * gets a start call, one position call and an end call, in that order, each flagged as not
     * animated.
     */
    public void setShown(boolean show, boolean animated) {
        if (mShown == show) {
            return;
        }
        mShown = show;

        if(! animated) {
            if(mShowHideAnimator != null){
                mShowHideAnimator.cancel();
                mShowHideAnimator = null;
            }

            float endPosition = mShown ? 1 : 0;
            onShowHidePositionChanged(endPosition);

            if(mOnShowHideListener != null){
                mOnShowHideListener.onShowHideStart(mShown, false);
                mOnShowHideListener.onShowHide(endPosition);
                mOnShowHideListener.onShowHideEnd(mShown, false);
            }
            return;
        }

        // A pending animator is redirected toward the new target instead of creating a second one,
        // so it keeps its current position; on this path the start callback fires before animate.
        if(mShowHideAnimator != null){
            if(mOnShowHideListener != null)
                mOnShowHideListener.onShowHideStart(mShown, true);
            mShowHideAnimator.animate(mShown);
            return;
        }

        mShowHideAnimator = new Animator();
        // mShown already holds the new state, so the animator starts at the old end: showing
        // starts at 0 and runs toward 1, hiding starts at 1 and runs toward 0.
        mShowHideAnimator.setPosition(! mShown ? 1 : 0);
        mShowHideAnimator.setOnAnimationListener(new OnAnimationAdapter() {
            @Override
            public void onAnimationStart(boolean endPosition) {
                // Showing uses a decelerating curve with the show duration, hiding an accelerating
                // curve with the hide duration; setting them at each start lets a redirected
                // animation use the pair for its new direction.
                if(endPosition) {
                    mShowHideAnimator.setFunction(Math2DFunctions.DECELERATE_EASING);
                    mShowHideAnimator.setDuration(Behaviors.FLOATING_BUTTON_SHOW_DURATION);
                } else {
                    mShowHideAnimator.setFunction(Math2DFunctions.ACCELERATE_EASING);
                    mShowHideAnimator.setDuration(Behaviors.FLOATING_BUTTON_HIDE_DURATION);
                }
            }

            @Override
            public void onAnimation(float position) {
                onShowHidePositionChanged(position);
                if(mOnShowHideListener != null)
                    mOnShowHideListener.onShowHide(position);
            }

            @Override
            public void onAnimationEnd(boolean endPosition) {
                // Clearing the field makes getShowHidePosition report the resting value from
                // mShown again.
                mShowHideAnimator = null;
                if(mOnShowHideListener != null)
                    mOnShowHideListener.onShowHideEnd(mShown, true);
            }
        });
        mShowHideAnimator.animate(mShown);
        if(mOnShowHideListener != null)
            mOnShowHideListener.onShowHideStart(mShown, true);
    }

    /**
     * Returns a value from 0 to 1: the live animator position while one exists, otherwise 1 when
     * shown and 0 when hidden.
     */
    public float getShowHidePosition(){
        return mShowHideAnimator != null ?
                mShowHideAnimator.getPosition() :
                mShown ? 1 : 0;
    }

    /**
     * Scales the whole view and fades the icon by the same position. Icon rotation changes only
     * while showing, so a hiding icon keeps its angle. For example, at show position 0.25 the show
     * part is 0.75 * -90 = -67.5 degrees.
     */
    private void onShowHidePositionChanged(float position){
        setScaleX(position);
        setScaleY(position);
        mIconView.setAlpha(position);
        if(mShown) {
            mIconShowHideRotation = (1 - position) * SHOW_ANIMATION_ICON_ROTATION_FROM;
            setIconRotation();
        }
    }

    public boolean isExpandByClickRequired() {
        return mExpandByClickRequired;
    }

    public void setExpandByClickRequired(boolean expandByClickRequired) {
        mExpandByClickRequired = expandByClickRequired;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expand) {
        setExpanded(expand, false);
    }

    /**
     * Follows setShown step for step: an equal state returns without callbacks, a non-animated
     * call cancels any animator and jumps to 1 or 0, and an animated call reuses or creates
     * mExpandCollapseAnimator. Unlike show/hide, no easing function is set, and in both animated
     * paths the start callback fires after animate.
     */
    public void setExpanded(boolean expand, boolean animated) {
        if (mExpanded == expand) {
            return;
        }
        mExpanded = expand;

        if(! animated) {
            if(mExpandCollapseAnimator != null) {
                mExpandCollapseAnimator.cancel();
                mExpandCollapseAnimator = null;
            }

            float endPosition = mExpanded ? 1 : 0;
            onExpandCollapsePositionChanged(endPosition);

            if(mOnExpandCollapseListener != null){
                mOnExpandCollapseListener.onExpandCollapseStart(mExpanded, false);
                mOnExpandCollapseListener.onExpandCollapse(endPosition);
                mOnExpandCollapseListener.onExpandCollapseEnd(mExpanded, false);
            }
            return;
        }

        if(mExpandCollapseAnimator != null){
            mExpandCollapseAnimator.animate(mExpanded);
            if(mOnExpandCollapseListener != null)
                mOnExpandCollapseListener.onExpandCollapseStart(mExpanded, true);
            return;
        }

        mExpandCollapseAnimator = new Animator();
        mExpandCollapseAnimator.setOnAnimationListener(new OnAnimationAdapter() {

            @Override
            public void onAnimationStart(boolean endPosition) {
                // Direction picks the duration: expanding uses the expand duration, collapsing the
                // collapse duration.
                mExpandCollapseAnimator.setDuration(endPosition ? Behaviors.FLOATING_BUTTON_EXPAND_DURATION : Behaviors.FLOATING_BUTTON_COLLAPSE_DURATION);
            }

            @Override
            public void onAnimation(float position) {
                onExpandCollapsePositionChanged(position);
                if(mOnExpandCollapseListener != null)
                    mOnExpandCollapseListener.onExpandCollapse(position);
            }

            @Override
            public void onAnimationEnd(boolean endPosition) {
                mExpandCollapseAnimator = null;
                if(mOnExpandCollapseListener != null)
                    mOnExpandCollapseListener.onExpandCollapseEnd(mExpanded, true);
            }
        });
        // Starts from the old end because mExpanded was already flipped, so expanding runs from 0
        // to 1.
        mExpandCollapseAnimator.setPosition(! mExpanded ? 1 : 0);
        mExpandCollapseAnimator.animate(mExpanded);
        if(mOnExpandCollapseListener != null)
            mOnExpandCollapseListener.onExpandCollapseStart(mExpanded, true);
    }

    public float getExpandCollapsePosition() {
        return mExpandCollapseAnimator != null ?
                mExpandCollapseAnimator.getPosition() :
                mExpanded ? 1 : 0;
    }

    /**
     * Position 1 gives 45 degrees; together with a show part of 0, a fully shown and expanded icon
     * sits at 45 degrees.
     */
    private void onExpandCollapsePositionChanged(float position) {
        mIconExpandCollapseRotation = position * EXPAND_COLLAPSE_ANIMATION_ICON_ROTATION_TO;
        setIconRotation();
    }

    /**
     * The icon angle is the sum of both parts; for example, -45 at mid-show plus 45 at full
     * expansion gives 0.
     */
    private void setIconRotation(){
        mIconView.setRotation(mIconShowHideRotation + mIconExpandCollapseRotation);
    }

    @Override
    public boolean callOnClick() {
        return mButton.callOnClick();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ignore touches while hidden, swallow them while the show/hide animation runs
        return mShown &&
                ((mShowHideAnimator != null && mShowHideAnimator.isRunning()) ||
                super.dispatchTouchEvent(ev));
    }
}
