package melvadex.calculator_free.common.util.animator;

/**
 * The Animator Frame Listener, the listener is notified upon animation frame.
 */

public interface OnAnimationFrameListener {
    /**
     * On animation frame.
     */
    void onAnimationFrame();
}
