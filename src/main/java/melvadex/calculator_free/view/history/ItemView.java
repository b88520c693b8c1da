/*
 * Builds one history list row: an optional date header above a record row, with a shared 250 ms
 * animator that grows the row in when a record is new and collapses it when the record is deleted.
 * bind sets the data and picks the animator's starting state. Each animation frame runs
 * applyAnimationPosition, requests layout of both children and asks the owner to relayout.
 * Deletion runs the animator backward: the owner must first accept onDeleteRequest. When the
 * backward run ends, or a rebind cuts it short, onDeleteAnimationEnd tells the owner to remove the
 * record.
 */
package melvadex.calculator_free.view.history;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import melvadex.calculator_free.App;
import melvadex.calculator_free.common.resource.Math2DFunctions;
import melvadex.calculator_free.common.util.ThreadUtils;
import melvadex.calculator_free.common.util.animator.Animator;
import melvadex.calculator_free.common.util.animator.OnAnimationAdapter;
import melvadex.calculator_free.common.view.layout.VerticalLayout;
import melvadex.calculator_free.util.HistoryRecord;
import melvadex.calculator_free.view.calculator.CalculatorActivity;

final class ItemView extends VerticalLayout {
    /**
     * Eased animation position below which the content stays fully transparent while a row
     * animates in.
     */
    private static final float ANIMATION_MIN_POSITION_FOR_MIN_CONTENT_ALPHA = Math2DFunctions.STANDARD_EASING.y(0.4f);

    /**
     * Scales the rest of the position range to 0..1. At the threshold alpha is 0, and at position
     * 1 it is ratio times (1 minus threshold), which is 1.
     */
    private static final float ANIMATION_CONTENT_ALPHA_CONVERTING_RATIO = 1f / (1f - ANIMATION_MIN_POSITION_FOR_MIN_CONTENT_ALPHA);

    /**
     * Milliseconds after a record's dateTime during which binding it still plays the add
     * animation. A record bound 100 ms after creation animates in; one bound 500 ms after is shown
     * fully.
     */
    private static final int ADD_ANIMATION_AFTER_CREATION_MAX_DELAY = 320;


    private final HistoryHeaderListItem mHeaderView;
    private final HistoryRecordListItem mRecordView;
    private final Animator mAddDeleteAnimator;
    private final Callback mCallback;

    private HistoryRecord mData;


    ItemView(Context context, final Callback callback) {
        super(context);

        mCallback = callback;

        mHeaderView = new HistoryHeaderListItem(context);
        mHeaderView.setVisibility(GONE);
        addView(mHeaderView);

        mRecordView = new HistoryRecordListItem(
                context,
                new HistoryRecordListItem.Callback() {
                    @Override
                    public void onInsertAction(String text) {
                        callback.onInsertAction(text);
                    }

                    @Override
                    public void onChangeCommentAction() {
                        // Requires context to be an Activity, since it is cast here to open the
                        // comment screen for this record.
                        App.toHistoryRecordCommentActivity(
                                (Activity) context,
                                mData.getId(),
                                CalculatorActivity.REQUEST_CODE_CHANGE_HISTORY_RECORD_COMMENT
                        );
                    }

                    @Override
                    public void onDeleteAction() {
                        // The row collapses only if the owner accepts the delete.
                        if (callback.onDeleteRequest(mData.getId())) {
                            mAddDeleteAnimator.animateBackward();
                        }
                    }
                }
        );
        addView(mRecordView);

        mAddDeleteAnimator = new Animator();
        mAddDeleteAnimator.setDuration(250);
        mAddDeleteAnimator.setOnAnimationListener(new OnAnimationAdapter() {
            @Override
            public void onAnimation(float value) {
                applyAnimationPosition();

                mHeaderView.requestLayout();
                mRecordView.requestLayout();

                callback.onRequestLayout();
            }

            @Override
            public void onAnimationEnd(boolean forward) {
                // Only the end of a backward run, which is a delete, is reported.
                if (!mAddDeleteAnimator.isForward()) {
                    callback.onDeleteAnimationEnd();
                }
            }
        });

        setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    void bind(HistoryRecord data,
              boolean firstInDay,
              boolean lastInDay,
              boolean previousInOtherDay,
              boolean deleted) {
        // A rebind cuts off any running animation. If that animation was a delete, its end is
        // reported now, because this view is about to show a different record.
        if (mAddDeleteAnimator.isRunning()) {
            mAddDeleteAnimator.cancel();

            if (!mAddDeleteAnimator.isForward()) {
                mCallback.onDeleteAnimationEnd();
            }
        }

        mData = data;
        mHeaderView.setData(data.getDateTime());
        mHeaderView.setVisibility(firstInDay ? VISIBLE : GONE);
        mRecordView.setData(data);
        mRecordView.setBottomIndentRequired(lastInDay);
        mRecordView.setDividerRequired(previousInOtherDay);

        // There are three start states: a record pending deletion stays collapsed at backward 0, a
        // just-created record starts at forward 0 and grows in, and every other record is fully
        // shown at forward 1.
        if (deleted) {
            mAddDeleteAnimator.setPosition(false, 0f);

        } else if (System.currentTimeMillis() - data.getDateTime() < ADD_ANIMATION_AFTER_CREATION_MAX_DELAY
                && mCallback.shouldAnimateAddition()) {
            mAddDeleteAnimator.setPosition(true, 0f);

            // The add animation starts on a later pass of the main thread, after this bind
            // returns.
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    mAddDeleteAnimator.animateForward();
                }
            });
        } else {
            mAddDeleteAnimator.setPosition(true, 1f);
        }

        applyAnimationPosition();
    }

    private void applyAnimationPosition() {
        boolean fullDateSectionShown = mHeaderView.getVisibility() == VISIBLE;
        boolean forward = mAddDeleteAnimator.isForward();
        float position = mAddDeleteAnimator.getPosition();

        // The header grows or shrinks with the record while adding, or while deleting the last
        // record of a day. Otherwise the header stays at full size, so deleting a record that is
        // first but not last in its day keeps its header.
        if (fullDateSectionShown && (forward || mRecordView.isBottomIndentRequired())) {
            mHeaderView.setAddDeleteAnimationPosition(forward, position);
            mRecordView.setAddDeleteAnimationPosition(forward, position, true);

        } else {
            mHeaderView.setAddDeleteAnimationPosition(forward, 1);
            mRecordView.setAddDeleteAnimationPosition(forward, position, false);
        }

        // On add, the content fades in once the position passes the threshold. On delete, it stays
        // opaque and only collapses.
        if (forward) {
            float contentAlpha = position > ANIMATION_MIN_POSITION_FOR_MIN_CONTENT_ALPHA
                    ? ANIMATION_CONTENT_ALPHA_CONVERTING_RATIO * (position - ANIMATION_MIN_POSITION_FOR_MIN_CONTENT_ALPHA)
                    : 0;

            // A hidden header is left at alpha 1.
            mHeaderView.setAlpha(fullDateSectionShown ? contentAlpha : 1);
            mRecordView.setAlpha(contentAlpha);

        } else {
            mHeaderView.setAlpha(1);
            mRecordView.setAlpha(1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the height at least 1 pixel, even when the row has collapsed to nothing.
        setMeasuredDimension(getMeasuredWidth(), Math.max(1, getMeasuredHeight()));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the row is not fully open, this view takes the touches and the header and record
        // never receive them.
        return mAddDeleteAnimator.getPosition() < 1f || super.onInterceptTouchEvent(ev);
    }

    interface Callback {
        void onInsertAction(String text);

        void onRequestLayout();

        boolean shouldAnimateAddition();

        boolean onDeleteRequest(long id);

        void onDeleteAnimationEnd();
    }
}
