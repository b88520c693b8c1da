/*
 * Base container for clickable views that tracks press state and draws ripple effects over its
 * children. dispatchTouchEvent consumes every event without handling it while the view is
 * untouchable or disabled. Otherwise onTouchEvent sends each event either to a path that shows the
 * press at once or, inside scrollable containers, to a path that waits before showing it. Both
 * paths set mTouched through onTouchDown and onTouchUp, which start and end ripple effects.
 * Effects live in a list that is created on demand, drawn after the children, resized on size
 * changes, and cleared back to null when its last effect finishes hiding.
 */
package melvadex.calculator_free.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.CallSuper;

import melvadex.calculator_free.common.resource.Behaviors;
import melvadex.calculator_free.common.resource.Colors;
import melvadex.calculator_free.common.view.layout.StackLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Обработка тачей для всех клибельных вью.
 * <p/>
 * Отображает ripple touch эффект.
 * <p/>
 * Предоставляет отдельно обработку события isPreTouched или isTouched.
 * isTouched подразумевает нажатие юзером непосредственно на view.
 * <p/>
 * Позволяет блокировать создание ripple touch эффекта при нажатии юзером на view.
 * <p/>
 * Позволяет разными способами обрабатывать события тача в прокручиваемых контейнерах.
 * Для этого существуют поля mInScrollableContainer.
 */

public class TouchableView extends StackLayout {

    /**
     * Shape, rounding and color type are read when each effect is created; only a color change is
     * pushed to effects already running.
     */
    private ShapeType mRippleTouchEffectShapeType;
    private RectRounding mRippleTouchEffectMaskRounding;
    private ColorType mRippleTouchEffectColorType;
    /**
     * Null whenever no effect is live, so the draw and size loops can skip it.
     */
    private List<RippleTouchEffect> mRippleTouchEffects;
    private boolean mInScrollableContainer;
    private boolean mTouchable;
    private boolean mTouchEffectRequired;
    private boolean mDisabled;
    private boolean mPreTouched;
    private boolean mTouched;

    public TouchableView(Context context) {
        this(context, null);
    }

    public TouchableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRippleTouchEffectShapeType = ShapeType.RECTANGLE;
        mInScrollableContainer = false;
        mTouchable = true;
        mTouchEffectRequired = true;
        mDisabled = false;
        mPreTouched = false;
        mTouched = false;
    }

    public final ShapeType getRippleTouchEffectShapeType() {
        return mRippleTouchEffectShapeType;
    }

    @CallSuper
    public void setRippleTouchEffectShapeType(ShapeType type) {
        mRippleTouchEffectShapeType = type;
    }

    public final RectRounding getRippleTouchEffectMaskRounding() {
        return mRippleTouchEffectMaskRounding;
    }

    @CallSuper
    public void setRippleTouchEffectMaskRounding(RectRounding rectRounding) {
        mRippleTouchEffectMaskRounding = rectRounding;
    }

    public final ColorType getRippleTouchEffectColorType() {
        return mRippleTouchEffectColorType != null
                ? mRippleTouchEffectColorType
                : Colors.sRippleTouchEffectDefaultType;
    }

    @CallSuper
    public void setRippleTouchEffectColorType(ColorType type) {
        mRippleTouchEffectColorType = type;
        if (mRippleTouchEffects != null) {
            // Live effects get the resolved type, so passing null switches them to the default
            // from Colors.
            type = getRippleTouchEffectColorType();
            for (RippleTouchEffect effect : mRippleTouchEffects) {
                effect.setColorType(type);
            }
        }
    }

    public final boolean isTouchEffectRequired() {
        return mTouchEffectRequired;
    }

    @CallSuper
    public void setTouchEffectRequired(boolean value) {
        mTouchEffectRequired = value;
    }

    public final boolean isInScrollableContainer() {
        return mInScrollableContainer;
    }

    @CallSuper
    public void setInScrollableContainer(boolean value) {
        mInScrollableContainer = value;
    }

    public final boolean isTouchable() {
        return mTouchable;
    }

    @CallSuper
    public void setTouchable(boolean value) {
        mTouchable = value;
    }

    public final boolean isDisabled() {
        return mDisabled;
    }

    @CallSuper
    public void setDisabled(boolean value) {
        mDisabled = value;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mRippleTouchEffects != null) {
            RectF bounds = getRippleTouchEffectBounds();
            for (RippleTouchEffect effect : mRippleTouchEffects) {
                effect.setBounds(bounds);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mRippleTouchEffects != null) {
            for (RippleTouchEffect effect : mRippleTouchEffects) {
                effect.draw(canvas);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returns true without calling super, so neither the children nor this view see events
        // while the view is untouchable or disabled.
        return !mTouchable || mDisabled || super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isInScrollableContainer()) {
            handleTouchEventInScrollableContainer(event);
        } else {
            handleTouchEventInFixedContainer(event);
        }
        // Always true, so this view keeps receiving the rest of each gesture it is given.
        return true;
    }

    private void handleTouchEventInFixedContainer(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press that starts outside the bounds returns without calling
                // super.onTouchEvent.
                if (!pointInTouchArea(event)) {
                    return;
                }
                onTouchDown(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (mTouched) {
                    onTouchUp();
                    // A release outside the bounds ends the effect but still returns before
                    // super.onTouchEvent.
                    if (!pointInTouchArea(event)) {
                        return;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving out ends the press, and moving back in does not start it again.
                if (mTouched && !pointInTouchArea(event)) {
                    onTouchUp();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mTouched) {
                    onTouchUp();
                }
                break;
        }
        super.onTouchEvent(event);
    }

    /**
     * Нажатие показывается с задержкой, чтобы не срабатывать при прокрутке контейнера.
     */
    private void handleTouchEventInScrollableContainer(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!pointInTouchArea(event)) {
                    return;
                }
                // Only marks a possible press; the effect waits so that a scroll starting here
                // does not flash a ripple.
                setPreTouched(true);
                final float touchX = event.getX();
                final float touchY = event.getY();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // MOVE out, CANCEL or an early UP clears mPreTouched or sets mTouched,
                        // which turns this posted runnable into a no-op.
                        if (mPreTouched && !mTouched) {
                            setPreTouched(false);
                            onTouchDown(touchX, touchY);
                        }
                    }
                }, Behaviors.BEFORE_SET_PRESSED_IN_SCROLLABLE_CONTAINER_DELAY);
                break;
            case MotionEvent.ACTION_UP:
                if (mPreTouched || mTouched) {
                    setPreTouched(false);
                    // A tap released before the delay still shows the ripple, starting and ending
                    // it at once.
                    if (!mTouched) {
                        onTouchDown(event.getX(), event.getY());
                    }
                    onTouchUp();
                }
                // Checked even when no press was tracked, so any release outside the bounds skips
                // super.onTouchEvent.
                if (!pointInTouchArea(event)) {
                    return;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if ((mPreTouched || mTouched) && !pointInTouchArea(event)) {
                    setPreTouched(false);
                    if (mTouched) {
                        onTouchUp();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setPreTouched(false);
                if (mTouched) {
                    onTouchUp();
                }
                break;
        }
        super.onTouchEvent(event);
    }

    /**
     * Можно использоваться для проверки на click.
     */
    protected final boolean isClickEvent(MotionEvent event) {
        // The UP handlers clear both flags, so this must be checked before the event reaches
        // onTouchEvent.
        return (mPreTouched || mTouched)
                && event.getActionMasked() == MotionEvent.ACTION_UP
                && pointInTouchArea(event);
    }

    private boolean pointInTouchArea(MotionEvent event) {
        return pointInTouchArea(Math.round(event.getX()), Math.round(event.getY()));
    }

    protected boolean pointInTouchArea(int x, int y) {
        // Right and bottom edges are excluded: with width 100, x = 99.6 rounds to 100 and is
        // outside.
        return x >= 0 && x < getWidth() && y >= 0 && y < getHeight();
    }

    public final boolean isPreTouched() {
        return mPreTouched;
    }

    @CallSuper
    protected void setPreTouched(boolean value) {
        // Subclasses can override this to react to the press state and must call super.
        mPreTouched = value;
    }

    public final boolean isTouched() {
        return mTouched;
    }

    @CallSuper
    protected void setTouched(boolean value) {
        mTouched = value;
    }

    private void onTouchDown(float locationX, float locationY) {
        setTouched(true);
        showTouchEffect(locationX, locationY);
    }

    private void onTouchUp() {
        setTouched(false);
        hideTouchEffect();
    }

    protected void showTouchEffect(final float locationX, final float locationY) {
        if (!mTouchEffectRequired) {
            return;
        }
        // Each press adds its own effect, so a new touch can start while an earlier ripple is
        // still fading.
        RippleTouchEffect effect = new RippleTouchEffect(getRippleTouchEffectBounds(),
                getRippleTouchEffectShapeType(), getRippleTouchEffectMaskRounding(),
                getRippleTouchEffectColorType(), new RippleTouchEffect.Callback() {
            @Override
            public void onAnimationFrame() {
                invalidate();
            }

            @Override
            public void onHideAnimationEnd() {
                // Removes the oldest entry, which relies on effects finishing their hide animation
                // in the order they were created.
                mRippleTouchEffects.remove(0);
                if (mRippleTouchEffects.isEmpty()) {
                    mRippleTouchEffects = null;
                }
            }
        });
        if (mRippleTouchEffects == null) {
            mRippleTouchEffects = new ArrayList<>();
        }
        mRippleTouchEffects.add(effect);
        effect.show(locationX, locationY);
    }

    protected void hideTouchEffect() {
        if (mRippleTouchEffects != null) {
            // Hides only the most recently added effect, the one started by the current press.
            mRippleTouchEffects.get(mRippleTouchEffects.size() - 1).hide();
        }
    }

    /**
     * Для изменения границ, в которых будет использоваться touch эффект нужно переопределить
     * {@code getBackgroundBounds}.
     */
    protected RectF getRippleTouchEffectBounds() {
        return getBackgroundBounds();
    }

}
