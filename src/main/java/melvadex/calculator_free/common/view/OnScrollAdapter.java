package melvadex.calculator_free.common.view;

/**
 * Empty callbacks, so listeners override only what they need.
 */
public class OnScrollAdapter implements OnScrollListener {

    @Override public void onScrollStart(int x, int y) {}
    @Override public void onScroll(int x, int y, int dx, int dy) {}
    @Override public void onScrollStop(int x, int y) {}

}
