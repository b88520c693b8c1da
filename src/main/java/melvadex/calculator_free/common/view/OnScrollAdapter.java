/*
 * An implementation of the scroll listener whose methods do nothing, for subclasses that override
 * only some of the three callbacks.
 */
package melvadex.calculator_free.common.view;

public class OnScrollAdapter implements OnScrollListener {

    @Override public void onScrollStart(int x, int y) {}
    @Override public void onScroll(int x, int y, int oldX, int oldY) {}
    @Override public void onScrollStop(int x, int y) {}

}
