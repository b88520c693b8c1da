/*
 * Hosts the calculator keys as two grids: a five-column main group of digits and operators and a
 * three-column extra group of functions and constants. layout decides the arrangement: on wide
 * screens the groups sit side by side, and on narrow ones the extra group lives off-screen to the
 * left as a drawer. The drawer's translationX runs from 0 (hidden) to its width (shown). Finger
 * drags through onInterceptTouchEvent and onTouchEvent, or mExtraGroupShowHideAnimator, change it,
 * and setExtraGroupTranslationX keeps the scrim in step. Insert keys reach the Callback on touch
 * down, and equals reaches it on click.
 */
package melvadex.calculator_free.specific.screen.calculator.keyboard;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import melvadex.calculator_free.common.resource.Behavior;
import melvadex.calculator_free.common.resource.Color;
import melvadex.calculator_free.common.resource.Metric;
import melvadex.calculator_free.common.util.animator.Animator;
import melvadex.calculator_free.common.util.animator.OnAnimationFrameListener;
import melvadex.calculator_free.common.view.ViewGroupBase;

public final class Keyboard extends ViewGroupBase {
    private final ButtonGroup   mMainGroup, mExtraGroup;
    private final View          mExtraGroupScrim;
    private final Animator      mExtraGroupShowHideAnimator;
    /**
     * Width of the drawer; full translation and animator position 1 both mean fully open.
     */
    private       float         mExtraGroupMaxTranslationX;
    /**
     * True when both groups fit side by side; drawer gestures are ignored then.
     */
    private       boolean       mExpanded;
    private       int           mTouchPointerId;
    /**
     * The latest and previous move samples give the fling velocity.
     * mExtraGroupDraggableAreaAtRightWidth widens the grab strip to the right of the drawer edge.
     */
    private       float         mLastTouchX, mExtraGroupDraggableAreaAtRightWidth,
                                mPreviousTouchX;
    private       long          mLastTouchTime, mPreviousTouchTime;
    
    public interface Callback {
        void onInsertKey(String text);
        void onCalculateKey();
    }
    
    public Keyboard(final Callback callback) {
        mExtraGroupScrim = new Scrim();
        mExtraGroupScrim.setVisibility(GONE);
        mExtraGroupScrim.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Touching the dimmed area closes the drawer. The touch is consumed so keys
                    // underneath are not pressed.
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
                        mExtraGroupShowHideAnimator.animateBackward();
                    return true;
            }
        });
        mExtraGroupShowHideAnimator = new Animator();
        mExtraGroupShowHideAnimator.setDuration(320);
        mExtraGroupShowHideAnimator.setOnFrameListener(new OnAnimationFrameListener() {
                @Override
                public void onAnimationFrame() {
                    // Position 0 to 1 maps linearly to translation; 0.5 on a 300 px drawer gives
                    // 150.
                    setExtraGroupTranslationX(Math.round(
                        mExtraGroupShowHideAnimator.getPosition() * mExtraGroupMaxTranslationX));
                }
        });
        View.OnTouchListener onInsertButtonTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Insert keys fire on touch down. Returning false lets the button still handle the
                // event itself.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
                    callback.onInsertKey(((TextButton) view).getTextToInsert());
                return false;
            }
        };
        View.OnClickListener onCalculateButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onCalculateKey();
            }
        };
        // Five columns and 20 keys make four full rows.
        mMainGroup = new ButtonGroup.Builder(5, onInsertButtonTouchListener)
            .add("^")
            .addPrimary("7", "8", "9")
            .add("÷")
            .add("%")
            .addPrimary("4", "5", "6")
            .add("×")
            .add("(")
            .addPrimary("1", "2", "3")
            .add("−")
            .add(")")
            .addPrimary(".", "0")
            .addEqual(onCalculateButtonClickListener)
            .add("+")
            .build();
        addView(mMainGroup);
        // Three columns and 12 keys make four rows.
        mExtraGroup = new ButtonGroup.Builder(3, onInsertButtonTouchListener)
            .addFunctions("sin", "cos", "tan", "asin", "acos", "atan", "ln", "lg", "√")
            .add("π", "e", "!")
            .build();
        addView(mExtraGroup);
        // Added last, so the scrim draws above the groups and gets touches before them.
        addView(mExtraGroupScrim);
    }
    
    public void setColors() {
        mMainGroup.setBackgroundColor(Color.sScreenBackground);
        mExtraGroup.setBackgroundColor(Color.sScreenBackground);
    }
    
    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {}
    
    public void layout(int left, int top, int right, int bottom, float buttonColumnWidth) {
        super.layout(left, top, right, bottom);
        int width = right - left, height = bottom - top;
        if (width < Metric.CALCULATOR_KEYBOARD_EXPANDED_MIN_WIDTH) {
            /*--- EXTRA GROUP AS A DRAWER HIDDEN AT THE LEFT ---*/
            mExpanded = false;
            mMainGroup.setPadding(
                Metric.CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT,
                Metric.CALCULATOR_ITEM_GROUP_VERTICAL_INDENT, 
                Metric.CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT,
                Metric.CALCULATOR_ITEM_GROUP_VERTICAL_INDENT
            );
            mMainGroup.layout(0, 0, width, height);
            mExtraGroup.setPadding(
                Metric.CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT,
                Metric.CALCULATOR_ITEM_GROUP_VERTICAL_INDENT,
                Metric.CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT,
                Metric.CALCULATOR_ITEM_GROUP_VERTICAL_INDENT
            );
            // The drawer spans both side indents plus three columns and ends at x 0, so it stays
            // off-screen until translated.
            mExtraGroup.layout(-(Metric.CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT +
                    Metric.CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT +
                    Math.round(3f * buttonColumnWidth)),
                0, 0, height);
            // Grab strip past the drawer edge; 100 px columns and a 16 px indent give 28 + 16 = 44
            // px.
            mExtraGroupDraggableAreaAtRightWidth =
                0.28f * buttonColumnWidth + Metric.CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT;
            mExtraGroupMaxTranslationX = mExtraGroup.getWidth();
            mExtraGroupScrim.layout(0, 0, width, height);
        } else {
            /*--- EXTRA GROUP SHOWN ---*/
            mExpanded = true;
            // Switching to side by side stops any drawer motion and clears the translation, which
            // also hides the scrim.
            mExtraGroupShowHideAnimator.cancel();
            setExtraGroupTranslationX(0);
            mExtraGroup.setPadding(
                Metric.CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT,
                Metric.CALCULATOR_ITEM_GROUP_VERTICAL_INDENT, 0,
                Metric.CALCULATOR_ITEM_GROUP_VERTICAL_INDENT);
            /*--- LEFT INDENT PLUS THREE BUTTON COLUMNS, NO RIGHT INDENT ---*/
            int middleX = Metric.CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT +
                Math.round(3f * buttonColumnWidth);
            mExtraGroup.layout(0, 0, middleX, height);
            // No left padding here and no right padding on the extra group, so the two grids meet
            // at middleX.
            mMainGroup.setPadding(0,
                Metric.CALCULATOR_ITEM_GROUP_VERTICAL_INDENT, 
                Metric.CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT,
                Metric.CALCULATOR_ITEM_GROUP_VERTICAL_INDENT
            );
            mMainGroup.layout(middleX, 0, width, height);
        }
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        // Only the drawer arrangement takes over gestures, and only from a down inside the strip
        // around the drawer's visible right edge. The strip runs from one indent inside that edge
        // to mExtraGroupDraggableAreaAtRightWidth outside it. With the drawer hidden the edge is
        // at 0, so the strip covers x from -indent up to the draggable width.
        if (!mExpanded) switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            setTouchPointer(event.getActionIndex(), event);
            float extraGroupRightX = mExtraGroup.getRight() + mExtraGroup.getTranslationX();
            if (mLastTouchX >= extraGroupRightX -
                    Metric.CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT &&
                mLastTouchX < extraGroupRightX + mExtraGroupDraggableAreaAtRightWidth) {
                // Stopping the animator lets the finger take over in mid-motion.
                mExtraGroupShowHideAnimator.cancel();
                intercept = true;
            }
        }
        return intercept;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Side by side, the keyboard itself takes no touches.
        if (mExpanded) return false;
        int index;
        float velocity;
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            float extraGroupTranslationX = mExtraGroup.getTranslationX();
            velocity = 0f;
            // Velocity is in px per ms between the last two move samples; 30 px in 10 ms gives 3.
            // Equal times leave it at 0, and the decision falls to position.
            if (mLastTouchTime > mPreviousTouchTime)
                velocity = (mLastTouchX - mPreviousTouchX) / (mLastTouchTime - mPreviousTouchTime);
            // The animator starts from the current offset so settling does not jump. A fast fling
            // left closes and a fast fling right opens; otherwise the nearer end wins, so 150 of
            // 300 px opens.
            mExtraGroupShowHideAnimator.setPosition(extraGroupTranslationX / mExtraGroupMaxTranslationX);
            if (velocity <= -Behavior.FLING_MIN_SPEED) {
                mExtraGroupShowHideAnimator.animateBackward();
            } else if (velocity >= Behavior.FLING_MIN_SPEED)
                mExtraGroupShowHideAnimator.animateForward();
            else if (extraGroupTranslationX < 0.5f * mExtraGroupMaxTranslationX)
                mExtraGroupShowHideAnimator.animateBackward();
            else mExtraGroupShowHideAnimator.animateForward();
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            setTouchPointer(event.getActionIndex(), event);
            break;
        case MotionEvent.ACTION_MOVE: {
            index = event.findPointerIndex(mTouchPointerId);
            // If the tracked pointer is lost, sampling restarts from this event's pointer instead
            // of moving the drawer.
            if (index == -1) setTouchPointer(event.getActionIndex(), event);
            else {
                mPreviousTouchX = mLastTouchX;
                mLastTouchX = event.getX(index);
                mPreviousTouchTime = mLastTouchTime;
                mLastTouchTime = SystemClock.uptimeMillis();
                // The drawer follows the finger's delta, clamped between hidden and fully open.
                float translationX = mExtraGroup.getTranslationX() + (mLastTouchX - mPreviousTouchX);
                setExtraGroupTranslationX(Math.round(
                    Math.min(mExtraGroupMaxTranslationX, Math.max(0, translationX))));
            }
            break;
        }
        case MotionEvent.ACTION_POINTER_UP:
            index = event.getActionIndex();
            // When the tracked pointer lifts, tracking passes to index 1 if it was index 0, else
            // to index 0.
            if (mTouchPointerId == event.getPointerId(index))
                setTouchPointer(index == 0 ? 1 : 0, event);
        }
        return true;
    }
    
    private void setTouchPointer(int index, MotionEvent event) {
        mTouchPointerId = event.getPointerId(index);
        mLastTouchX = event.getX(index);
        // Setting previous equal to last gives zero velocity until two moves have been seen.
        mPreviousTouchX = mLastTouchX;
        mLastTouchTime = SystemClock.uptimeMillis();
        mPreviousTouchTime = mLastTouchTime;
    }
    
    private void setExtraGroupTranslationX(int translationX) {
        mExtraGroup.setTranslationX(translationX);
        // At 0 the drawer is hidden and the scrim removed. Otherwise the scrim moves with the
        // drawer and darkens in proportion, so a half-open drawer gives alpha 0.5.
        if (translationX == 0) mExtraGroupScrim.setVisibility(GONE);
        else {
            mExtraGroupScrim.setTranslationX(translationX);
            mExtraGroupScrim.setAlpha(
                (float) translationX / mExtraGroupMaxTranslationX);
            mExtraGroupScrim.setVisibility(VISIBLE);
        }
    }
}
