package melvadex.calculator_free.common.util.animator;

/**
 * The Animator End Listener.
 */

public interface OnAnimationEndListener {
    /**
     * Single no-argument callback, so a lambda can implement it.
     */
    void onAnimationEnd();
}
