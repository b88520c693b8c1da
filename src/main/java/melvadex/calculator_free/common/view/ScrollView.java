/*
 * A scroll view that can turn touch scrolling off and reports scroll start, progress and stop to a
 * listener. The stop is found by polling. When the position changes with no finger down, or when
 * the finger lifts, a runnable compares the last Y with a snapshot every 80 ms. It reports a stop
 * once an interval passes with no change, and ends the check if the finger is down again. The
 * horizontal value passed to the listener is always 0.
 */
package melvadex.calculator_free.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class ScrollView extends android.widget.ScrollView implements Scrollable {

    private static final long CHECK_SCROLL_STOPPED_DELAY = 80;

    private OnScrollListener mOnScrollListener = null;
    private Runnable mCheckScrollStoppedRunnable = null;

    private int mLastScrollY = 0;
    /**
     * The Y recorded when the pending stop check was posted or last reposted.
     */
    private int mLastScrollYOnCheckScrollStopped;

    private boolean mScrollable = true;
    /**
     * mScrolling marks that onScrollStart was sent and onScrollStop has not, and
     * mCheckingScrollStopped prevents a second check being posted. mTouched is set by a move and
     * cleared when the finger lifts or the gesture is cancelled.
     */
    private boolean mScrolling = false;
    private boolean mCheckingScrollStopped = false;
    private boolean mTouched = false;

    public ScrollView(Context context) {
        super(context);
        setClipToPadding(false);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override public boolean isScrollable() {
        return mScrollable;
    }

    @Override public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    @Override public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
        // The stop-check runnable is created only once, when the first listener is set. Posting
        // only happens while a listener exists, so the runnable is never null when posted.
        if (mCheckScrollStoppedRunnable != null) {
            return;
        }
        mCheckScrollStoppedRunnable = new Runnable() {
            @Override public void run() {
                // A finger is down again, so polling stops; lifting the finger posts a new check.
                if (mTouched) {
                    mCheckingScrollStopped = false;
                    return;
                }
                // For example, Y moves from 0 to 40 and a check is posted with 40. Eighty
                // milliseconds later Y is 90, so the snapshot becomes 90 and the check is posted
                // again. If Y is still 90 after the next interval, onScrollStop(0, 90) is sent.
                if (mLastScrollYOnCheckScrollStopped == mLastScrollY) {
                    mScrolling = false;
                    mCheckingScrollStopped = false;
                    // The listener may have been cleared since the check was posted.
                    if (mOnScrollListener != null) {
                        mOnScrollListener.onScrollStop(0, mLastScrollY);
                    }
                } else {
                    mLastScrollYOnCheckScrollStopped = mLastScrollY;
                    postDelayed(mCheckScrollStoppedRunnable, CHECK_SCROLL_STOPPED_DELAY);
                }
            }
        };
    }

    /**
     * Sends the jump through the view's message queue instead of scrolling at once.
     */
    public void postScrollTo(final int y) {
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, y);
            }
        });
    }

    public void postSmoothScrollTo(final int y) {
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, y);
            }
        });
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() < 1) {
            return;
        }
        // A child whose width is MATCH_PARENT has its right edge set to the inner right edge, the
        // width minus the right padding; its left, top and bottom are kept.
        View child = getChildAt(0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
        if (lp.width == FrameLayout.LayoutParams.MATCH_PARENT) {
            int right = r - l - getPaddingRight();
            if (child.getRight() != right) {
                child.layout(child.getLeft(), child.getTop(), right, child.getBottom());
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            // onScrollStart is sent once per run of movement, until the stop check clears
            // mScrolling.
            if (!mScrolling) {
                mScrolling = true;
                mOnScrollListener.onScrollStart(0, t);
            }
            // The previous Y comes from mLastScrollY, which is updated only after the callbacks.
            mOnScrollListener.onScroll(0, t, 0, mLastScrollY);
            // While a finger is down, the check is left for lifting the finger to start.
            if (!mTouched && !mCheckingScrollStopped) {
                postCheckScrollStopped();
            }
        }
        mLastScrollY = t;
    }

    @Override public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        // When scrolling is off, touches are never taken from children; onTouchEvent is not
        // blocked.
        return mScrollable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override public boolean onTouchEvent(@NonNull MotionEvent ev) {
        if (mOnScrollListener == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            // A move, not a down, marks the view as touched.
            case MotionEvent.ACTION_MOVE:
                mTouched = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouched = false;
                if (!mCheckingScrollStopped) {
                    postCheckScrollStopped();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void postCheckScrollStopped() {
        mCheckingScrollStopped = true;
        mLastScrollYOnCheckScrollStopped = mLastScrollY;
        postDelayed(mCheckScrollStoppedRunnable, CHECK_SCROLL_STOPPED_DELAY);
    }
}
