/*
 * Listener for the billing error dialog that dismisses the dialog on either confirm or cancel,
 * ignoring a null dialog.
 */
package app.billing.ui;

import android.app.Dialog;

import app.rating.CommonDialog;

public class DialogDismissListener implements CommonDialog.CommonDialogListener {

    public DialogDismissListener(BillingManager manager) {
    }

    @Override
    public void onConfirm(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCancel(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
