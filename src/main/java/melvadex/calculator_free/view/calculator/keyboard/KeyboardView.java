/*
 * Hosts the calculator keyboard: a five-column main grid, a three-column grid of functions and
 * constants, and a scrim. When the keyboard is narrow, the extra grid sits just off the left edge.
 * The finger drags it in or out, and then an Animator snaps it open or shut; the Animator's
 * position, from 0 to 1, maps to a translation from 0 to the grid's width. The scrim follows the
 * grid and hides it again on a tap. When the keyboard is wide, the two grids sit side by side and
 * dragging is off. Key presses reach the owner through Callback.
 */
package melvadex.calculator_free.view.calculator.keyboard;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import melvadex.calculator_free.common.resource.Math2DFunctions;
import melvadex.calculator_free.common.util.animator.Animator;
import melvadex.calculator_free.common.util.animator.OnAnimationAdapter;
import melvadex.calculator_free.common.view.ViewGroupBase;
import melvadex.calculator_free.resource.Behaviors;
import melvadex.calculator_free.resource.Colors;
import melvadex.calculator_free.resource.Metrics;

public final class KeyboardView extends ViewGroupBase {
    private final ButtonGroup mMainGroup;
    private final ButtonGroup mExtraGroup;
    private final View mExtraGroupScrim = new Scrim(getContext());
    private final Animator mExtraGroupShowHideAnimator;
    /**
     * True when the last layout placed both grids side by side; every touch handler checks this
     * flag first.
     */
    private boolean mExpanded;
    /**
     * These fields hold the tracked finger's id and its last two x positions and uptime stamps;
     * that pair gives both the drag delta for each event and the release speed.
     */
    private int mTouchPointerId;
    private float mLastTouchX;
    private float mPreviousTouchX;
    private long mLastTouchTime;
    private long mPreviousTouchTime;
    private float mExtraGroupDraggableAreaAtRightWidth;
    /**
     * The full width of the extra grid in the narrow layout. It serves as the open translation and
     * as the divisor that maps a translation to an animator position and a scrim alpha.
     */
    private float mExtraGroupMaxTranslationX;

    public KeyboardView(final Context context, final Callback callback) {
        super(context);

        mExtraGroupScrim.setVisibility(GONE);
        mExtraGroupScrim.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mExtraGroupShowHideAnimator.animateBackward();
                }
                return true;// Запрет нажатий на дочерние кнопки и вообще всё, что под скримом
            }
        });

        mExtraGroupShowHideAnimator = new Animator();
        mExtraGroupShowHideAnimator.setOnAnimationListener(new OnAnimationAdapter() {
            @Override
            public void onAnimationStart(final boolean forward) {
                // The same animator runs both ways, so the easing and duration are chosen on every
                // start: showing eases out, and hiding eases in.
                if (forward) {
                    mExtraGroupShowHideAnimator.setFunction(Math2DFunctions.DECELERATE_EASING);
                    mExtraGroupShowHideAnimator.setDuration(Behaviors.KEYBOARD_VIEW_EXTRA_GROUP_SHOW_DURATION);
                } else {
                    mExtraGroupShowHideAnimator.setFunction(Math2DFunctions.ACCELERATE_EASING);
                    mExtraGroupShowHideAnimator.setDuration(Behaviors.KEYBOARD_VIEW_EXTRA_GROUP_HIDE_DURATION);
                }
            }

            @Override
            public void onAnimation(final float position) {
                // Position 0 means fully hidden and 1 fully shown; with a 272 px grid, position
                // 0.5 gives a translation of 136.
                final int translationX = Math.round(position * mExtraGroupMaxTranslationX);
                setExtraGroupTranslationX(translationX);
            }
        });

        final OnTouchListener onInsertButtonTouchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                // Text is inserted as soon as the finger goes down, not on release. The cast holds
                // because the builder only attaches this listener to TextButtons.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    callback.onInsertKey(((TextButton) v).getTextToInsert());
                }
                return false;// Событие не поглощается, кнопка обрабатывает его сама
            }
        };

        final View.OnClickListener onCalculateButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                callback.onCalculateKey();
            }
        };
        // In row-major order over five columns, this puts ^ % ( ) down the left column, the
        // digits, point and = in the middle three columns, and ÷ × − + down the right column.
        mMainGroup = new ButtonGroup.Builder(context, 5, onInsertButtonTouchListener)
                .add("^").addPrimary("7", "8", "9").add("÷").add("%")
                .addPrimary("4", "5", "6").add("×").add("(")
                .addPrimary("1", "2", "3").add("−").add(")")
                .addPrimary(".", "0").addEqual(onCalculateButtonClickListener).add("+")
                .build();
        addView(mMainGroup);

        // Each function label inserts a longer text that ends in an opening parenthesis; π, e and
        // ! insert themselves.
        mExtraGroup = new ButtonGroup.Builder(context, 3, onInsertButtonTouchListener)
                .add("sin", "sin(").add("cos", "cos(").add("tan", "tan(")
                .add("asn", "arcsin(").add("acs", "arccos(").add("atn", "arctan(")
                .add("ln", "ln(").add("lg", "lg(").add("√", "√(")
                .add("π", "e", "!")
                .build();
        addView(mExtraGroup);

        addView(mExtraGroupScrim);
    }

    public void setColors() {
        mMainGroup.setBackgroundColor(Colors.sActivityBackground);
        mExtraGroup.setBackgroundColor(Colors.sActivityBackground);
    }

    public boolean hideExtraGroup() {
        // Works only in the narrow layout, and only while the grid is shown or opening. It returns
        // true when it starts hiding the grid.
        if (!mExpanded && mExtraGroupShowHideAnimator.isForward()) {
            mExtraGroupShowHideAnimator.animateBackward();
            return true;
        }

        return false;
    }

    public void layout(final int left, final int top, final int right, final int bottom, final float buttonColumnWidth) {
        // The view first sets its own bounds; the grids and the scrim are then placed in local
        // coordinates from 0 to w and from 0 to h.
        layout(left, top, right, bottom);

        final int w = right - left;
        final int h = bottom - top;
        if (w < Metrics.CALCULATOR_KEYBOARD_EXPANDED_MIN_WIDTH) {
            mExpanded = false;

            mMainGroup.setPadding(
                    Metrics.CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT, Metrics.CALCULATOR_ITEM_GROUP_VERTICAL_INDENT,
                    Metrics.CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT, Metrics.CALCULATOR_ITEM_GROUP_VERTICAL_INDENT);
            mMainGroup.layout(0, 0, w, h);

            mExtraGroup.setPadding(
                    Metrics.CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT, Metrics.CALCULATOR_ITEM_GROUP_VERTICAL_INDENT,
                    Metrics.CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT, Metrics.CALCULATOR_ITEM_GROUP_VERTICAL_INDENT);
            // The grid sits wholly left of x = 0, with both side indents plus three columns as its
            // width, so it stays out of sight until it is translated right. With an indent of 16
            // and columns of 80, it spans -272 to 0.
            mExtraGroup.layout(
                    -(Metrics.CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT * 2 + Math.round(3 * buttonColumnWidth)), 0,
                    0, h);

            mExtraGroupDraggableAreaAtRightWidth =
                    Metrics.CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT // Выходит за края ExtraGroup
                            + 0.28f * buttonColumnWidth; // чтобы увеличить зону начала жеста

            mExtraGroupMaxTranslationX = mExtraGroup.getWidth();
            // The scrim covers the whole keyboard and shifts by the same translation as the grid,
            // so its left edge follows the grid's right edge.
            mExtraGroupScrim.layout(0, 0, w, h);
        } else {
            mExpanded = true;

            // Stops any running slide and resets the translation, which also hides the scrim, so a
            // grid left part-open by the narrow layout does not stay shifted.
            mExtraGroupShowHideAnimator.cancel();
            setExtraGroupTranslationX(0);

            // The extra grid has no right padding and the main grid has no left padding, so the
            // two meet at the divider as one continuous grid.
            mExtraGroup.setPadding(
                    Metrics.CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT, Metrics.CALCULATOR_ITEM_GROUP_VERTICAL_INDENT,
                    0, Metrics.CALCULATOR_ITEM_GROUP_VERTICAL_INDENT);
            final int divider = Metrics.CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT + Math.round(3 * buttonColumnWidth);
            mExtraGroup.layout(0, 0, divider, h);

            mMainGroup.setPadding(
                    0, Metrics.CALCULATOR_ITEM_GROUP_VERTICAL_INDENT,
                    Metrics.CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT, Metrics.CALCULATOR_ITEM_GROUP_VERTICAL_INDENT);
            mMainGroup.layout(divider, 0, w, h);
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        if (mExpanded) {
            return false;
        } else {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // The pointer is recorded on every down, and onTouchEvent goes on using it if this
                // down starts a drag.
                setTouchPointer(event.getActionIndex(), event);

                // The drag zone runs from one indent left of the grid's visible right edge to
                // mExtraGroupDraggableAreaAtRightWidth beyond that edge. With the grid hidden, an
                // indent of 16 and columns of 80, the zone runs from -16 to 38.4.
                final float scrimEdge = mExtraGroup.getRight() + mExtraGroup.getTranslationX();
                if (mLastTouchX >= scrimEdge - Metrics.CALCULATOR_BUTTON_GROUP_HORIZONTAL_INDENT &&
                        mLastTouchX < scrimEdge + mExtraGroupDraggableAreaAtRightWidth) {
                    // Cancelling the slide lets the finger take over from the current translation;
                    // returning true sends the rest of the gesture to onTouchEvent.
                    mExtraGroupShowHideAnimator.cancel();
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (mExpanded) {
            return false;
        } else {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A new finger takes over the drag. Setting both samples to its position keeps
                    // the grid from jumping.
                    setTouchPointer(event.getActionIndex(), event);
                    break;
                case MotionEvent.ACTION_MOVE: {
                    final int index = event.findPointerIndex(mTouchPointerId);
                    if (index == -1) {
                        // When the tracked finger is missing from the event, tracking restarts and
                        // this move is skipped.
                        setTouchPointer(event.getActionIndex(), event);
                        break;
                    } else {
                        mPreviousTouchX = mLastTouchX;
                        mLastTouchX = event.getX(index);
                        mPreviousTouchTime = mLastTouchTime;
                        mLastTouchTime = SystemClock.uptimeMillis();
                    }

                    // The group moves by the finger's delta, clamped to
                    // 0..mExtraGroupMaxTranslationX.
                    final float x = mExtraGroup.getTranslationX() + (mLastTouchX - mPreviousTouchX);
                    // With a maximum of 272 and the grid at 260, a move of +30 gives 290, which is
                    // clamped to 272.
                    final int translationX = Math.round(Math.min(mExtraGroupMaxTranslationX, Math.max(0, x)));
                    setExtraGroupTranslationX(translationX);
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    final int index = event.getActionIndex();
                    if (mTouchPointerId == event.getPointerId(index)) {
                        // When the tracked finger lifts, tracking passes to index 1 if that finger
                        // was index 0, and to index 0 otherwise.
                        setTouchPointer(index == 0 ? 1 : 0, event);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    final float translationX = mExtraGroup.getTranslationX();

                    // Speed is measured in pixels per millisecond from the last two samples. It is
                    // zero when both samples share a timestamp, which also avoids a division by
                    // zero.
                    final float speed =
                            (mLastTouchTime > mPreviousTouchTime)
                                    ? (mLastTouchX - mPreviousTouchX) / (mLastTouchTime - mPreviousTouchTime)
                                    : 0;

                    // The animator first jumps to the dragged position, so the snap starts where
                    // the finger let go.
                    mExtraGroupShowHideAnimator.setPosition(translationX / mExtraGroupMaxTranslationX);
                    if (speed <= -Behaviors.FLING_MIN_SPEED) {
                        mExtraGroupShowHideAnimator.animateBackward();
                    } else if (speed >= Behaviors.FLING_MIN_SPEED) {
                        mExtraGroupShowHideAnimator.animateForward();
                    } else {
                        // Without a fling, the nearer end wins: with a maximum of 272, a release
                        // at 120 is below 136, so the grid hides.
                        if (translationX < mExtraGroupMaxTranslationX * 0.5f) {
                            mExtraGroupShowHideAnimator.animateBackward();
                        } else {
                            mExtraGroupShowHideAnimator.animateForward();
                        }
                    }
                    break;
                }
            }
            return true;
        }
    }

    private void setTouchPointer(final int touchPointerIndex, final MotionEvent event) {
        mTouchPointerId = event.getPointerId(touchPointerIndex);
        // Both samples hold the same value, so the first delta is zero, and the speed stays zero
        // until a later move.
        mPreviousTouchX = mLastTouchX = event.getX(touchPointerIndex);
        mPreviousTouchTime = mLastTouchTime = SystemClock.uptimeMillis();
    }

    private void setExtraGroupTranslationX(final int translationX) {
        mExtraGroup.setTranslationX(translationX);
        // When the grid is fully hidden, the scrim is removed so touches reach the main grid.
        // Otherwise the scrim's alpha grows as the grid opens; 136 of 272 gives 0.5.
        if (translationX == 0) {
            mExtraGroupScrim.setVisibility(GONE);
        } else {
            mExtraGroupScrim.setTranslationX(translationX);
            mExtraGroupScrim.setAlpha(translationX / mExtraGroupMaxTranslationX);
            mExtraGroupScrim.setVisibility(VISIBLE);
        }
    }

    /**
     * onInsertKey receives the pressed button's insert text on finger down; onCalculateKey runs on
     * a click of =.
     */
    public interface Callback {
        void onInsertKey(String text);

        void onCalculateKey();
    }
}
