/*
 * Supplies the page count and creates pages on demand; by default, cached pages more than three
 * positions from the selection are destroyed.
 */
package melvadex.calculator_free.common.view.pagesview;

import android.view.View;

public abstract class PageManager<T extends View> {
	public abstract int getPageCount();

	public abstract T createPage(int pageIndex);

	public void onPageSelected(T page) {

	}

	public boolean mustDestroyPage(T page, int distanceFromSelectedPage) {
		return distanceFromSelectedPage > 3;
	}
}
