/*
 * Builds the rating dialog: a two-button dialog without title rows, using its own layout and a
 * content area for a custom view. It follows the same pattern as CommonDialog. The caller sets the
 * texts, the first-creation enabled flag and the custom view, and onCreate applies them and wires
 * the buttons. The positive button goes to RateSubmitClickListener and the negative one to
 * RateLaterClickListener. Both of those expect the listener to be RateUsManager's implementation.
 * Each show reapplies the button texts.
 */
package app.rating;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import miku.twitter.tweet.twimate.twittervideodownloader.R;

public class RateDialog extends Dialog {
    /**
     * Used once: onCreate copies it to the positive button and then sets it back to true.
     * RateUsManager sets it to false before a new dialog is shown, so submit starts disabled.
     */
    public boolean positiveEnabled = true;
    public View customView;
    public String positiveText;
    public String negativeText;
    /**
     * Must be a RateUsManager.RateDialogListenerImpl, because both click listeners cast it to that
     * type. While it is null, neither button does anything, not even dismiss.
     */
    public RateDialogListener listener;

    public RelativeLayout contentLayout;
    public TextView negativeButton;
    public TextView positiveButton;

    public RateDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain the negtive and positive TextViews and a dialog_content
        // RelativeLayout, matching the casts below.
        setContentView(R.layout.common_dialog_five_layout);
        setCanceledOnTouchOutside(false);
        negativeButton = (TextView) findViewById(ViewIds.negtive);
        positiveButton = (TextView) findViewById(ViewIds.positive);
        contentLayout = (RelativeLayout) findViewById(ViewIds.dialog_content);
        positiveButton.setEnabled(positiveEnabled);
        positiveEnabled = true;
        // RateUsManager sets customView before the first show, so on first creation the rating bar
        // is attached here; later requests put their bar in through contentLayout directly.
        if (customView != null) {
            contentLayout.addView(customView);
        }
        updateButtons();

        positiveButton.setOnClickListener(new RateSubmitClickListener(this));
        negativeButton.setOnClickListener(new RateLaterClickListener(this));
    }

    /**
     * An empty or null text falls back to the literal "ok" or "cancel". The negative button is
     * always made visible, because this dialog has no flag to hide it.
     */
    public final void updateButtons() {
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setText(positiveText);
        } else {
            positiveButton.setText("ok");
        }
        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setText(negativeText);
        } else {
            negativeButton.setText("cancel");
        }
        negativeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Before onCreate the button is null and the call does nothing; until then, the
     * positiveEnabled field decides the button's initial state.
     */
    public void setPositiveEnabled(boolean enabled) {
        if (positiveButton != null) {
            positiveButton.setEnabled(enabled);
        }
    }

    @Override
    public void show() {
        super.show();
        // super.show() runs onCreate on the first call, so the buttons exist before updateButtons
        // sets their text.
        updateButtons();
    }

    /**
     * Declares no methods; the click listeners reach RateUsManager through the concrete class
     * rather than through this interface.
     */
    public interface RateDialogListener {
    }
}
