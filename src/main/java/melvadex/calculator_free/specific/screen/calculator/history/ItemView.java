/*
 * One history row: an optional date header above the record, plus an animator whose forward run
 * grows the row in and whose backward run collapses it for deletion. bind() sets the data and
 * picks the starting state. applyAnimationPosition() turns the animator's direction and position
 * into sizes and alpha for both children, and each frame asks the list to relayout. A delete goes
 * through the Callback twice, once to be allowed and again when the collapse ends.
 */
package melvadex.calculator_free.specific.screen.calculator.history;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import melvadex.calculator_free.common.resource.Interpolator;
import melvadex.calculator_free.common.util.ThreadUtils;
import melvadex.calculator_free.common.util.animator.Animator;
import melvadex.calculator_free.common.util.animator.OnAnimationEndListener;
import melvadex.calculator_free.common.util.animator.OnAnimationFrameListener;
import melvadex.calculator_free.common.view.layout.VerticalLayout;

final class ItemView extends VerticalLayout {

    interface Callback {
        void onInsertToDisplay(@NonNull String expression);
        boolean onDeleteRequest(long recordId);
        void onDeleteAnimationEnd();
        boolean onAddAnimationRequest();
        void onRequestLayout();
    }

    /**
     * A row animates in only if bound within this many milliseconds of its creation_datetime,
     * which History stores from System.currentTimeMillis().
     */
    private static final int ADD_ANIMATION_AFTER_CREATION_MAX_DELAY = 320;
    /**
     * Content stays transparent until the add animation passes this position, then fades in
     * linearly; the ratio maps the remaining span onto 0..1, so halfway between the threshold and
     * 1 gives alpha 0.5.
     */
    private static final float ANIMATION_MIN_POSITION_FOR_MIN_CONTENT_ALPHA = Interpolator.X3_DECELERATION.get(0.33333334f);
    private static final float ANIMATION_CONTENT_ALPHA_CONVERTING_RATIO = 1f / (1f - ANIMATION_MIN_POSITION_FOR_MIN_CONTENT_ALPHA);

    private final HeaderView mHeaderView;
    private final RecordView mRecordView;
    private final Animator mAddDeleteAnimator;
    /**
     * Record id of the current binding, passed to onDeleteRequest.
     */
    private long mId;
    private final Callback mCallback;

    ItemView(Callback callback) {
        mCallback = callback;
        mHeaderView = new HeaderView();
        mHeaderView.setVisibility(GONE);
        addView(mHeaderView);
        mRecordView = new RecordView(new RecordView.Callback() {
            @Override
            public void onInsertAction(@NonNull String expression) {
                callback.onInsertToDisplay(expression);
            }
            @Override
            public void onDeleteAction() {
                // Collapses only if History accepted the request, that is, no other delete is
                // pending.
                if (callback.onDeleteRequest(mId)) {
                    mAddDeleteAnimator.animateBackward();
                }
            }
        });
        addView(mRecordView);

        mAddDeleteAnimator = new Animator();
        mAddDeleteAnimator.setDuration(240);
        mAddDeleteAnimator.setOnFrameListener(new OnAnimationFrameListener() {
            @Override
            public void onAnimationFrame() {
                applyAnimationPosition();
                mHeaderView.requestLayout();
                mRecordView.requestLayout();
                callback.onRequestLayout();
            }
        });
        mAddDeleteAnimator.setOnEndListener(new OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                // Only a finished collapse removes the record from the database; a finished add
                // needs nothing.
                if (!mAddDeleteAnimator.isForward()) { // Delete animation ended
                    callback.onDeleteAnimationEnd();
                }
            }
        });

        setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    void bind(long id, long creationDatetime, String expression, String answer, boolean headerRequired, boolean bottomIndentRequired, boolean dividerRequired, boolean deleted) {
        // A recycled view may still be animating for its old record; a cancelled collapse still
        // reports its end so the pending deletion in History completes.
        if (mAddDeleteAnimator.isRunning()) {
            mAddDeleteAnimator.cancel();
            if (!mAddDeleteAnimator.isForward()) { // Delete animation was canceled, so finish the deletion here
                mCallback.onDeleteAnimationEnd();
            }
        }

        mId = id;
        mHeaderView.setData(creationDatetime);
        mHeaderView.setVisibility(headerRequired ? VISIBLE : GONE);
        mRecordView.setData(expression, answer);
        mRecordView.setBottomIndentRequired(bottomIndentRequired);
        mRecordView.setDividerRequired(dividerRequired);
        if (deleted) { // Record is being deleted or no longer exists, so the view is collapsed
            mAddDeleteAnimator.setPosition(false, 0);
        } else if (System.currentTimeMillis() - creationDatetime < ADD_ANIMATION_AFTER_CREATION_MAX_DELAY && mCallback.onAddAnimationRequest()) { // We animate only new views with recent creation date
            mAddDeleteAnimator.setPosition(true, 0);
            // The grow-in starts on a later main-thread pass, after the current bind has finished.
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    mAddDeleteAnimator.animateForward();
                }
            });
        } else {
            mAddDeleteAnimator.setPosition(true, 1);
        }
        applyAnimationPosition(); // Apply the new position right away
    }

    /**
     * If the header is shown and the row is being added, or collapsed with a bottom indent, the
     * header animates with the record; otherwise the header stays full size and only the record
     * animates. During a collapse the content stays opaque while it shrinks.
     */
    private void applyAnimationPosition() {
        boolean headerVisible = mHeaderView.getVisibility() == VISIBLE;
        boolean forward = mAddDeleteAnimator.isForward();
        float position = mAddDeleteAnimator.getPosition();
        if (headerVisible && (forward || mRecordView.isBottomIndentRequired())) {
            mHeaderView.setAddDeleteAnimationPosition(forward, position);
            mRecordView.setAddDeleteAnimationPosition(forward, position, true);
        } else {
            mHeaderView.setAddDeleteAnimationPosition(forward, 1);
            mRecordView.setAddDeleteAnimationPosition(forward, position, false);
        }
        if (forward) { // Adding animation
            float alpha = position > ANIMATION_MIN_POSITION_FOR_MIN_CONTENT_ALPHA ? (ANIMATION_CONTENT_ALPHA_CONVERTING_RATIO * (position - ANIMATION_MIN_POSITION_FOR_MIN_CONTENT_ALPHA)) : 0f; // ANIMATION_CONTENT_ALPHA_CONVERTING_RATIO is needed because after converting, values must be in the range of 0...1
            mHeaderView.setAlpha(headerVisible ? alpha : 1f);
            mRecordView.setAlpha(alpha);
        } else { // Deleting animation
            mHeaderView.setAlpha(1f);
            mRecordView.setAlpha(1f);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.max(1, getMeasuredHeight())); // Make sure that measured height is positive
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting keeps touches from the header and record, so insert and delete actions
        // cannot fire on a row that is mid-animation or collapsed.
        return mAddDeleteAnimator.getPosition() < 1 || super.onInterceptTouchEvent(event); // While the add-delete animator is not in the 1 position, touch events are not passed to the children
    }
}
