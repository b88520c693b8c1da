/*
 * Callbacks for the resume, pause and destroy events of a component.
 */
package melvadex.calculator_free.common.view;

public interface LifeCycle {
    void onResume();
    void onPause();
    void onDestroy();
}
