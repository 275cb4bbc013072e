/*
 * Handles the rating dialog's "later" button. When the dialog has a listener, it tells the owning
 * RateUsManager's RateUsListener, if one is set, through onLater, then dismisses the dialog.
 */
package app.rating;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public class RateLaterClickListener implements View.OnClickListener {
    public final RateDialog rateDialog;

    public RateLaterClickListener(RateDialog rateDialog) {
        this.rateDialog = rateDialog;
    }

    @Override
    public void onClick(View v) {
        RateDialog.RateDialogListener listener = rateDialog.listener;
        if (listener != null) {
            // This cast throws ClassCastException if the dialog's listener is any other
            // RateDialogListener implementation.
            RateUsManager.RateUsListener rateUsListener = ((RateUsManager.RateDialogListenerImpl) listener).manager.listener;
            if (rateUsListener != null) {
                rateUsListener.onLater();
            }
            // Kotlin's check throws NullPointerException on null; the field is final and set in
            // the constructor.
            Intrinsics.checkNotNull(rateDialog);
            // Dismissal comes after the callback, so onLater runs while the dialog is still
            // showing. It happens even when the manager has no RateUsListener, but not when the
            // dialog has no listener at all.
            rateDialog.dismiss();
        }
    }
}
