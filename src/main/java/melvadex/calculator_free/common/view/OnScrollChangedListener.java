package melvadex.calculator_free.common.view;

/**
 * The ScrollView scroll position change listener.
 */
public interface OnScrollChangedListener {
    /**
     * Calls when ScrollView scroll position is changed.
     *
     * @param x new X position
     * @param y new Y position
     */
    void onScrollChanged(int x, int y);
}
