package melvadex.calculator_free.common.view;

/**
 * The ScrollView scroll stop listener.
 */

public interface OnScrollStopListener {
    /**
     * Called when ScrollView completes its scroll.
     *
     * @param position position
     */
    void onScrollStop(int position);
}
