/*
 * Shows one calculation history row as "expression = answer" and lets the user swipe it sideways
 * to reveal actions. Dragging right gives a negative scroll and uncovers a delete icon; dragging
 * left uncovers icons to insert the expression or the answer. onTouchEvent turns the finger's
 * horizontal travel into the view's scrollX, and drawIndentedContent paints icons and a selection
 * circle from that scrollX. On release the exact scroll position picks the Callback action, then
 * mHideActionsAnimator slides the row back to zero. setData resets the scroll when a row is
 * reused, and setAddDeleteAnimationPosition drives height and text offset while a row is added or
 * removed.
 */
package melvadex.calculator_free.specific.screen.calculator.history;

import android.graphics.Canvas;
import android.graphics.Path;
import android.view.MotionEvent;

import melvadex.calculator_free.R;
import melvadex.calculator_free.common.resource.Behavior;
import melvadex.calculator_free.common.resource.Color;
import melvadex.calculator_free.common.resource.Icon;
import melvadex.calculator_free.common.resource.Metric;
import melvadex.calculator_free.common.resource.XMLString;
import melvadex.calculator_free.common.util.DrawUtils;
import melvadex.calculator_free.common.util.StringUtils;
import melvadex.calculator_free.common.util.animator.Animator;
import melvadex.calculator_free.common.util.animator.OnAnimationFrameListener;
import melvadex.calculator_free.common.view.list.SimpleListItem;

public final class RecordView extends SimpleListItem {
    private static final String ERROR_ANSWER                                = XMLString.get(R.string.error_answer);
    private static final int    MAX_EXPRESSION_LENGTH                       = 560;
    private static final int    MAX_ANSWER_LENGTH                           = 160;
    private static final int    DELETE_ICON_RIGHT_INDENT                    = Metric.LIST_ITEM_ICON_LEFT_INDENT;
    private static final int    INSERT_EXPRESSION_ICON_LEFT_INDENT          = DELETE_ICON_RIGHT_INDENT;
    private static final int    INSERT_ANSWER_ICON_LEFT_INDENT              = INSERT_EXPRESSION_ICON_LEFT_INDENT +
                                                                                Metric.ICON_BUTTON_SIZE;
    /**
     * Full swipe to the right: the delete icon plus an indent on each side. Releasing at exactly
     * this value selects delete.
     */
    private static final int    MIN_SCROLL_X                                = -Metric.LIST_ITEM_ICON_LEFT_INDENT * 2
                                                                                - Metric.ICON_SIZE;
    /**
     * Full swipe to the left: room for both insert icons with their indents. The move clamp allows
     * it only when an answer exists, and releasing here selects answer insertion.
     */
    private static final int    MAX_SCROLL_X                                = Metric.LIST_ITEM_ICON_LEFT_INDENT * 2 +
                                                                                Metric.ICON_SIZE * 2 +
                                                                                Metric.ICON_BUTTON_ICON_INDENT * 2;
    /**
     * Scroll distance that the hide animation maps to position 0; it is one pixel short of the
     * magnitude of MIN_SCROLL_X.
     */
    private static final int    MAX_ABSOLUTE_SCROLL_X_TO_HIDE_ACTIONS       = -MIN_SCROLL_X - 1;
    /**
     * Equals -MIN_SCROLL_X, so selecting expression insertion takes the same travel as selecting
     * delete.
     */
    private static final int    SCROLL_X_TO_SELECT_INSERT_EXPRESSION_ACTION = Metric.LIST_ITEM_ICON_LEFT_INDENT * 2 +
                                                                                Metric.ICON_SIZE;
    private final        Animator mHideActionsAnimator;
    private final        Callback mCallback;
    /**
     * Starts at 0, so a row measures collapsed in onMeasure until setAddDeleteAnimationPosition
     * supplies 1 or more.
     */
    private              float    mAddDeleteAnimationPosition;
    private              boolean  mAddDeleteAnimationForward;
    private              String   mExpression;
    private              String   mAnswer;
    private              boolean  mAddDeleteAnimationBottomIndentIncluded;
    /**
     * Pointer followed for the swipe. mTouchX is the X that maps to scrollX 0, so scroll equals
     * mTouchX minus the current X.
     */
    private              int      mTouchPointerId;
    private              float    mTouchX;
    
    interface Callback {
        void onInsertAction(String text);
        void onDeleteAction();
    }
    
    RecordView(Callback callback) {
        mCallback = callback;
        mHideActionsAnimator = new Animator();
        mHideActionsAnimator.setDuration(240);
        mHideActionsAnimator.setOnFrameListener(new OnAnimationFrameListener() {
            @Override
            public void onAnimationFrame() {
                // The animator runs from the release point toward 1, so 1 - position shrinks the
                // offset to 0 while keeping the sign of the side that was open. For example, at
                // position 0.75 on the delete side the row sits at -0.25 times
                // MAX_ABSOLUTE_SCROLL_X_TO_HIDE_ACTIONS.
                float position = (1f - mHideActionsAnimator.getPosition());
                if (getScrollX() < 0) position = -position;
                scrollTo(Math.round(MAX_ABSOLUTE_SCROLL_X_TO_HIDE_ACTIONS * position), 0);
            }
        });
    }
    
    /**
     * Turns off the base list item's ripple; feedback for actions comes from
     * drawActionSelectionEffect.
     */
    protected boolean isRippleTouchEffectRequired() {
        return false;
    }
    
    void setData(String expression, String answer) {
        // A reused row must not keep the previous record's swipe offset or a running slide-back.
        mHideActionsAnimator.cancel();
        scrollTo(0, 0);
        mExpression = expression;
        mAnswer = answer;
        // Both parts are capped before joining, so "2+2" and "4" give "2+2 = 4". A null answer
        // puts the error string after " = ".
        String text = StringUtils.limitLength(expression, MAX_EXPRESSION_LENGTH) + " = ";
        if (answer != null)
            text += StringUtils.limitLength(answer, MAX_ANSWER_LENGTH);
        else text += ERROR_ANSWER;
        setPrimaryText(text);
    }
    
    void setAddDeleteAnimationPosition(boolean forward, float position, boolean bottomIndentIncluded) {
        mAddDeleteAnimationForward = forward;
        mAddDeleteAnimationPosition = position;
        mAddDeleteAnimationBottomIndentIncluded = bottomIndentIncluded;
        invalidate();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Below 1 the height shrinks in proportion. For example, position 0.5 with a 100 px
        // measured height gives 50 px when the bottom indent is included; otherwise only the
        // indented content scales and the vertical indents stay whole.
        if (mAddDeleteAnimationPosition < 1f) {
            int measuredH;
            if (mAddDeleteAnimationBottomIndentIncluded)
                measuredH = Math.round(mAddDeleteAnimationPosition * getMeasuredHeight());
            else measuredH = getTotalVerticalIndent() +
                                Math.round(mAddDeleteAnimationPosition * getIndentedHeight());
            setMeasuredDimension(getMeasuredWidth(), measuredH);
        }
    }
    
    @Override
    protected void drawIndentedContent(Canvas canvas) {
        super.drawIndentedContent(canvas);
        int scrollX = getScrollX();
        int iconsTop = getIconsTop();
        // A negative scroll exposes the left side, so the delete icon is drawn just left of x 0,
        // its right edge DELETE_ICON_RIGHT_INDENT from the content. It is highlighted only at the
        // clamp limit that triggers delete on release.
        if (scrollX < -DELETE_ICON_RIGHT_INDENT) {
            canvas.translate(-DELETE_ICON_RIGHT_INDENT, iconsTop);
            drawIcon(canvas, Icon.sDelete, -Metric.ICON_SIZE);
            if (scrollX == MIN_SCROLL_X)
                drawActionSelectionEffect(-Metric.ICON_HALF_SIZE, canvas);
        } else if (scrollX > INSERT_ANSWER_ICON_LEFT_INDENT) {
            canvas.translate(getWidth(), iconsTop);
            drawIcon(canvas, Icon.sInsertExpression, INSERT_EXPRESSION_ICON_LEFT_INDENT);
            drawIcon(canvas, Icon.sInsertAnswer, INSERT_ANSWER_ICON_LEFT_INDENT);
            drawActionSelectionEffect((scrollX == MAX_SCROLL_X
                    ? INSERT_ANSWER_ICON_LEFT_INDENT : INSERT_EXPRESSION_ICON_LEFT_INDENT
                ) + Metric.ICON_HALF_SIZE, canvas);
        } else if (scrollX > INSERT_EXPRESSION_ICON_LEFT_INDENT) {
            canvas.translate(getWidth(), iconsTop);
            drawIcon(canvas, Icon.sInsertExpression, INSERT_EXPRESSION_ICON_LEFT_INDENT);
            if (scrollX >= SCROLL_X_TO_SELECT_INSERT_EXPRESSION_ACTION)
                drawActionSelectionEffect(
                    INSERT_EXPRESSION_ICON_LEFT_INDENT + Metric.ICON_HALF_SIZE, canvas);
        }
    }
    
    private void drawIcon(Canvas canvas, Path icon, int left) {
        DrawUtils.drawPath(left, 0f, icon, Color.paint(Color.sIcon), canvas);
    }
    
    private void drawActionSelectionEffect(int x, Canvas canvas) {
        // The highlight disappears as soon as the row starts sliding back.
        if (!mHideActionsAnimator.isRunning())
            canvas.drawCircle(x, Metric.ICON_BUTTON_ICON_INDENT, Metric.ICON_BUTTON_HALF_SIZE,
                Color.paint(Color.sTouchEffect));
    }
    
    @Override
    protected void drawDivider(Canvas canvas) {
        // The canvas is already shifted by -scrollX. Translating back keeps the divider fixed
        // while the row content slides.
        canvas.save();
        canvas.translate(getScrollX(), 0);
        super.drawDivider(canvas);
        canvas.restore();
    }
    
    @Override
    protected int getTextLeftIndent() {
        // During a backward add or delete animation the text slides in from the right; position
        // 0.25 on a 400 px row adds 300 px.
        return mAddDeleteAnimationForward
                ? super.getTextLeftIndent()
                : super.getTextLeftIndent() +
                        Math.round((1f - mAddDeleteAnimationPosition) * getWidth());
    }
    
    @Override
    protected int getTextRightIndent() {
        // Subtracts the same extra shift that getTextLeftIndent adds, so the text box moves
        // sideways without changing its width.
        return super.getTextRightIndent() -
            (getTextLeftIndent() - super.getTextLeftIndent());
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_POINTER_DOWN:
            // A new pointer takes over the swipe; setTouchPointer also handles grabbing a row that
            // is sliding back.
            setTouchPointer(event.getActionIndex(), event);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL: {
            setScrolling(false);
            int scrollX = getScrollX();
            // The action is chosen by exact clamp values, so the finger must be held at a limit on
            // release. mAnswer can only be passed from MAX_SCROLL_X, which the move clamp allows
            // only when the answer is non-null.
            if (scrollX == MIN_SCROLL_X)
                mCallback.onDeleteAction();
            else if (scrollX == MAX_SCROLL_X)
                mCallback.onInsertAction(mAnswer);
            else if (scrollX >= SCROLL_X_TO_SELECT_INSERT_EXPRESSION_ACTION)
                mCallback.onInsertAction(mExpression);
            // Slides back from wherever the row is, starting the animator at the matching position
            // so the motion does not jump.
            if (scrollX != 0) {
                mHideActionsAnimator.setPosition(1f -
                    (float) Math.abs(getScrollX()) / MAX_ABSOLUTE_SCROLL_X_TO_HIDE_ACTIONS);
                mHideActionsAnimator.animateForward();
            }
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            int index = event.findPointerIndex(mTouchPointerId);
            // If the tracked pointer is no longer in the event, this event's own pointer is
            // adopted.
            if (index == -1) setTouchPointer(index = event.getActionIndex(), event);
            float touchX = event.getX(index);
            // A finger moving left gives a positive scroll. The upper clamp is MAX_SCROLL_X only
            // when there is an answer to insert.
            if (isScrolling())
                scrollTo(Math.min(mAnswer != null ? MAX_SCROLL_X
                        : SCROLL_X_TO_SELECT_INSERT_EXPRESSION_ACTION,
                    Math.max(MIN_SCROLL_X, Math.round(mTouchX - touchX))), 0);
            else if (Math.abs(mTouchX - touchX) > Behavior.BEFORE_START_SCROLL_MIN_DISTANCE) {
                setScrolling(true);
                mTouchX = touchX;
            }
            break;
        }
        case MotionEvent.ACTION_POINTER_UP: {
            int index = event.getActionIndex();
            // When the tracked pointer lifts, tracking passes to another pointer: index 1 if the
            // lifted one was 0, else index 0.
            if (event.getPointerId(index) == mTouchPointerId)
                setTouchPointer(index == 0 ? 1 : 0, event);
        }
        }
        // Every event is consumed so the row keeps receiving the whole gesture.
        return true;
    }
    
    private void setTouchPointer(int index, MotionEvent event) {
        mTouchPointerId = event.getPointerId(index);
        mTouchX = event.getX(index);
        // Grabbing a row while it slides back stops the slide and adds the current scroll to
        // mTouchX, so the drag continues from there. For example, scroll 50 with a touch at x 200
        // stores 250, and moving to 180 then gives scroll 70.
        if (mHideActionsAnimator.isRunning()) {
            mHideActionsAnimator.cancel();
            mTouchX += getScrollX();
            setScrolling(true);
        }
    }
}
