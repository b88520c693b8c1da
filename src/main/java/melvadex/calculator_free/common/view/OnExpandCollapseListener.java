/*
 * Callbacks for an expand/collapse transition: its start, each progress ratio, and its end, each
 * with whether the user caused it.
 */
package melvadex.calculator_free.common.view;

public interface OnExpandCollapseListener {

    void onExpandCollapseStart(boolean expand, boolean byUser);
    void onExpandCollapse(float ratio);
    void onExpandCollapseEnd(boolean expanded, boolean byUser);

}
