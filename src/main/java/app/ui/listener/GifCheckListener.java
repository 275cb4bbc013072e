/*
 * Handles a tap on the GIF setting: it flips the setting_gif_check box, saves the new state as the
 * download-video-to-GIF preference, then logs an on or off event that matches it.
 */
package app.ui.listener;

import android.view.View;
import android.widget.CheckBox;

import app.res.id.ViewIds;
import app.analytics.Analytics;
import app.prefs.AppPrefs;
import kotlin.jvm.internal.Intrinsics;

import miku.twitter.tweet.twimate.ui.activity.NewSettingsActivity;

public final class GifCheckListener implements View.OnClickListener {
    public final NewSettingsActivity activity;

    public GifCheckListener(NewSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        CheckBox checkBox = (CheckBox)this.activity.findCachedView(ViewIds.setting_gif_check);
        // The box is set to the opposite of its own state, so a tap on an unchecked box leaves it
        // checked and true is saved.
        if (checkBox != null) {
            CheckBox current = (CheckBox)this.activity.findCachedView(ViewIds.setting_gif_check);
            Intrinsics.checkNotNullExpressionValue(current, "setting_gif_check");
            checkBox.setChecked(current.isChecked() ^ true);
        }

        AppPrefs prefs = this.activity.getUserPreferences();
        // A missing box is skipped by the flip but makes this check throw, so nothing is saved or
        // logged.
        CheckBox updated = (CheckBox)this.activity.findCachedView(ViewIds.setting_gif_check);
        Intrinsics.checkNotNullExpressionValue(updated, "setting_gif_check");
        boolean checked = updated.isChecked();
        prefs.setDownloadVideoToGif(checked);
        CheckBox result = (CheckBox)this.activity.findCachedView(ViewIds.setting_gif_check);
        Intrinsics.checkNotNullExpressionValue(result, "setting_gif_check");
        if (result.isChecked()) {
            Analytics.logEvent(Analytics.Companion.getInstance(), "setting_download_GIF_on_click", null, 2);
        } else {
            Analytics.logEvent(Analytics.Companion.getInstance(), "setting_download_GIF_off_click", null, 2);
        }
    }
}
