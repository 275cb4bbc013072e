/*
 * Handles the rating dialog's submit button. Through the dialog's listener it reaches the owning
 * RateUsManager, sends that manager's current rating to its RateUsListener through onRate if one
 * is set, and then dismisses the dialog.
 */
package app.rating;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public class RateSubmitClickListener implements View.OnClickListener {
    public final RateDialog rateDialog;

    public RateSubmitClickListener(RateDialog rateDialog) {
        this.rateDialog = rateDialog;
    }

    @Override
    public void onClick(View v) {
        RateDialog.RateDialogListener listener = rateDialog.listener;
        if (listener != null) {
            // The cast needs the listener to be RateUsManager's implementation; any other type
            // throws ClassCastException.
            RateUsManager manager = ((RateUsManager.RateDialogListenerImpl) listener).manager;
            RateUsManager.RateUsListener rateUsListener = manager.listener;
            if (rateUsListener != null) {
                // The rating is the last value recorded by the bar's change listener.
                // RateUsManager keeps submit disabled until that value is above 0, so choosing 4
                // stars and tapping reports 4.0.
                rateUsListener.onRate(manager.rating);
            }
            Intrinsics.checkNotNull(rateDialog);
            // Dismisses even without a RateUsListener; with no dialog listener the whole click is
            // ignored.
            rateDialog.dismiss();
        }
    }
}
