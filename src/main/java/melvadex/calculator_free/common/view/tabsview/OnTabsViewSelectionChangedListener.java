/*
 * Receives the new selected tab index, with -1 meaning none.
 */
package melvadex.calculator_free.common.view.tabsview;

public interface OnTabsViewSelectionChangedListener {
    void onTabsSelectionChanged(int selection);
}
