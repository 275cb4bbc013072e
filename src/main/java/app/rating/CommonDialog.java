/*
 * Builds a configurable two-button dialog. Callers set the public texts, flags and optional custom
 * view, then call show. The first show runs onCreate, which inflates the layout, looks up the
 * views, applies the flags, attaches the custom view and wires both buttons. Each button click
 * goes through a small listener object that calls the matching CommonDialogListener method. Every
 * show reruns updateViews, so changes to the texts or to hideNegative made between shows are
 * applied when the dialog appears.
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

public class CommonDialog extends Dialog {
    /**
     * Read only in onCreate, so changing it after the first show has no effect on the icon.
     */
    public boolean showNoAdIcon;
    public boolean hideNegative;
    public View customView;
    public String title;
    public String subtitle;
    /**
     * Used once: onCreate applies it to the positive button and then sets it back to true, so it
     * only affects the creation that follows the assignment.
     */
    public boolean positiveEnabled = true;
    public String positiveText;
    public String negativeText;
    /**
     * Read on each click by ConfirmClickListener and CancelClickListener, so it may be set or
     * replaced at any time.
     */
    public CommonDialogListener listener;

    /**
     * These view references stay null until onCreate runs; updateViews uses them without checks,
     * so it must not run before creation.
     */
    public TextView titleView;
    public TextView subtitleView;
    public RelativeLayout contentLayout;
    public TextView negativeButton;
    public TextView positiveButton;

    public CommonDialog(Context context) {
        super(context, R.style.CustomDialog);
        hideNegative = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_dialog_layout);
        // Only outside touches are blocked; cancelling with the back key is not changed here.
        setCanceledOnTouchOutside(false);
        // The layout must contain TextViews with these ids. A view of another type makes the cast
        // throw, and a missing one fails on first use.
        negativeButton = (TextView) findViewById(ViewIds.negtive);
        positiveButton = (TextView) findViewById(ViewIds.positive);
        titleView = (TextView) findViewById(ViewIds.title_dialog);
        subtitleView = (TextView) findViewById(ViewIds.sub_title_dialog);
        View noAdView = findViewById(ViewIds.img_no_ad);
        // GONE rather than INVISIBLE, so the hidden icon takes up no space.
        noAdView.setVisibility(showNoAdIcon ? View.VISIBLE : View.GONE);
        contentLayout = (RelativeLayout) findViewById(ViewIds.dialog_content);
        positiveButton.setEnabled(positiveEnabled);
        positiveEnabled = true;
        if (customView != null) {
            // The custom view is attached only here, so setCustomView after the first show does
            // not add it. A view that already has a parent makes addView throw
            // IllegalStateException.
            contentLayout.addView(customView);
        }
        // Fills texts and visibility before the first frame; show runs it again afterwards.
        updateViews();

        // Each listener holds this dialog and reads its listener field when clicked. Neither one
        // dismisses the dialog, so the CommonDialogListener decides whether to close it.
        positiveButton.setOnClickListener(new ConfirmClickListener(this));
        negativeButton.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Null and empty strings are handled the same way by TextUtils.isEmpty. For example, a null
     * title hides the title row, and positiveText "" gives a button labelled with the literal "ok"
     * rather than a string resource.
     */
    public final void updateViews() {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }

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
        // Evaluated on every call, so a dialog can switch between one and two buttons between
        // shows.
        if (hideNegative) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only stores the view. It is attached in onCreate, so it must be set before the first show.
     */
    public void setCustomView(View view) {
        customView = view;
    }

    @Override
    public void show() {
        super.show();
        // super.show() creates the dialog on its first call, which runs onCreate, so the view
        // references exist before updateViews uses them.
        updateViews();
    }

    /**
     * Both methods receive the dialog that was clicked, which allows one listener to serve several
     * dialogs.
     */
    public interface CommonDialogListener {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }
}
