package melvadex.calculator_free.common.util.animator;

/**
 * The Animation Start Listener.
 */

public interface OnAnimationStartListener {

    /**
     * On animation start.
     */
    void onAnimationStart();
}
