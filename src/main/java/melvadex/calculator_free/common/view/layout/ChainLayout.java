/*
 * Stacks all children in one row or one column, chosen by the orientation fixed at construction,
 * with a configurable gap between neighbouring visible children. During measuring, each child is
 * unconstrained along the main axis and bounded by the inner cross size; the main-axis sum and the
 * cross-axis maximum then go to setMeasuredDimensionByContent. Layout walks the children in index
 * order, advancing a cursor by each child's size, its margins and the spacing. Subclasses supply
 * the orientation through the protected constructor.
 */
package melvadex.calculator_free.common.view.layout;

import android.content.Context;
import android.view.View;

import melvadex.calculator_free.common.view.Margin;
import melvadex.calculator_free.common.view.Orientation;
import melvadex.calculator_free.common.view.ViewGroupBase;

abstract class ChainLayout extends ViewGroupBase {

	private final Orientation mOrientation;

	/**
	 * Gap in pixels inserted between consecutive visible children, counted in both measure and
	 * layout.
	 */
	private int mSpacing = 0;

	protected ChainLayout(Context context, Orientation orientation) {
		super(context);
		mOrientation = orientation;
	}

	public int getSpacing() {
		return mSpacing;
	}

	public void setSpacing(int value) {
		mSpacing = value;
		// A new spacing changes the measured totals, so a fresh measure and layout pass is
		// requested.
		requestLayout();
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// Row children wrap in both directions by default; column children default to the full
		// width.
		return mOrientation == Orientation.HORIZONTAL ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mOrientation == Orientation.HORIZONTAL) {
			measureHorizontal(widthMeasureSpec, heightMeasureSpec);
		} else {
			measureVertical(widthMeasureSpec, heightMeasureSpec);
		}
	}

	private void measureHorizontal(int widthMeasureSpec, int heightMeasureSpec) {
		final int count = getChildCount();

		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		final int verticalPadding = getPaddingTop() + getPaddingBottom();
		final int heightInner = heightMode == MeasureSpec.UNSPECIFIED ? 0 : Math.max(0, heightSize - verticalPadding);

		// Every child in a row is measured with an UNSPECIFIED width, so it reports its natural
		// width and is never squeezed to fit the parent.
		final int innerWidthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

		int maxHeight = 0;
		boolean isFirst = true;
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int totalWidth = 0;

		for (int i = 0; i < count; i++) {
			final View childView = getChildAt(i);
			if (childView.getVisibility() != GONE) {
				final LayoutParams layoutParams = (LayoutParams) childView.getLayoutParams();
				final Margin margin = layoutParams.getMargin();

				// The cross size is reduced by the child's vertical margins, e.g. 100 − 5 − 5 =
				// 90; EXACTLY is kept only for MATCH_PARENT children and relaxed to AT_MOST for
				// the rest.
				final int innerHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
					(margin != null) && (heightMode != MeasureSpec.UNSPECIFIED) ? Math.max(0, heightInner - margin.getTop() - margin.getBottom()) : heightInner,
					heightMode == MeasureSpec.EXACTLY && layoutParams.height != LayoutParams.MATCH_PARENT ? MeasureSpec.AT_MOST : heightMode
				);
				childView.measure(innerWidthMeasureSpec, innerHeightMeasureSpec);

				// The width total is summed only when the width spec is not EXACTLY; otherwise 0
				// is passed. Spacing goes before every child except the first: widths 20, 30 and
				// 40 with spacing 4 give 98.
				if (widthMode != MeasureSpec.EXACTLY) {
					if (isFirst) {
						isFirst = false;
					} else {
						totalWidth += mSpacing;
					}

					totalWidth += childView.getMeasuredWidth();
					if (margin != null) {
						totalWidth += margin.getLeft() + margin.getRight();
					}
				}

				// The tallest child, including its vertical margins, sets the content height; this
				// is skipped under an EXACTLY height.
				if (heightMode != MeasureSpec.EXACTLY) {
					int internalHeight = childView.getMeasuredHeight();
					if (margin != null) {
						internalHeight += margin.getTop() + margin.getBottom();
					}

					if (maxHeight < internalHeight) {
						maxHeight = internalHeight;
					}
				}
			}
		}

		setMeasuredDimensionByContent(widthMeasureSpec, totalWidth, heightMeasureSpec, maxHeight);
	}

	private void measureVertical(int widthMeasureSpec, int heightMeasureSpec) {
		final int count = getChildCount();

		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int horizontalPadding = getPaddingLeft() + getPaddingRight();
		final int widthInner = widthMode == MeasureSpec.UNSPECIFIED ? 0 : Math.max(0, widthSize - horizontalPadding);

		// Mirrors the row case: children in a column get an UNSPECIFIED height and report their
		// natural height.
		final int innerHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

		int maxWidth = 0;
		boolean isFirst = true;
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int totalHeight = 0;

		for (int i = 0; i < count; i++) {
			final View childView = getChildAt(i);
			if (childView.getVisibility() != GONE) {
				final LayoutParams layoutParams = (LayoutParams) childView.getLayoutParams();
				final Margin margin = layoutParams.getMargin();

				// The width is reduced by the horizontal margins, and AT_MOST replaces EXACTLY
				// unless the child is MATCH_PARENT.
				final int innerWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
					(margin != null) && (widthMode != MeasureSpec.UNSPECIFIED) ? Math.max(0, widthInner - margin.getLeft() - margin.getRight()) : widthInner,
					widthMode == MeasureSpec.EXACTLY && layoutParams.width != LayoutParams.MATCH_PARENT ? MeasureSpec.AT_MOST : widthMode
				);
				childView.measure(innerWidthMeasureSpec, innerHeightMeasureSpec);

				if (widthMode != MeasureSpec.EXACTLY) {
					int internalWidth = childView.getMeasuredWidth();
					if (margin != null) {
						internalWidth += margin.getLeft() + margin.getRight();
					}

					if (maxWidth < internalWidth) {
						maxWidth = internalWidth;
					}
				}

				// Heights plus vertical margins are summed with spacing between children, e.g. 10,
				// 10 and 10 with spacing 2 give 34.
				if (heightMode != MeasureSpec.EXACTLY) {
					if (isFirst) {
						isFirst = false;
					} else {
						totalHeight += mSpacing;
					}

					totalHeight += childView.getMeasuredHeight();
					if (margin != null) {
						totalHeight += margin.getTop() + margin.getBottom();
					}
				}
			}
		}

		setMeasuredDimensionByContent(widthMeasureSpec, maxWidth, heightMeasureSpec, totalHeight);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (mOrientation == Orientation.HORIZONTAL) {
			// The cross size is this view's own height, derived from the layout bounds.
			layoutHorizontal(bottom - top);
		} else {
			layoutVertical(right - left);
		}
	}

	private void layoutHorizontal(int height) {
		final int count = getChildCount();

		final int top = getPaddingTop();
		// Each child's vertical band runs from the top padding to the height minus the bottom
		// padding, then shrinks by the child's margins.
		final int bottom = height - getPaddingBottom();

		int currentLeft = getPaddingLeft();
		for (int i = 0; i < count; i++) {
			final View childView = getChildAt(i);
			if (childView.getVisibility() != GONE) {
				final Margin margin = ((LayoutParams) childView.getLayoutParams()).getMargin();

				if (margin != null) {
					final int innerLeft = currentLeft + margin.getLeft();
					layoutChildByVerticalGravity(
						childView,
						innerLeft, top + margin.getTop(),
						innerLeft + childView.getMeasuredWidth(), bottom - margin.getBottom()
					);
					currentLeft = innerLeft + childView.getMeasuredWidth() + margin.getRight();
				} else {
					layoutChildByVerticalGravity(childView, currentLeft, top, currentLeft + childView.getMeasuredWidth(), bottom);
					currentLeft += childView.getMeasuredWidth();
				}

				// Spacing is added after every visible child, including the last; the cursor is
				// not read after the loop.
				currentLeft += mSpacing;
			}
		}
	}

	private void layoutVertical(int width) {
		final int count = getChildCount();

		final int left = getPaddingLeft();
		final int right = width - getPaddingRight();

		int currentTop = getPaddingTop();
		for (int i = 0; i < count; i++) {
			final View childView = getChildAt(i);
			if (childView.getVisibility() != GONE) {
				final Margin margin = ((LayoutParams) childView.getLayoutParams()).getMargin();

				if (margin != null) {
					final int innerTop = currentTop + margin.getTop();
					layoutChildByHorizontalGravity(
						childView,
						left + margin.getLeft(), innerTop,
						right - margin.getRight(), innerTop + childView.getMeasuredHeight()
					);
					// The cursor moves past the child's height and its bottom margin before the
					// spacing is added.
					currentTop = innerTop + childView.getMeasuredHeight() + margin.getBottom();
				} else {
					layoutChildByHorizontalGravity(childView, left, currentTop, right, currentTop + childView.getMeasuredHeight());
					currentTop += childView.getMeasuredHeight();
				}

				currentTop += mSpacing;
			}
		}
	}
}
