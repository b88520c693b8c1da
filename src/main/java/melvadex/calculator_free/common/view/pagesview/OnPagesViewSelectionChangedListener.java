/*
 * Receives the new page index whenever the pages view's selection changes.
 */
package melvadex.calculator_free.common.view.pagesview;

public interface OnPagesViewSelectionChangedListener {
	void onPagesViewSelectionChanged(int newSelection);
}
