/*
 * Shows one page from a PageManager at a time and lets the user swipe horizontally to its
 * neighbours by shifting each page's translationX. Besides the current page, only the previous and
 * next pages are kept attached, placed one interval (width plus spacing) to either side, and
 * created pages are cached by index. Touch handling intercepts horizontal drags and moves the
 * pages with the finger. On release it picks a selection from fling speed or drag distance, and
 * setSelection animates the offset back to zero, after which distant cached pages are pruned.
 * Visibility changes drive onResume/onPause on pages implementing LifeCycle, with resume gated by
 * this view's own active state.
 */
package melvadex.calculator_free.common.view.pagesview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import melvadex.calculator_free.common.resource.Behaviors;
import melvadex.calculator_free.common.util.MathUtils;
import melvadex.calculator_free.common.util.animator.Animator;
import melvadex.calculator_free.common.util.animator.OnAnimationAdapter;
import melvadex.calculator_free.common.view.LifeCycle;
import melvadex.calculator_free.common.view.layout.StackLayout;
import melvadex.calculator_free.common.view.tabsview.OnTabsViewSelectionChangedListener;
import melvadex.calculator_free.common.view.tabsview.TabsView;

public class PagesView<T extends View> extends StackLayout implements LifeCycle {
	/**
	 * Gap in pixels between adjacent pages, added to the width to form mPageXsInterval.
	 */
	private int mSpacing = 0;
	private boolean mScrollDisabled = false;
	private OnPagesViewSelectionChangedListener mOnSelectionChangedListener = null;
	private OnPagesViewScrollChangedListener mOnScrollChangedListener = null;
	private OnPageMoveAnimationEndListener mOnPageMoveAnimationEndListener = null;
	/**
	 * Must be set before setSelection, which reads the page count without a null check.
	 */
	private PageManager<T> mPageManager;
	/**
	 * Neighbours of mCurrentPage, or null when not attached; their translationX trails the current
	 * page's by exactly one interval.
	 */
	private T mPreviousPage;
	private T mCurrentPage;
	private T mNextPage;
	/**
	 * Toggled by onResume/onPause; pages becoming visible are resumed only while this is true.
	 */
	private boolean mActive = false;
	/**
	 * Starts at -1, below any valid index, so the first setSelection takes the forward branch.
	 */
	private int mSelection = -1;
	/**
	 * Created pages keyed by index; pruned after each move animation and cleared in onItemRemoved.
	 */
	private final SparseArray<T> mPageSparseArray = new SparseArray<>();
	private final Animator mPageMoveAnimator = new Animator();
	/**
	 * Signed start offset of the move animation, always plus or minus mPageXsInterval; frames ease
	 * the offset from here toward 0.
	 */
	private int mPageMoveAnimatorFromX;

	/**
	 * Distance between neighbouring pages' translationX; e.g. width 1080 and spacing 24 give 1104.
	 */
	private int mPageXsInterval;

	/**
	 * Id of the pointer driving the drag; -1 makes findTouchPointer adopt a new one.
	 */
	private int mTouchPointerId;
	/**
	 * Last two x and uptime samples, giving the per-move delta and the release fling speed.
	 */
	private float mTouchX;
	private float mPreviousTouchX;
	private long mTouchTime;
	private long mPreviousTouchTime;

	public int getSpacing() {
		return mSpacing;
	}

	public void setSpacing(int spacing) {
		mSpacing = spacing;
		// Before layout the width is 0, so onSizeChanged recomputes this once the real width is
		// known.
		mPageXsInterval = mSpacing + getWidth();
		setPageXs();
	}

	public boolean isScrollDisabled() {
		return mScrollDisabled;
	}

	public void setScrollDisabled(boolean scrollDisabled) {
		mScrollDisabled = scrollDisabled;
	}

	public void setPageManager(PageManager<T> pageManager) {
		mPageManager = pageManager;
	}

	public void setOnSelectionChangedListener(OnPagesViewSelectionChangedListener onSelectionChangedListener) {
		mOnSelectionChangedListener = onSelectionChangedListener;
	}

	public void setOnScrollChangedListener(OnPagesViewScrollChangedListener onScrollChangedListener) {
		mOnScrollChangedListener = onScrollChangedListener;
	}

	public void setOnPageMoveAnimationEndListener(OnPageMoveAnimationEndListener listener) {
		mOnPageMoveAnimationEndListener = listener;
	}

	public PagesView(Context context) {
		super(context);

		mPageMoveAnimator.setDuration(Behaviors.PAGES_VIEW_CONTENT_MOVE_DURATION);
		mPageMoveAnimator.setOnAnimationListener(new OnAnimationAdapter() {
			@Override
			public void onAnimation(float amount) {
				// Each frame positions all pages, going from mPageMoveAnimatorFromX toward 0 as
				// the amount advances.
				setPageXs(Math.round(MathUtils.fromToByRatio(mPageMoveAnimatorFromX, 0, amount)));
			}

			@Override
			public void onAnimationEnd(boolean forward) {
				for (int i = 0, size = mPageSparseArray.size(); i < size; i++) {
					T page = mPageSparseArray.valueAt(i);
					int distanceFromSelection = Math.abs(mSelection - mPageSparseArray.keyAt(i));
					// Distance 0 is skipped, so the selected page survives whatever the manager
					// answers; with the default rule and selection 5, cached pages 0 and 1
					// (distances 5 and 4) are destroyed while 2 to 4 stay cached.
					if (distanceFromSelection != 0 && mPageManager.mustDestroyPage(page, distanceFromSelection)) {
						removePage(page);
						if (page instanceof LifeCycle) {
							((LifeCycle) page).onDestroy();
						}
						mPageSparseArray.removeAt(i);
						size--;
						// the next entry has shifted into index i
						i--;
					}
				}

				if (mOnPageMoveAnimationEndListener != null) {
					mOnPageMoveAnimationEndListener.onPageMoveAnimationEnd();
				}
			}
		});
	}

	/**
	 * Two-way binding: tab changes animate to that page, page selection changes move the tab, and
	 * scroll position drives the tab indicator; any listeners set earlier on this view are
	 * replaced.
	 */
	public void bindWithTabsView(final TabsView tabsView) {
		tabsView.setOnSelectionChangedListener(new OnTabsViewSelectionChangedListener() {
			@Override
			public void onTabsSelectionChanged(int newSelection) {
				setSelection(newSelection);
			}
		});
		setOnSelectionChangedListener(new OnPagesViewSelectionChangedListener() {
			@Override
			public void onPagesViewSelectionChanged(int newSelection) {
				tabsView.setSelection(newSelection);
			}
		});
		setOnScrollChangedListener(new OnPagesViewScrollChangedListener() {
			@Override
			public void onPagesViewScrollChanged(float position) {
				tabsView.setIndicatorPosition(position);
			}
		});
	}

	public T getCurrentPage() {
		return mCurrentPage;
	}

	public int getSelection() {
		return mSelection;
	}

	public void setSelection(int selection) {
		setSelection(selection, true);
	}

	public void setSelection(int selection, boolean animate) {
		// Clamps the index into the manager's range, so swipe code may pass mSelection + 1 or - 1
		// at the ends.
		if (selection < 0) {
			selection = 0;
		} else {
			int lastIndex = mPageManager.getPageCount() - 1;
			if (selection > lastIndex) {
				selection = lastIndex;
			}
		}

		// The animation starts from wherever a drag left the page rather than from a fixed
		// position.
		float pageX = mCurrentPage != null ? mCurrentPage.getTranslationX() : 0;
		if (mSelection < selection) {
			// Forward move: the old current page becomes the previous one, and a stale next page
			// is detached unless it is the new current page, the usual case after swiping one page
			// left.
			if (mPreviousPage != null) {
				removePage(mPreviousPage);
			}
			mPreviousPage = mCurrentPage;
			mCurrentPage = addPage(selection);
			if (mNextPage != null) {
				if (mNextPage != mCurrentPage) {
					removePage(mNextPage);
				}
				mNextPage = null;
			}
			// The new page starts one interval right of the old page's offset; e.g. old page
			// dragged to -600 with interval 1104 puts the new page at 504.
			pageX += mPageXsInterval;
		} else if (mSelection > selection) {
			if (mNextPage != null) {
				removePage(mNextPage);
			}
			mNextPage = mCurrentPage;
			mCurrentPage = addPage(selection);
			if (mPreviousPage != null) {
				if (mPreviousPage != mCurrentPage) {
					removePage(mPreviousPage);
				}
				mPreviousPage = null;
			}
			pageX -= mPageXsInterval;
		} else if (mCurrentPage == null) {
			mCurrentPage = addPage(selection);
		} else if (pageX != 0) {
			if (mPageMoveAnimator.isRunning()) {
				return;
			}
		} else {
			// Same index at rest: nothing moves and no listener is called.
			return;
		}

		boolean selectionChanged = mSelection != selection;
		mSelection = selection;

		// An offset of 0 counts as positive.
		mPageMoveAnimatorFromX = pageX < 0 ? -mPageXsInterval : +mPageXsInterval;
		// Resumes partway instead of replaying the full duration: offset 504 with interval 1104
		// gives 1 - 504/1104 ≈ 0.54; without animation the position is 1, the end.
		float animationPosition = animate ? (1 - pageX / mPageMoveAnimatorFromX) : 1;
		mPageMoveAnimator.setPosition(animationPosition);
		mPageMoveAnimator.animateForward();

		// The manager and listener hear of a new index when the animation starts, not when it
		// ends.
		if (selectionChanged) {
			mPageManager.onPageSelected(mCurrentPage);
			if (mOnSelectionChangedListener != null) {
				mOnSelectionChangedListener.onPagesViewSelectionChanged(mSelection);
			}
		}
	}

	/**
	 * Cached pages are keyed by old indices, so the cache is dropped; a selection after the
	 * removed item shifts down one, and both neighbours are detached so setPageXs recreates them
	 * for the new indices.
	 */
	public void onItemRemoved(int index) {
		mPageSparseArray.clear();
		if (mSelection > index) {
			mSelection--;
		}

		if (mPreviousPage != null) {
			removePage(mPreviousPage);
			mPreviousPage = null;
		}

		if (mNextPage != null) {
			removePage(mNextPage);
			mNextPage = null;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Keeps neighbours exactly one width plus spacing away after a resize.
		mPageXsInterval = mSpacing + w;
		setPageXs();
	}

	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		super.requestDisallowInterceptTouchEvent(disallowIntercept);

		// A child has claimed the gesture, so the tracked pointer is forgotten and re-picked with
		// fresh samples on the next move.
		if (disallowIntercept) {
			mTouchPointerId = -1;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mScrollDisabled) {
			return false;
		}

		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN: {
				onTouchPointerDown(event);
				// Touching during a move animation stops it and takes the gesture, letting the
				// user catch a sliding page.
				if (mPageMoveAnimator.isRunning()) {
					mPageMoveAnimator.cancel();
					return true;
				}
				return false;
			}

			case MotionEvent.ACTION_MOVE: {
				mTouchX = event.getX(findTouchPointer(event));
				// mPreviousTouchX stays at the down position here, so dx is the total travel since
				// the touch began.
				float dx = mTouchX - mPreviousTouchX;
				if (Math.abs(dx) < Behaviors.BEFORE_START_SCROLL_PAGES_MIN_DISTANCE) {
					return false;
				}
				// Dragging left would reveal a next page, and there is none after the last index;
				// the next check mirrors this for the first page.
				if (dx < 0 && mSelection >= mPageManager.getPageCount() - 1) {
					return false;
				}
				if (dx > 0 && mSelection <= 0) {
					return false;
				}
				// Fresh timestamp so onTouchEvent's first move measures time from here.
				mTouchTime = SystemClock.uptimeMillis();
				return true;
			}

			case MotionEvent.ACTION_POINTER_UP: {
				onTouchSecondaryPointerUp(event);
				return false;
			}
		}

		return false;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mScrollDisabled) {
			return false;
		}

		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN: {
				onTouchPointerDown(event);
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				mPreviousTouchX = mTouchX;
				mTouchX = event.getX(findTouchPointer(event));
				mPreviousTouchTime = mTouchTime;
				mTouchTime = SystemClock.uptimeMillis();

				// Needs a current page, so setSelection must have run before touches arrive.
				float pageX = mCurrentPage.getTranslationX() + (mTouchX - mPreviousTouchX);
				// Clamped to one interval either way, so at most one full neighbour is shown.
				pageX = Math.min(mPageXsInterval, Math.max(-mPageXsInterval, pageX));
				setPageXs(Math.round(pageX));
				break;
			}

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				float pageX = mCurrentPage.getTranslationX();
				// Speed in pixels per millisecond from the last two samples; equal timestamps give
				// 0 rather than dividing by zero.
				float flingSpeed = mTouchTime > mPreviousTouchTime ? (mTouchX - mPreviousTouchX) / (mTouchTime - mPreviousTouchTime) : 0;
				// A quick left fling advances only if the page already sits left of rest,
				// otherwise it snaps back; the right fling mirrors this.
				if (flingSpeed <= -Behaviors.FLING_MIN_SPEED) {
					setSelection(pageX < 0 ? mSelection + 1 : mSelection);
				} else if (flingSpeed >= Behaviors.FLING_MIN_SPEED) {
					setSelection(pageX > 0 ? mSelection - 1 : mSelection);
				} else if (pageX < -mPageXsInterval * 0.5f) {
					setSelection(mSelection + 1);
				} else if (pageX > mPageXsInterval * 0.5f) {
					setSelection(mSelection - 1);
				} else {
					setSelection(mSelection);
				}
				break;
			}

			case MotionEvent.ACTION_POINTER_UP: {
				onTouchSecondaryPointerUp(event);
				break;
			}
		}

		// Always consumes, so the rest of the gesture keeps arriving here.
		return true;
	}

	private void onTouchPointerDown(MotionEvent event) {
		setTouchPointer(event.getActionIndex(), event);
	}

	private void onTouchSecondaryPointerUp(MotionEvent event) {
		int pointerIndex = event.getActionIndex();
		// When the tracked pointer lifts, tracking moves to another of the first two pointers with
		// reset samples, so the page does not jump.
		if (mTouchPointerId == event.getPointerId(pointerIndex)) {
			setTouchPointer(pointerIndex == 0 ? 1 : 0, event);
		}
	}

	private int findTouchPointer(MotionEvent event) {
		int index = event.findPointerIndex(mTouchPointerId);
		// Pointer not found, e.g. after the id was reset to -1: adopt this event's pointer, which
		// also makes this event's delta 0.
		if (index == -1) {
			index = event.getActionIndex();
			setTouchPointer(index, event);
		}

		return index;
	}

	private void setTouchPointer(int pointerIndex, MotionEvent event) {
		mTouchPointerId = event.getPointerId(pointerIndex);
		mTouchX = event.getX(pointerIndex);
		// Previous equals current, so the next delta and fling speed start from zero.
		mPreviousTouchX = mTouchX;
		mTouchTime = SystemClock.uptimeMillis();
		mPreviousTouchTime = mTouchTime;
	}

	private void setPageXs() {
		// Reapplies the current offset, for instance after the interval changes.
		setPageXs(mCurrentPage != null ? Math.round(mCurrentPage.getTranslationX()) : 0);
	}

	private void setPageXs(int pageX) {
		// At either end an offset that would reveal a nonexistent neighbour is forced to 0.
		if ((pageX > 0 && mSelection == 0) || (pageX < 0 && mSelection == mPageManager.getPageCount() - 1)) {
			pageX = 0;
		}

		if (mCurrentPage != null) {
			mCurrentPage.setTranslationX(pageX);
			onPageVisible(mCurrentPage);
		}

		// A positive offset reveals the previous page, created lazily, at pageX - interval: 300
		// with interval 1104 puts it at -804; the next page is hidden.
		if (pageX > 0) {
			if (mPreviousPage == null) {
				mPreviousPage = addPage(mSelection - 1);
			}
			mPreviousPage.setTranslationX(pageX - mPageXsInterval);
			onPageVisible(mPreviousPage);
			onPageInvisible(mNextPage);
		} else if (pageX < 0) {
			if (mNextPage == null) {
				mNextPage = addPage(mSelection + 1);
			}
			mNextPage.setTranslationX(pageX + mPageXsInterval);
			onPageVisible(mNextPage);
			onPageInvisible(mPreviousPage);
		} else {
			onPageInvisible(mPreviousPage);
			onPageInvisible(mNextPage);
		}

		if (mOnScrollChangedListener != null) {
			// Position in page units: selection 2 at offset -552 with interval 1104 reports 2.5.
			mOnScrollChangedListener.onPagesViewScrollChanged((float) (mPageXsInterval * mSelection - pageX) / mPageXsInterval);
		}
	}

	private T addPage(int index) {
		// Revisited pages come from the cache with their state until pruned.
		T page = mPageSparseArray.get(index);
		if (page == null) {
			page = mPageManager.createPage(index);
			mPageSparseArray.put(index, page);
		}

		// Added invisible so that onPageVisible later triggers onResume when the page is shown. A
		// page already attached keeps its visibility, so a shown page is not resumed twice.
		if (page.getParent() == null) {
			page.setVisibility(INVISIBLE);
			addView(page);
		}

		return page;
	}

	private void removePage(T page) {
		// Pauses the page before detaching it.
		onPageInvisible(page);
		removeView(page);
	}

	private void onPageVisible(T view) {
		// The visibility check makes per-frame calls cheap and prevents a double resume.
		if (view == null || view.getVisibility() == VISIBLE) {
			return;
		}

		view.setVisibility(VISIBLE);
		// Hidden-to-visible pages are resumed only while this view is active.
		if (mActive && view instanceof LifeCycle) {
			((LifeCycle) view).onResume();
		}
	}

	private void onPageInvisible(T view) {
		if (view == null || view.getVisibility() != VISIBLE) {
			return;
		}

		view.setVisibility(INVISIBLE);
		// Unlike resuming, pausing happens whether or not this view is active.
		if (view instanceof LifeCycle) {
			((LifeCycle) view).onPause();
		}
	}

	@Override
	public void onResume() {
		mActive = true;
		// Only the current page is forwarded; neighbours are resumed when they become visible.
		if (mCurrentPage instanceof LifeCycle) {
			((LifeCycle) mCurrentPage).onResume();
		}
	}

	@Override
	public void onPause() {
		mActive = false;
		if (mCurrentPage instanceof LifeCycle) {
			((LifeCycle) mCurrentPage).onPause();
		}
	}

	@Override
	public void onDestroy() {
		// Destroys every cached page but leaves the views attached.
		for (int i = 0, size = mPageSparseArray.size(); i < size; i++) {
			T page = mPageSparseArray.valueAt(i);
			if (page instanceof LifeCycle) {
				((LifeCycle) page).onDestroy();
			}
		}
	}

	/**
	 * Fired after each move animation ends and distant pages have been pruned.
	 */
	public interface OnPageMoveAnimationEndListener {
		void onPageMoveAnimationEnd();
	}
}
