/*
 * Empty implementations of all three listener callbacks, so a subclass overrides only the ones it
 * needs.
 */
package melvadex.calculator_free.common.util.animator;

public class OnAnimationAdapter implements OnAnimationListener {

    @Override
    public void onAnimationStart(boolean forward) {

    }

    @Override
    public void onAnimation(float position) {

    }

    @Override
    public void onAnimationEnd(boolean forward) {

    }

}
