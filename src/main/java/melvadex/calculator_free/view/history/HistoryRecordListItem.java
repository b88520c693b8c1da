/*
 * Shows one history record as a list item that can be dragged sideways to reveal actions. A
 * negative scroll uncovers delete at the left. A positive scroll uncovers up to three right-hand
 * slots: insert expression, insert result and comment, with comment moving to the second slot when
 * the record has no result. While dragging, setScrollX compares the offset with fixed thresholds
 * to pick the selected slot, and per-slot animators fade its icon and circle in or out. On
 * release, onTouchEvent hands the selection to Callback and usually animates the scroll back to 0.
 * Add/delete animations scale the height and slide the text.
 */
package melvadex.calculator_free.view.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import melvadex.calculator_free.App;
import melvadex.calculator_free.R;
import melvadex.calculator_free.common.resource.Icons;
import melvadex.calculator_free.common.resource.Math2DFunctions;
import melvadex.calculator_free.common.resource.Temps;
import melvadex.calculator_free.common.util.ColorUtils;
import melvadex.calculator_free.common.util.DrawUtils;
import melvadex.calculator_free.common.util.RunningMode;
import melvadex.calculator_free.common.util.animator.Animator;
import melvadex.calculator_free.common.util.animator.OnAnimationAdapter;
import melvadex.calculator_free.common.view.Icon;
import melvadex.calculator_free.common.view.list.SimpleListItem;
import melvadex.calculator_free.resource.Behaviors;
import melvadex.calculator_free.resource.Colors;
import melvadex.calculator_free.resource.Metrics;
import melvadex.calculator_free.util.HistoryRecord;

public final class HistoryRecordListItem extends SimpleListItem {
    /**
     * The order sets the action codes used in onTouchEvent: 0 delete, 1 insert expression, 2
     * insert result, 3 comment.
     */
    private static final Icon[] ACTION_ICONS = new Icon[] {Icons.get(R.raw.icon_delete),
                                                           Icons.get(R.raw.icon_insert_expression),
                                                           Icons.get(R.raw.icon_insert_result),
                                                           Icons.get(R.raw.icon_comment)};
    private static final int LEFT_ACTION_1_ICON_RIGHT_INDENT = Metrics.LIST_ITEM_ICON_LEFT_INDENT;
    private static final int RIGHT_ACTION_1_ICON_LEFT_INDENT = LEFT_ACTION_1_ICON_RIGHT_INDENT;
    private static final int RIGHT_ACTION_2_ICON_LEFT_INDENT = RIGHT_ACTION_1_ICON_LEFT_INDENT
                                                               + Metrics.ICON_BUTTON_SIZE;
    private static final int RIGHT_ACTION_3_ICON_LEFT_INDENT = RIGHT_ACTION_2_ICON_LEFT_INDENT
                                                               + Metrics.ICON_BUTTON_SIZE;
    /**
     * These are icon x positions per slot after drawIndentedContent has translated the canvas.
     * Slot 0 sits left of the origin in the area a negative scroll uncovers. Slots 1 to 3 are one
     * icon-button width apart, beyond the right edge.
     */
    private static final int[] ACTION_ICON_XS = new int[] {-Metrics.ICON_SIZE,
                                                           RIGHT_ACTION_1_ICON_LEFT_INDENT,
                                                           RIGHT_ACTION_2_ICON_LEFT_INDENT,
                                                           RIGHT_ACTION_3_ICON_LEFT_INDENT};
    /**
     * These are selection thresholds. With an indent of 16, icon 24 and button-icon indent 12 they
     * would be -56, 56, 104 and 152. A scroll of 120 then selects slot 2, and -60 selects delete.
     */
    private static final int SCROLL_X_TO_SELECT_LEFT_ACTION_1 = -Metrics.LIST_ITEM_ICON_LEFT_INDENT * 2
                                                                - Metrics.ICON_SIZE;
    private static final int SCROLL_X_TO_SELECT_RIGHT_ACTION_1 = Metrics.LIST_ITEM_ICON_LEFT_INDENT * 2
                                                                 + Metrics.ICON_SIZE;
    private static final int SCROLL_X_TO_SELECT_RIGHT_ACTION_2 = Metrics.LIST_ITEM_ICON_LEFT_INDENT * 2
                                                                 + Metrics.ICON_SIZE * 2
                                                                 + Metrics.ICON_BUTTON_ICON_INDENT * 2;
    private static final int SCROLL_X_TO_SELECT_RIGHT_ACTION_3 = Metrics.LIST_ITEM_ICON_LEFT_INDENT * 2
                                                                 + Metrics.ICON_SIZE * 3
                                                                 + Metrics.ICON_BUTTON_ICON_INDENT * 4;


    private HistoryRecord mData;
    private final Callback mCallback;
    private final Animator mActionsHideAnimator;
    /**
     * This is the scroll offset matching position 0 of the hide animator. The animator moves from
     * it linearly to 0.
     */
    private int mActionsHideAnimatorStartScrollX;
    private final Animator[] mActionSelectUnselectAnimators;
    /**
     * Index of the selected slot, or null. Slot 2 means the comment action when the record has no
     * result.
     */
    private Integer mSelectedActionIndex = null;
    private int mTouchPointerId;
    /**
     * Touch x plus the scroll offset at the time it was taken, so the scroll always equals mTouchX
     * minus the current x.
     */
    private float mTouchX;
    private float mAddDeleteAnimationPosition;
    private boolean mAddDeleteAnimationForward;
    private boolean mAddDeleteAnimationBottomIndentIncluded;


    HistoryRecordListItem(Context context,
                          final Callback callback) {
        super(context);

        mCallback = callback;

        mActionsHideAnimator = new Animator();
        mActionsHideAnimator.setDuration(Behaviors.HISTORY_RECORD_LIST_ITEM_ACTIONS_HIDE_DURATION);
        mActionsHideAnimator.setOnAnimationListener(new OnAnimationAdapter() {
            @Override
            public void onAnimation(float position) {
                setScrollX(Math.round((1 - position) * mActionsHideAnimatorStartScrollX));
            }
        });

        // There is one animator per slot, holding how selected the slot looks, from 0 to 1.
        mActionSelectUnselectAnimators = new Animator[ACTION_ICONS.length];
        for (int i = 0; i < mActionSelectUnselectAnimators.length; i++) {
            final Animator actionSelectUnselectAnimator = new Animator();
            actionSelectUnselectAnimator.setOnAnimationListener(new OnAnimationAdapter() {
                // Easing and duration are chosen per direction each time the animator starts.
                // Selecting decelerates with one duration and unselecting accelerates with
                // another.
                @Override
                public void onAnimationStart(boolean forward) {
                    if (forward) {
                        actionSelectUnselectAnimator.setFunction(Math2DFunctions.DECELERATE_EASING);
                        actionSelectUnselectAnimator.setDuration(Behaviors.HISTORY_RECORD_LIST_ITEM_ACTION_SELECT_DURATION);
                    } else {
                        actionSelectUnselectAnimator.setFunction(Math2DFunctions.ACCELERATE_EASING);
                        actionSelectUnselectAnimator.setDuration(Behaviors.HISTORY_RECORD_LIST_ITEM_ACTION_UNSELECT_DURATION);
                    }
                }

                @Override
                public void onAnimation(float position) {
                    invalidate();
                }
            });

            mActionSelectUnselectAnimators[i] = actionSelectUnselectAnimator;
        }
    }

    void setData(HistoryRecord data) {
        // When the same record is bound again, the scroll and selection are kept. If actions are
        // open and idle, they hide after 400 ms unless a drag has started by then.
        if (mData != null && mData.getId() == data.getId()) {
            if (getScrollX() != 0 && !isScrolling() && !mActionsHideAnimator.isRunning()) {
                // Same record rebound while its actions are shown: hide them after a delay
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isScrolling()) {
                            hideActions();
                        }
                    }
                }, 400);
            }
        } else {
            // A different record resets all animators, the scroll and the selection, so no action
            // state carries over to another row.
            mActionsHideAnimator.cancel();
            for (Animator actionSelectUnselectAnimator : mActionSelectUnselectAnimators) {
                actionSelectUnselectAnimator.cancel();
                actionSelectUnselectAnimator.setPosition(0);
            }
            setScrollX(0);
            mSelectedActionIndex = null;
        }

        mData = data;

        setPrimaryText(data.getExpressionAndResult());
        setSecondaryText(data.getComment());

        // In presentation mode, two fixed result strings open the row as if dragged. setScrollX
        // selects even without a drag in this mode, so the selected icon shows.
        if (App.RUNNING_MODE == RunningMode.PRESENTATION && data.getResult() != null) {
            if (data.getResult().equals("0.31527")) {
                setScrollX(SCROLL_X_TO_SELECT_LEFT_ACTION_1);
            } else if (data.getResult().equals("2 127.2")) {
                setScrollX(SCROLL_X_TO_SELECT_RIGHT_ACTION_3);
            }
        }
    }

    void setAddDeleteAnimationPosition(boolean forward,
                                       float position,
                                       boolean bottomIndentIncluded) {
        mAddDeleteAnimationForward = forward;
        mAddDeleteAnimationPosition = position;
        mAddDeleteAnimationBottomIndentIncluded = bottomIndentIncluded;

        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example when the bottom indent is excluded: position 0.5, indented height 40 and total
        // indent 16 give 20 + 16 = 36. The position starts at 0, so before any call the item
        // measures as the bare indent.
        if (mAddDeleteAnimationPosition < 1) {
            int measuredHeight = mAddDeleteAnimationBottomIndentIncluded
                                 ? Math.round(mAddDeleteAnimationPosition * getMeasuredHeight())
                                 : Math.round(mAddDeleteAnimationPosition * getIndentedHeight())
                                   + getTotalVerticalIndent();

            setMeasuredDimension(getMeasuredWidth(),
                                 measuredHeight);
        }
    }

    @Override
    protected void drawIndentedContent(Canvas canvas) {
        super.drawIndentedContent(canvas);

        int scrollX = getScrollX();
        int iconsTop = getIconsTop();

        if (scrollX < 0) {
            canvas.translate(-LEFT_ACTION_1_ICON_RIGHT_INDENT, iconsTop);
            drawAction(canvas, 0, 0);
        } else if (scrollX > 0) {
            canvas.translate(getWidth(), iconsTop);
            drawAction(canvas, 1, 1);

            // Without a result, the comment icon is drawn in slot 2 using slot 2's animator. This
            // matches the touch handling, which treats slot 2 as comment in that case and caps the
            // scroll at slot 2.
            if (mData.getResult() != null) {
                drawAction(canvas, 2, 2);
                drawAction(canvas, 3, 3);
            } else {
                drawAction(canvas, 3, 2);
            }
        }
    }

    private void drawAction(Canvas canvas,
                            int actionIndex,
                            int iconSlotIndex) {
        // The slot's select position drives three things: it blends the icon colour from disabled
        // to normal, grows the circle radius from 0.4 to 0.5 button sizes, and scales the circle's
        // alpha. At 0.5 the radius is 0.45 button sizes.
        float actionPosition = mActionSelectUnselectAnimators[iconSlotIndex].getPosition();

        DrawUtils.drawPath(ACTION_ICON_XS[iconSlotIndex],
                           0,
                           ACTION_ICONS[actionIndex],
                           Temps.paint(ColorUtils.blend(Colors.sListItemDisabledIcon,
                                                        Colors.sListItemIcon,
                                                        actionPosition)),
                           canvas);

        float selectionEffectCenterX = ACTION_ICON_XS[iconSlotIndex] + Metrics.ICON_SIZE * 0.5f;
        float selectionEffectCenterY = Metrics.ICON_SIZE * 0.5f;
        float selectionEffectRadius = Metrics.ICON_BUTTON_SIZE * (0.4f + 0.1f * actionPosition);
        Paint selectionEffectPaint = Temps.paint(ColorUtils.applyRelativeAlpha(Colors.sHistoryRecordListItemActionSelectionEffect,
                                                                               actionPosition));
        canvas.drawCircle(selectionEffectCenterX,
                          selectionEffectCenterY,
                          selectionEffectRadius,
                          selectionEffectPaint);
    }

    @Override
    protected void drawDivider(Canvas canvas) {
        canvas.save();
        // Offsetting by the scroll cancels the view's own scroll translation, so the divider stays
        // in place while the content slides.
        canvas.translate(getScrollX(), 0);
        super.drawDivider(canvas);
        canvas.restore();
    }

    @Override
    protected int getTextLeftIndent() {
        // On a backward add/delete animation the text starts further right by the unfinished share
        // of the width. Position 0.75 on 400 px adds 100.
        return mAddDeleteAnimationForward
               ? super.getTextLeftIndent()
               : super.getTextLeftIndent() + Math.round(((1 - mAddDeleteAnimationPosition)) * getWidth());
    }

    @Override
    protected int getTextRightIndent() {
        // The right indent shrinks by the same shift, so the text keeps its width and slides
        // instead of being squeezed. In the example above it shrinks by 100.
        return super.getTextRightIndent() - (getTextLeftIndent() - super.getTextLeftIndent());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Avoid interference with hide animation
                mActionsHideAnimator.cancel();

                // The newest pointer becomes the one being tracked. A hide animation in progress
                // is cancelled first, so the finger takes over from the current offset.
                setTouchPointer(event.getActionIndex(),
                                event);
                break;

            case MotionEvent.ACTION_MOVE: {
                int pointerIndex = event.findPointerIndex(mTouchPointerId);
                // If the tracked pointer is gone from the event, the pointer at the action index
                // is tracked instead and its position re-based.
                if (pointerIndex == -1) {
                    pointerIndex = event.getActionIndex();
                    setTouchPointer(pointerIndex, event);
                }

                float x = event.getX(pointerIndex);

                if (isScrolling()) {
                    // The scroll is clamped between the delete threshold and the last reachable
                    // right-hand threshold, which is slot 3 with a result and slot 2 without.
                    setScrollX(Math.min(mData.getResult() != null
                                        ? SCROLL_X_TO_SELECT_RIGHT_ACTION_3
                                        : SCROLL_X_TO_SELECT_RIGHT_ACTION_2,
                                        Math.max(SCROLL_X_TO_SELECT_LEFT_ACTION_1,
                                                 Math.round(mTouchX - x))));
                } else {
                    // A drag starts only after a minimum distance. mTouchX is then reset to the
                    // current x, so the scroll begins at 0 instead of jumping by that distance.
                    if (Math.abs(mTouchX - x) > Behaviors.BEFORE_START_SCROLL_MIN_DISTANCE) {
                        setScrolling(true);
                        mTouchX = x;
                    }
                }

                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                int actionIndex = event.getActionIndex();
                if (event.getPointerId(actionIndex) == mTouchPointerId) {
                    // When the tracked pointer lifts, tracking moves to pointer 0 or 1, whichever
                    // is not the one lifting.
                    int newActionIndex = actionIndex == 0 ? 1 : 0;
                    setTouchPointer(newActionIndex, event);
                }

                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean hideActions = true;

                if (mSelectedActionIndex != null) {
                    switch (mSelectedActionIndex) {
                        case 0:
                            mCallback.onDeleteAction();
                            break;
                        case 1:
                            mCallback.onInsertAction(mData.getExpression());
                            break;
                        case 2:
                            if (mData.getResult() != null) {
                                mCallback.onInsertAction(mData.getResult());
                            } else {
                                mCallback.onChangeCommentAction();
                                // The comment actions leave the row scrolled open. If the same
                                // record is bound again later, setData schedules the hide.
                                hideActions = false;
                            }

                            break;
                        case 3:
                            mCallback.onChangeCommentAction();
                            hideActions = false;
                            break;
                    }
                }

                // Dragging ends before hideActions runs, so the scroll changes made by the hide
                // animation clear the selection in setScrollX.
                setScrolling(false);
                if (hideActions) {
                    hideActions();
                }

                break;
            }
        }

        // Every event is consumed, so the item keeps receiving the whole gesture.
        return true;
    }

    private void setTouchPointer(int pointerIndex,
                                 MotionEvent event) {
        mTouchPointerId = event.getPointerId(pointerIndex);
        mTouchX = event.getX(pointerIndex);

        // When actions are already open, the offset is added to the touch x and dragging starts at
        // once. For example, scroll 56 and touch x 200 give mTouchX 256, and moving to 180 gives
        // scroll 76.
        int scrollX = getScrollX();
        if (scrollX != 0) {
            mTouchX += scrollX;
            setScrolling(true);
        }
    }

    @Override
    public void setScrollX(int scrollX) {
        super.setScrollX(scrollX);

        // The selection follows the offset only during a drag or in presentation mode. Any other
        // scroll change, such as the hide animation, clears it.
        if (!isScrolling() && App.RUNNING_MODE != RunningMode.PRESENTATION) {
            setSelectedAction(null);
        } else {
            // Right-hand thresholds are tested from the largest down because their ranges nest. A
            // scroll of 160 passes all three and must resolve to slot 3.
            if (scrollX <= SCROLL_X_TO_SELECT_LEFT_ACTION_1) {
                setSelectedAction(0);
            } else if (scrollX >= SCROLL_X_TO_SELECT_RIGHT_ACTION_3) {
                setSelectedAction(3);
            } else if (scrollX >= SCROLL_X_TO_SELECT_RIGHT_ACTION_2) {
                setSelectedAction(2);
            } else if (scrollX >= SCROLL_X_TO_SELECT_RIGHT_ACTION_1) {
                setSelectedAction(1);
            } else {
                setSelectedAction(null);
            }
        }
    }

    private void setSelectedAction(Integer selectedActionIndex) {
        // Nothing happens when the selection is unchanged, including null to null, so an animator
        // is not restarted on every move event.
        if (mSelectedActionIndex != null) {
            if (mSelectedActionIndex.equals(selectedActionIndex)) {
                return;
            }
        } else if (selectedActionIndex == null) {
            return;
        }

        if (mSelectedActionIndex != null) {
            mActionSelectUnselectAnimators[mSelectedActionIndex].animateBackward();
        }

        mSelectedActionIndex = selectedActionIndex;

        if (mSelectedActionIndex != null) {
            mActionSelectUnselectAnimators[mSelectedActionIndex].animateForward();
        }
    }

    private void hideActions() {
        int startScrollX = getScrollX();
        // The reference is the threshold or the current offset, whichever is further out. This
        // gives the animator a full range even when the row is only partly open.
        mActionsHideAnimatorStartScrollX = startScrollX < 0
                                           ? SCROLL_X_TO_SELECT_LEFT_ACTION_1
                                           : Math.max(SCROLL_X_TO_SELECT_RIGHT_ACTION_1, startScrollX);
        // The animator starts partway in so the hide continues from the current offset. Scroll 28
        // against a reference of 56 gives position 0.5, and the listener then sets round(0.5 * 56)
        // = 28 before moving on to 0.
        mActionsHideAnimator.setPosition(1 - startScrollX / (float) mActionsHideAnimatorStartScrollX);
        mActionsHideAnimator.animateForward();
    }

    @Override
    protected boolean isRippleTouchEffectRequired() {
        return false;
    }


    interface Callback {
        void onInsertAction(String text);

        void onChangeCommentAction();

        void onDeleteAction();
    }
}
