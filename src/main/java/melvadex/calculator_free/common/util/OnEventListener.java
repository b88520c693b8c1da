package melvadex.calculator_free.common.util;

/**
 * Listener with one method, for an event that carries no data.
 */
public interface OnEventListener {
    void onEvent();
}
