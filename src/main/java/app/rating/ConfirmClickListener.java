/*
 * Forwards a click on CommonDialog's positive button to the dialog's CommonDialogListener as
 * onConfirm; when no listener is set, the click is ignored.
 */
package app.rating;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
    public final CommonDialog commonDialog;

    public ConfirmClickListener(CommonDialog commonDialog) {
        this.commonDialog = commonDialog;
    }

    @Override
    public void onClick(View v) {
        // Looked up at click time, so replacing the listener later takes effect without rewiring
        // the button.
        CommonDialog.CommonDialogListener listener = commonDialog.listener;
        if (listener != null) {
            listener.onConfirm(commonDialog);
        }
    }
}
