/*
 * Callback pair for a dialog's cancel and confirm buttons.
 */
package cn.welnovel.lhzm.widget.dialog;

public interface BtnClickListenerBase {
    void onCancel();

    void onConfirm();

}
