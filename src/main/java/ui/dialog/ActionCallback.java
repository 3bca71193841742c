/*
 * Callback contract with separate confirm and cancel hooks.
 */
package ui.dialog;

public interface ActionCallback {

    void onConfirm();
    void onCancel();
}
