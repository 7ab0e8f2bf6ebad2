package com.vivo.ad.widget.dialog;

/**
 * Told when the privacy/permission dialog is shown and dismissed.
 */
public interface PermissionDialogListener {
    void onShow();

    /**
     * Reports that the dialog has gone away; it does not close the dialog itself.
     */
    void dismiss();
}
