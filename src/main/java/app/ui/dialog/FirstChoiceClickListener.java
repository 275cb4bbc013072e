/*
 * Adapts a dialog button click to ChoiceCallback. It always reports choice index 0, whichever
 * button index Android passes in, and a null callback makes the click do nothing.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public final class FirstChoiceClickListener implements DialogInterface.OnClickListener {
    public final ChoiceCallback listener;

    public FirstChoiceClickListener(ChoiceCallback choiceCallback) {
        this.listener = choiceCallback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i2) {
        ChoiceCallback choiceCallback = this.listener;
        if (choiceCallback != null) {
            choiceCallback.select(0);
        }
    }
}
