/*
 * Arranges up to five children in border slots: top and bottom bands span the full width, left and
 * right columns sit between those bands, and the center takes what is left. Each setter swaps the
 * slot's child in and out of the group and gives it default layout params if it has none.
 * onMeasure measures the slots in the order top, bottom, left, right, center, and each one reduces
 * the inner space that the later slots receive. onLayout walks the same order, shrinking a
 * rectangle inward from its edges. Slots that are null or GONE are skipped in both passes.
 */
package melvadex.calculator_free.common.view.layout;

import android.content.Context;
import android.view.View;

import melvadex.calculator_free.common.view.Margin;
import melvadex.calculator_free.common.view.Size;
import melvadex.calculator_free.common.view.ViewGroupBase;

public class BorderLayout extends ViewGroupBase {

	/**
	 * Each slot field holds the child currently shown in that slot, which is also a child of this
	 * group; null means the slot is empty.
	 */
	private View mLeftView = null;
	private View mTopView = null;
	private View mRightView = null;
	private View mBottomView = null;
	private View mCenterView = null;

	public BorderLayout(Context context) {
		super(context);
	}

	public View getLeftView() {
		return mLeftView;
	}

	public void setLeftView(View view) {
		// Defaults are applied only when the child has no params: side columns wrap their width
		// and match the height so they span the space between the top and bottom bands.
		if ((view != null) && (view.getLayoutParams() == null)) {
			view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// The old child is removed before the new one is added; passing null just empties the
		// slot.
		onViewChange(mLeftView, view);
		mLeftView = view;
	}

	public View getTopView() { return mTopView; }

	public void setTopView(View view) {
		if ((view != null) && (view.getLayoutParams() == null)) {
			// Top and bottom bands default to full width and wrapped height.
			view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		onViewChange(mTopView, view);
		mTopView = view;
	}

	public View getRightView() { return mRightView; }

	public void setRightView(View view) {
		if ((view != null) && (view.getLayoutParams() == null)) {
			view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		onViewChange(mRightView, view);
		mRightView = view;
	}

	public View getBottomView() { return mBottomView; }

	public void setBottomView(View view) {
		if ((view != null) && (view.getLayoutParams() == null)) {
			view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		onViewChange(mBottomView, view);
		mBottomView = view;
	}

	public View getCenterView() { return mCenterView; }

	public void setCenterView(View view) {
		if ((view != null) && (view.getLayoutParams() == null)) {
			// The center defaults to filling all remaining space in both directions.
			view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		onViewChange(mCenterView, view);
		mCenterView = view;
	}

	/**
	 * Either argument may be null, and only non-null views are removed or added.
	 */
	private void onViewChange(View previousView, View newView) {
		if (previousView != null) {
			removeView(previousView);
		}
		if (newView != null) {
			addView(newView);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int horizontalPadding = getPaddingLeft() + getPaddingRight();
		// The inner size is the spec size minus padding, clamped at 0; in UNSPECIFIED mode the
		// spec size carries no limit, so 0 is used. Example: size 300 with padding 10 + 10 gives
		// 280.
		int widthInner = widthMode == MeasureSpec.UNSPECIFIED ? 0 : Math.max(0, widthSize - horizontalPadding);

		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		final int verticalPadding = getPaddingTop() + getPaddingBottom();
		int heightInner = heightMode == MeasureSpec.UNSPECIFIED ? 0 : Math.max(0, heightSize - verticalPadding);

		int topWidth = 0;
		int topHeight = 0;
		int bottomWidth = 0;
		int bottomHeight = 0;
		int leftWidth = 0;
		int leftHeight = 0;
		int rightWidth = 0;
		int rightHeight = 0;
		int centerWidth = 0;
		int centerHeight = 0;

		if (viewIsVisible(mTopView)) {
			// The top band may stretch its width (true) but never its height, which always gets an
			// AT_MOST spec at most.
			final Size topSize = measureChildByLayoutParams(mTopView, widthMode, widthInner, true, heightMode, heightInner, false);
			topWidth = topSize.getWidth();
			topHeight = topSize.getHeight();

			// The band's height is taken out of the remaining budget so the bottom, sides and
			// center share the rest, e.g. 500 − 60 = 440; in UNSPECIFIED mode there is no budget
			// to reduce.
			if (heightMode != MeasureSpec.UNSPECIFIED) {
				heightInner = Math.max(0, heightInner - topHeight);
			}
		}

		if (viewIsVisible(mBottomView)) {
			final Size bottomSize = measureChildByLayoutParams(mBottomView, widthMode, widthInner, true, heightMode, heightInner, false);
			bottomWidth = bottomSize.getWidth();
			bottomHeight = bottomSize.getHeight();

			if (heightMode != MeasureSpec.UNSPECIFIED) {
				heightInner = Math.max(0, heightInner - bottomHeight);
			}
		}

		if (viewIsVisible(mLeftView)) {
			// The side columns get a height already reduced by both bands; they may stretch
			// vertically but not horizontally.
			final Size leftSize = measureChildByLayoutParams(mLeftView, widthMode, widthInner, false, heightMode, heightInner, true);
			leftWidth = leftSize.getWidth();
			leftHeight = leftSize.getHeight();

			if (widthMode != MeasureSpec.UNSPECIFIED) {
				// Left then right reduce the width budget, so the center only gets the width
				// between them.
				widthInner = Math.max(0, widthInner - leftWidth);
			}
		}

		if (viewIsVisible(mRightView)) {
			final Size rightSize = measureChildByLayoutParams(mRightView, widthMode, widthInner, false, heightMode, heightInner, true);
			rightWidth = rightSize.getWidth();
			rightHeight = rightSize.getHeight();

			if (widthMode != MeasureSpec.UNSPECIFIED) {
				widthInner = Math.max(0, widthInner - rightWidth);
			}
		}

		if (viewIsVisible(mCenterView)) {
			// The center may stretch in both directions into whatever remains.
			final Size centerSize = measureChildByLayoutParams(mCenterView, widthMode, widthInner, true, heightMode, heightInner, true);
			centerWidth = centerSize.getWidth();
			centerHeight = centerSize.getHeight();
		}

		// Content width is the widest of top, bottom and the middle row's sum, e.g. max(200, 180,
		// 40+100+30) = 200; content height stacks top, the tallest middle child, and bottom.
		setMeasuredDimensionByContent(
			widthMeasureSpec,
			Math.max(Math.max(topWidth, bottomWidth), leftWidth + centerWidth + rightWidth),
			heightMeasureSpec,
			topHeight + Math.max(Math.max(leftHeight, centerHeight), rightHeight) + bottomHeight
		);
	}

	// An EXACTLY mode is kept only where the side may stretch and the child asks for MATCH_PARENT;
	// otherwise it is relaxed to AT_MOST. The returned size includes the child's margins.
	private static Size measureChildByLayoutParams(View child, int widthMode, int width, boolean isMatchParentForceWidth, int heightMode, int height, boolean isMatchParentForceHeight) {
		// The cast requires the child's params to be this group's LayoutParams type.
		final LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();

		// Example: a top band under EXACTLY 280 keeps EXACTLY only if it asks for MATCH_PARENT;
		// with WRAP_CONTENT it is measured AT_MOST 280.
		if ((widthMode == MeasureSpec.EXACTLY) && (!isMatchParentForceWidth || (layoutParams.width != LayoutParams.MATCH_PARENT))) {
			widthMode = MeasureSpec.AT_MOST;
		}

		if ((heightMode == MeasureSpec.EXACTLY) && (!isMatchParentForceHeight || (layoutParams.height != LayoutParams.MATCH_PARENT))) {
			heightMode = MeasureSpec.AT_MOST;
		}

		// Margins shrink the space passed to the child and are then added back to the returned
		// size, so callers deduct the full footprint. Example: 280 with margins 8 + 8 gives the
		// child 264.
		final Margin margin = layoutParams.getMargin();
		if (margin != null) {
			final int horizontalMargin = margin.getLeft() + margin.getRight();
			final int verticalMargin = margin.getTop() + margin.getBottom();
			measureChild(
				child,
				widthMode == MeasureSpec.UNSPECIFIED ? 0 : Math.max(0, width - horizontalMargin), widthMode,
				heightMode == MeasureSpec.UNSPECIFIED ? 0 : Math.max(0, height - verticalMargin), heightMode
			);
			return new Size(horizontalMargin + child.getMeasuredWidth(), verticalMargin + child.getMeasuredHeight());
		} else {
			measureChild(child, width, widthMode, height, heightMode);
			return new Size(child.getMeasuredWidth(), child.getMeasuredHeight());
		}
	}

	private static void measureChild(View child, int width, int widthMode, int height, int heightMode) {
		// Turns each size/mode pair into a MeasureSpec for the child.
		child.measure(MeasureSpec.makeMeasureSpec(width, widthMode), MeasureSpec.makeMeasureSpec(height, heightMode));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Coordinates are relative to this view, so the usable rectangle starts at the padding and
		// its far edges come from this view's own width and height.
		int currentLeft = getPaddingLeft();
		int currentTop = getPaddingTop();
		int currentRight = (right - left) - getPaddingRight();
		int currentBottom = (bottom - top) - getPaddingBottom();

		if (viewIsVisible(mTopView)) {
			final Margin margin = ((LayoutParams) mTopView.getLayoutParams()).getMargin();
			if (margin != null) {
				final int innerTop = currentTop + margin.getTop();
				// The band gets the full current width and only its measured height; the gravity
				// helper positions it horizontally within that band.
				layoutChildByHorizontalGravity(
					mTopView,
					currentLeft + margin.getLeft(), innerTop,
					currentRight - margin.getRight(), innerTop + mTopView.getMeasuredHeight()
				);
				// The cursor moves past the child and its bottom margin so the following slots
				// start below it.
				currentTop = innerTop + mTopView.getMeasuredHeight() + margin.getBottom();
			} else {
				layoutChildByHorizontalGravity(mTopView, currentLeft, currentTop, currentRight, currentTop + mTopView.getMeasuredHeight());
				currentTop += mTopView.getMeasuredHeight();
			}
		}

		if (viewIsVisible(mBottomView)) {
			final Margin margin = ((LayoutParams) mBottomView.getLayoutParams()).getMargin();
			if (margin != null) {
				final int innerBottom = currentBottom - margin.getBottom();
				// The bottom band is anchored at currentBottom and extends upward by its measured
				// height.
				layoutChildByHorizontalGravity(
					mBottomView,
					currentLeft + margin.getLeft(), innerBottom - mBottomView.getMeasuredHeight(),
					currentRight - margin.getRight(), innerBottom
				);
				currentBottom = innerBottom - mBottomView.getMeasuredHeight() - margin.getTop();
			} else {
				layoutChildByHorizontalGravity(mBottomView, currentLeft, currentBottom - mBottomView.getMeasuredHeight(), currentRight, currentBottom);
				currentBottom -= mBottomView.getMeasuredHeight();
			}
		}

		if (viewIsVisible(mLeftView)) {
			final Margin margin = ((LayoutParams) mLeftView.getLayoutParams()).getMargin();
			if (margin != null) {
				final int innerLeft = currentLeft + margin.getLeft();
				// The left column spans the full height between the two bands and only its
				// measured width.
				layoutChildByVerticalGravity(mLeftView, innerLeft, currentTop + margin.getTop(), innerLeft + mLeftView.getMeasuredWidth(), currentBottom - margin.getBottom());
				currentLeft = innerLeft + mLeftView.getMeasuredWidth() + margin.getRight();
			} else {
				layoutChildByVerticalGravity(mLeftView, currentLeft, currentTop, currentLeft + mLeftView.getMeasuredWidth(), currentBottom);
				currentLeft += mLeftView.getMeasuredWidth();
			}
		}

		if (viewIsVisible(mRightView)) {
			final Margin margin = ((LayoutParams) mRightView.getLayoutParams()).getMargin();
			if (margin != null) {
				final int innerRight = currentRight - margin.getRight();
				// The right column is anchored at currentRight and extends leftward.
				layoutChildByVerticalGravity(
					mRightView,
					innerRight - mRightView.getMeasuredWidth(), currentTop + margin.getTop(),
					innerRight, currentBottom - margin.getBottom()
				);
				currentRight = innerRight - mRightView.getMeasuredWidth() - margin.getLeft();
			} else {
				layoutChildByVerticalGravity(mRightView, currentRight - mRightView.getMeasuredWidth(), currentTop, currentRight, currentBottom);
				currentRight -= mRightView.getMeasuredWidth();
			}
		}

		if (viewIsVisible(mCenterView)) {
			final Margin margin = ((LayoutParams) mCenterView.getLayoutParams()).getMargin();
			if (margin != null) {
				// The center receives exactly the rectangle left after all four edges were
				// consumed, minus its margins.
				layoutChildByGravity(mCenterView, currentLeft + margin.getLeft(), currentTop + margin.getTop(), currentRight - margin.getRight(), currentBottom - margin.getBottom());
			} else {
				layoutChildByGravity(mCenterView, currentLeft, currentTop, currentRight, currentBottom);
			}
		}
	}

	/**
	 * Only GONE counts as absent; INVISIBLE children are still measured and still take space.
	 */
	private static boolean viewIsVisible(View view) {
		return (view != null) && (view.getVisibility() != GONE);
	}
}
