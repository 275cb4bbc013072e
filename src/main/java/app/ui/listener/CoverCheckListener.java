/*
 * Handles a tap on the cover setting: it flips the cover checkbox, saves the new state as the
 * download-video-cover preference, and logs an on or off event that matches it.
 */
package app.ui.listener;

import android.view.View;
import android.widget.CheckBox;

import app.res.id.ViewIds;
import app.analytics.Analytics;
import app.prefs.AppPrefs;
import kotlin.jvm.internal.Intrinsics;

import miku.twitter.tweet.twimate.ui.activity.NewSettingsActivity;

public final class CoverCheckListener implements View.OnClickListener {
    public final NewSettingsActivity activity;

    public CoverCheckListener(NewSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        CheckBox checkBox = (CheckBox)this.activity.findCachedView(ViewIds.cover_check);
        // The box is set to the opposite of its own current state, so the value saved below is the
        // state after the tap.
        if (checkBox != null) {
            CheckBox current = (CheckBox)this.activity.findCachedView(ViewIds.cover_check);
            Intrinsics.checkNotNullExpressionValue(current, "cover_check");
            checkBox.setChecked(current.isChecked() ^ true);
        }

        // If the box was not found, the flip is skipped but this read and check throw, so nothing
        // is saved or logged.
        AppPrefs prefs = this.activity.getUserPreferences();
        CheckBox updated = (CheckBox)this.activity.findCachedView(ViewIds.cover_check);
        Intrinsics.checkNotNullExpressionValue(updated, "cover_check");
        boolean checked = updated.isChecked();
        prefs.setDownloadVideoCover(checked);
        CheckBox result = (CheckBox)this.activity.findCachedView(ViewIds.cover_check);
        Intrinsics.checkNotNullExpressionValue(result, "cover_check");
        // Checked logs the on event and unchecked the off event, read from the same box that was
        // just saved.
        if (result.isChecked()) {
            Analytics.logEvent(Analytics.Companion.getInstance(), "setting_download_cover_image_on_click", null, 2);
        } else {
            Analytics.logEvent(Analytics.Companion.getInstance(), "setting_download_cover_image_off_click", null, 2);
        }
    }
}
