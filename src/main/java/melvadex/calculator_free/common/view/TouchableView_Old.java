/*
 * Draws content with ripple touch effects on top and turns raw touch events into a touched state,
 * with a separate path for views inside a scrollable container. onTouchEvent picks the fixed or
 * scrollable handler by flag. Both handlers call setTouchedTrue and setTouchedFalse, which start
 * and hide ripples kept in a shared list; onDraw paints that list over drawContent and
 * onSizeChanged resizes it. In a scrollable container, ACTION_DOWN only marks a pre-touched state
 * and a delayed task promotes it, so a move out of bounds or a cancel can clear it first without
 * showing a ripple. setScrolling links the view's own scrolling to the nearest Scrollable
 * ancestor.
 */
package melvadex.calculator_free.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import melvadex.calculator_free.common.resource.Behaviors;
import melvadex.calculator_free.common.resource.Colors;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class TouchableView_Old extends ViewBase {

    /**
     * Ripples in start order: new ones are appended, hideTouchEffect hides the last one, and a
     * finished hide removes the first one. The field is null whenever no ripple exists, and onDraw
     * and onSizeChanged check for that.
     */
    private List<RippleTouchEffect> mRippleTouchEffects;
    private ShapeType mRippleTouchEffectShapeType = ShapeType.RECTANGLE;
    private RectRounding mRippleTouchEffectMaskRounding;
    private ColorType mRippleTouchEffectColorType;

    private boolean mTouchable = true;
    private boolean mInScrollableContainer = false;
    private boolean mDisabled = false;
    /**
     * In a scrollable container this is set on ACTION_DOWN and stays set until the delayed task
     * turns it into mTouched or a later event clears it.
     */
    private boolean mPreTouched = false;
    private boolean mTouched = false;
    /**
     * While true, a move out of bounds does not clear the touched or pre-touched state.
     */
    private boolean mScrolling = false;

    public TouchableView_Old(Context context) {
        super(context);
    }

    public ShapeType getRippleTouchEffectShapeType() {
        return mRippleTouchEffectShapeType;
    }

    public void setRippleTouchEffectShapeType(ShapeType shapeType) {
        mRippleTouchEffectShapeType = shapeType;
    }

    public final RectRounding getRippleTouchEffectMaskRounding() {
        return mRippleTouchEffectMaskRounding;
    }

    public void setRippleTouchEffectMaskRounding(RectRounding rounding) {
        mRippleTouchEffectMaskRounding = rounding;
    }

    public ColorType getRippleTouchEffectColorType() {
        // Until a type is set, each call returns the shared default from Colors.
        return (mRippleTouchEffectColorType != null) ? mRippleTouchEffectColorType : Colors.sRippleTouchEffectDefaultType;
    }

    public void setRippleTouchEffectColorType(ColorType colorType) {
        mRippleTouchEffectColorType = colorType;
    }

    public boolean isTouchable() {
        return mTouchable;
    }

    public void setTouchable(boolean touchable) {
        mTouchable = touchable;
    }

    public boolean isInScrollableContainer() {
        return mInScrollableContainer;
    }

    public void setInScrollableContainer(boolean inScrollableContainer) {
        mInScrollableContainer = inScrollableContainer;
    }

    public boolean isDisabled() {
        return mDisabled;
    }

    public void setDisabled(boolean disabled) {
        mDisabled = disabled;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        // Ripples that are still live are resized to the new bounds; ripples created later read
        // the bounds themselves in showTouchEffect.
        if (mRippleTouchEffects != null) {
            final RectF bounds = getRippleTouchEffectBounds();
            for (RippleTouchEffect rippleTouchEffect : mRippleTouchEffects) {
                rippleTouchEffect.setBounds(bounds);
            }
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        drawContent(canvas);

        if (mRippleTouchEffects != null) {
            for (RippleTouchEffect rippleTouchEffect : mRippleTouchEffects) {
                rippleTouchEffect.draw(canvas);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A view that is not touchable or is disabled reports the event as consumed without
        // dispatching it, so the event does not fall through to the parent either.
        return !isTouchable() || isDisabled() || super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isInScrollableContainer()) {
            handleTouchEventInScrollableContainer(event);
        } else {
            handleTouchEventInFixedContainer(event);
        }
        // Always consumes the event, so the view keeps receiving the rest of each gesture that
        // starts on it.
        return true;
    }

    private void handleTouchEventInFixedContainer(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (!pointInTouchArea(event)) {
                    // Returning here skips super.onTouchEvent, so a press outside the bounds never
                    // reaches the platform's click handling.
                    return;
                }

                setTouchedTrue(event.getX(), event.getY());
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The touched state is cleared first. A release outside the bounds then returns
                // before super.onTouchEvent, so no click is delivered.
                if (isTouched()) {
                    setTouchedFalse();
                    if (!pointInTouchArea(event)) {
                        return;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Dragging out of the bounds ends the press, unless the view is scrolling its own
                // content.
                if (isTouched() && !isScrolling() && !pointInTouchArea(event)) {
                    setTouchedFalse();
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (isTouched()) {
                    setTouchedFalse();
                }
                break;
            }
        }
        super.onTouchEvent(event);
    }

    private void handleTouchEventInScrollableContainer(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (!pointInTouchArea(event)) {
                    return;
                }

                setPreTouched(true);

                // The touched state is delayed so that a scroll gesture can cancel it first.
                final float x = event.getX();
                final float y = event.getY();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Does nothing if an up, a move out of bounds or a cancel has already
                        // cleared the pre-touched state, or if a touch is already set.
                        if (isPreTouched() && !isTouched()) {
                            setPreTouched(false);
                            setTouchedTrue(x, y);
                        }
                    }
                }, Behaviors.BEFORE_SET_PRESSED_IN_SCROLLABLE_CONTAINER_DELAY);
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (isPreTouched() || isTouched()) {
                    setPreTouched(false);
                    // A tap shorter than the delay never reached the touched state. Here it is
                    // shown and then hidden at once, so the ripple still appears; afterwards the
                    // pending task finds the pre-touched flag cleared and does nothing.
                    if (!isTouched()) {
                        setTouchedTrue(event.getX(), event.getY());
                    }
                    setTouchedFalse();
                }
                if (!pointInTouchArea(event)) {
                    return;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if ((isPreTouched() || isTouched()) && !isScrolling() && !pointInTouchArea(event)) {
                    setPreTouched(false);
                    if (isTouched()) {
                        setTouchedFalse();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                setPreTouched(false);
                if (isTouched()) {
                    setTouchedFalse();
                }
                break;
            }
        }
        super.onTouchEvent(event);
    }

    protected boolean isClickEvent(MotionEvent event) {
        // ACTION_UP handling clears both flags, so this is true only when it is called before the
        // up event reaches onTouchEvent, and only for a release inside the bounds.
        return (isPreTouched() || isTouched()) && event.getActionMasked() == MotionEvent.ACTION_UP && pointInTouchArea(event);
    }

    private boolean pointInTouchArea(MotionEvent event) {
        // Coordinates are rounded first, so with a width of 100 an x of 99.6 becomes 100 and falls
        // outside.
        return pointInTouchArea(Math.round(event.getX()), Math.round(event.getY()));
    }

    protected boolean pointInTouchArea(int x, int y) {
        // The bounds are half-open: x runs from 0 to width-1 and y from 0 to height-1, in view
        // coordinates.
        return (x >= 0) && (x < getWidth()) && (y >= 0) && (y < getHeight());
    }

    public boolean isPreTouched() {
        return mPreTouched;
    }

    protected void setPreTouched(boolean preTouched) {
        mPreTouched = preTouched;
    }

    public boolean isTouched() {
        return mTouched;
    }

    protected void setTouched(boolean touched) {
        mTouched = touched;
    }

    private void setTouchedTrue(float x, float y) {
        setTouched(true);
        showTouchEffect(x, y);
    }

    private void setTouchedFalse() {
        setTouched(false);
        hideTouchEffect();
    }

    protected void showTouchEffect(float x, float y) {
        if (!isRippleTouchEffectRequired()) {
            return;
        }

        final RippleTouchEffect rippleTouchEffect = new RippleTouchEffect(getRippleTouchEffectBounds(), getRippleTouchEffectShapeType(), getRippleTouchEffectMaskRounding(), getRippleTouchEffectColorType(), new RippleTouchEffect.Callback() {
            @Override
            public void onAnimationFrame() {
                // Each animation frame redraws the view, so onDraw paints the ripple in its new
                // state.
                invalidate();
            }

            @Override
            public void onHideAnimationEnd() {
                mRippleTouchEffects.remove(0);
                if (mRippleTouchEffects.isEmpty()) {
                    mRippleTouchEffects = null;
                }
            }
        });

        if (mRippleTouchEffects == null) {
            mRippleTouchEffects = new ArrayList<>();
        }
        mRippleTouchEffects.add(rippleTouchEffect);
        rippleTouchEffect.show(x, y);
    }

    protected void hideTouchEffect() {
        if (mRippleTouchEffects != null) {
            // Only the most recent ripple is hidden, which is the one the current press started.
            mRippleTouchEffects.get(mRippleTouchEffects.size() - 1).hide();
        }
    }

    protected RectF getRippleTouchEffectBounds() {
        return new RectF(0f, 0f, getWidth(), getHeight());
    }

    public boolean isScrolling() {
        return mScrolling;
    }

    protected void setScrolling(boolean scrolling) {
        mScrolling = scrolling;
        // While the view scrolls its own content, the nearest Scrollable ancestor is told not to
        // scroll; it is allowed to scroll again when this is set back to false.
        setParentScrollable(!scrolling);
    }

    // Applies the flag to the nearest Scrollable ancestor, if any.
    private void setParentScrollable(boolean scrollable) {
        View child = this;
        while (true) {
            final ViewParent parent = child.getParent();
            if (parent == null) {
                break;
            }
            if (parent instanceof Scrollable) {
                ((Scrollable) parent).setScrollable(scrollable);
                break;
            } else if (parent instanceof View) {
                child = (View) parent;
            } else {
                break;
            }
        }
    }

    /**
     * Hook for subclasses. Because onDraw is final, content is drawn here and ripples are painted
     * over it.
     */
    protected void drawContent(Canvas canvas) {
    }

    /**
     * Subclasses can return false to change the pressed state without creating ripples.
     */
    protected boolean isRippleTouchEffectRequired() {
        return true;
    }
}
