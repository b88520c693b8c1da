/*
 * A caller fills in a Dialog; returning false means it is not shown.
 */
package melvadex.calculator_free.common.view.dialog;

public interface DialogCaller {
    boolean buildDialog(Dialog dialog);
}
