/*
 * Receives a fractional page position whenever pages are dragged or animated.
 */
package melvadex.calculator_free.common.view.pagesview;

public interface OnPagesViewScrollChangedListener {
	void onPagesViewScrollChanged(float position);
}
