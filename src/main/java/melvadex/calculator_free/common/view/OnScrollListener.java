/*
 * Callbacks for when scrolling starts, for each change of position with the previous one, and for
 * when it stops.
 */
package melvadex.calculator_free.common.view;

public interface OnScrollListener {

    void onScrollStart(int x, int y);
    void onScroll(int x, int y, int oldX, int oldY);
    void onScrollStop(int x, int y);

}
