/*
 * Callbacks for a show/hide transition: its start, each progress ratio, and its end, with whether
 * the user caused it.
 */
package melvadex.calculator_free.common.view;

public interface OnShowHideListener {

    void onShowHideStart(boolean show, boolean byUser);
    void onShowHide(float ratio);
    void onShowHideEnd(boolean shown, boolean byUser);

}
