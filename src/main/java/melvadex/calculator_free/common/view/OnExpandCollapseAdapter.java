/*
 * An implementation of the expand/collapse listener whose methods do nothing, so subclasses
 * override only the callbacks they need.
 */
package melvadex.calculator_free.common.view;

public class OnExpandCollapseAdapter implements OnExpandCollapseListener {

    @Override public void onExpandCollapseStart(boolean expand, boolean byUser) {}
    @Override public void onExpandCollapse(float ratio) {}
    @Override public void onExpandCollapseEnd(boolean expanded, boolean byUser) {}

}
