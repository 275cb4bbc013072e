/*
 * Shows a rating prompt and reports the result. requestRating resets the rating and stores the
 * caller's listener. It then inflates a new rating bar and watches it for changes, creating the
 * RateDialog on the first request and reusing it afterwards. It disables submit, places the bar in
 * the dialog and shows the dialog unless the activity is finishing. Each rating change stores the
 * value and enables submit only above 0. The dialog's buttons reach this manager through
 * RateDialogListenerImpl and call onRate with the stored rating, or onLater. Any exception during
 * setup is printed and not rethrown.
 */
package app.rating;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.RotationRatingBar;

import kotlin.jvm.internal.Intrinsics;

import miku.twitter.tweet.twimate.twittervideodownloader.R;

public final class RateUsManager {
    /**
     * Serves as the context for inflating and building the dialog, and is checked so the dialog is
     * not shown while the activity is finishing.
     */
    public final Activity activity;

    /**
     * Created by the first ensureDialog call and reused, so its buttons keep the texts set then.
     */
    public RateDialog rateDialog;
    public RotationRatingBar ratingBar;
    /**
     * Shared state: reset by each request, written by RatingListener and read by
     * RateSubmitClickListener.
     */
    public float rating;
    /**
     * Replaced by each requestRating call; only the most recent caller's listener receives onRate
     * or onLater.
     */
    public RateUsListener listener;

    public RateUsManager(Activity mContext) {
        // Throws NullPointerException naming the parameter if the activity is null.
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        this.activity = mContext;
    }

    /**
     * Holds the enclosing manager so the dialog's click listeners can reach its listener and
     * rating through the dialog's listener field.
     */
    final class RateDialogListenerImpl implements RateDialog.RateDialogListener {
        final RateUsManager manager;

        RateDialogListenerImpl() {
            manager = RateUsManager.this;
        }
    }

    /**
     * Does nothing once a dialog exists, so later calls keep the first dialog and its texts.
     */
    public final void ensureDialog(Context context) {
        if (rateDialog == null) {
            RateDialog source = new RateDialog(context);
            context.getString(StringIds.congratulation);
            source.negativeText = context.getString(StringIds.rate_later);
            source.positiveText = context.getString(StringIds.rate_us);
            // The click listeners cast the dialog's listener to this type, so it has to be this
            // implementation.
            source.listener = new RateUsManager.RateDialogListenerImpl();
            rateDialog = source;
        }
    }

    public final void requestRating(RateUsListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        try {
            // Reset so a rating left over from an earlier request is not reported if submit is
            // tapped.
            rating = 0F;
            this.listener = listener;
            // A new bar is inflated for every request. It has no parent yet, so it can be added to
            // the dialog's content area.
            View customView = LayoutInflater.from(this.activity).inflate(R.layout.ratingbar_layout, null, false);
            // The layout's rate view must be a RotationRatingBar, or the cast throws and the catch
            // below stops the request.
            ratingBar = (RotationRatingBar) customView.findViewById(ViewIds.rate);
            BaseRatingBar ratingBarView = this.ratingBar;
            Intrinsics.checkNotNull(ratingBarView);
            ratingBarView.setOnRatingChangeListener(new RatingListener());
            ensureDialog(this.activity);
            RateDialog dialog = this.rateDialog;
            Intrinsics.checkNotNull(dialog);
            // Only affects a dialog that has not been created yet, since onCreate applies this
            // flag once and resets it.
            dialog.positiveEnabled = false;
            RateDialog contentDialog = this.rateDialog;
            Intrinsics.checkNotNull(contentDialog);
            // Used by onCreate when this dialog is shown for the first time.
            contentDialog.customView = customView;
            // A dialog created by an earlier request shows the new bar, with submit disabled.
            if (contentDialog.contentLayout != null) {
                contentDialog.contentLayout.removeAllViews();
                contentDialog.contentLayout.addView(customView);
                contentDialog.setPositiveEnabled(false);
            }
            Dialog plainDialog = this.rateDialog;
            Intrinsics.checkNotNull(plainDialog);
            // Touches outside the dialog do not close it, so it ends only through its buttons or
            // other cancel paths.
            plainDialog.setCanceledOnTouchOutside(false);
            // When the activity is finishing, the dialog is not shown and onDialogShown is not
            // called; the listener is still stored.
            if (!this.activity.isFinishing()) {
                RateDialog shownDialog = this.rateDialog;
                Intrinsics.checkNotNull(shownDialog);
                shownDialog.show();
                // Called only after show returns without throwing.
                listener.onDialogShown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner class, so it writes the manager's rating and uses its dialog; it is attached only
     * after ensureDialog can have created that dialog.
     */
    private final class RatingListener implements BaseRatingBar.OnRatingChangeListener {
        @Override
        public void onRatingChange(float ratingCount) {
            rating = ratingCount;
            // The rule is strictly greater than zero: a change to 0.0 disables submit, while 0.5
            // or 3.0 enables it.
            rateDialog.setPositiveEnabled(rating > 0F);
        }
    }

    /**
     * Exactly one of onRate and onLater is called for each button tap that has a dialog listener;
     * onDialogShown comes after a successful show.
     */
    public interface RateUsListener {
        void onDialogShown();

        void onRate(float rating);

        void onLater();
    }
}
