/*
 * Receives animation progress: the direction at start, the position on each frame, and the
 * direction at end.
 */
package melvadex.calculator_free.common.util.animator;

public interface OnAnimationListener {

    void onAnimationStart(boolean forward);

    void onAnimation(float position);

    void onAnimationEnd(boolean forward);

}
