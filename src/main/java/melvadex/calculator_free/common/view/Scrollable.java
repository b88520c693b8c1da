/*
 * A contract for views whose scrolling can be switched on or off and whose scroll events go to a
 * single listener.
 */
package melvadex.calculator_free.common.view;

public interface Scrollable {
    boolean isScrollable();
    void setScrollable(boolean scrollable);
    void setOnScrollListener(OnScrollListener listener);
}
