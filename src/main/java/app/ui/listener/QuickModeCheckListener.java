/*
 * Handles a tap on the quick mode setting: it flips the quick_mode_check box and saves the new
 * state as the quick download mode preference, with no analytics event.
 */
package app.ui.listener;

import android.view.View;
import android.widget.CheckBox;

import app.res.id.ViewIds;
import app.prefs.AppPrefs;
import kotlin.jvm.internal.Intrinsics;

import miku.twitter.tweet.twimate.ui.activity.NewSettingsActivity;

public final class QuickModeCheckListener implements View.OnClickListener {
    public final NewSettingsActivity activity;

    public QuickModeCheckListener(NewSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        CheckBox checkBox = (CheckBox)this.activity.findCachedView(ViewIds.quick_mode_check);
        // The box is set to the opposite of its own state, so unchecked becomes checked and true
        // is saved; a missing box skips this, and the check below then throws before anything is
        // saved.
        if (checkBox != null) {
            CheckBox current = (CheckBox)this.activity.findCachedView(ViewIds.quick_mode_check);
            Intrinsics.checkNotNullExpressionValue(current, "quick_mode_check");
            checkBox.setChecked(current.isChecked() ^ true);
        }

        AppPrefs prefs = this.activity.getUserPreferences();
        CheckBox updated = (CheckBox)this.activity.findCachedView(ViewIds.quick_mode_check);
        Intrinsics.checkNotNullExpressionValue(updated, "quick_mode_check");
        boolean checked = updated.isChecked();
        prefs.setQuickDownloadMode(checked);
    }
}
