/*
 * An implementation of the show/hide listener whose methods do nothing, for subclasses that need
 * only some callbacks.
 */
package melvadex.calculator_free.common.view;

public class OnShowHideAdapter implements OnShowHideListener {

    @Override public void onShowHideStart(boolean show, boolean byUser) {}
    @Override public void onShowHide(float ratio) {}
    @Override public void onShowHideEnd(boolean shown, boolean byUser) {}

}
