package app.helper.permission;

/**
 * The buttons of a confirm dialog (CommonDialog): confirm, cancel, and the dialog going away.
 */
public interface ConfirmListener {
    void onConfirm();

    void onCancel();

    void onDismiss();
}
