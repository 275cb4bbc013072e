/*
 * Reaches Settings the way a user does and checks what its rows store. open grants storage, starts
 * MainActivity and lays out the drawer list so its rows exist. It then taps row 3 and builds
 * NewSettingsActivity from the intent that was started. The tests cover three toggle rows flipping
 * their preferences and logging an analytics event, and a language choice that is stored and
 * restarts the app in German. They also cover folder picking from the storage row across
 * DownloadPathActivity and SelectPathActivity, ending in the stored preference and the row's text,
 * and the feedback row starting a send intent.
 */
package miku.twitter.tweet.twimate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

import app.media.StorageUtil;
import app.media.Utils;
import app.prefs.AppPrefs;
import miku.twitter.tweet.twimate.App;
import miku.twitter.tweet.twimate.twittervideodownloader.R;

@RunWith(RobolectricTestRunner.class)
public class NewSettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app and opens Settings from the drawer's Settings row (position 3). */
    private ActivityController<NewSettingsActivity> open() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView drawer = main.findViewById(R.id.drawer_recycle);
        // A RecyclerView binds no holders until it is measured and laid out; 600 by 2000 px leaves
        // room for row 3.
        drawer.measure(0, 0);
        drawer.layout(0, 0, 600, 2000);
        drawer.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Advances 300 ms of main-looper time, so a start posted with a delay up to that long has
        // run before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(NewSettingsActivity.class, intent).setup();
    }

    @Test
    public void gifCoverAndQuickModeRowsStoreTheirSettings() {
        NewSettingsActivity activity = open().get();
        AppPrefs prefs = App.getInstance().getUserPreferences();
        // Current values are read rather than defaults assumed, so each click must flip whatever
        // the store held.
        boolean gif = prefs.getDownloadVideoToGif();
        boolean cover = prefs.getDownloadVideoCover();
        boolean quick = prefs.getQuickDownloadMode();

        activity.findViewById(R.id.setting_gif_layout).performClick();
        activity.findViewById(R.id.cover_layout).performClick();
        activity.findViewById(R.id.quick_mode_layout).performClick();

        assertEquals(!gif, prefs.getDownloadVideoToGif());
        assertEquals(!cover, prefs.getDownloadVideoCover());
        assertEquals(!quick, prefs.getQuickDownloadMode());
        // The check box must follow the stored value too, not just the preference.
        assertEquals(!cover, ((CheckBox) activity.findViewById(R.id.cover_check)).isChecked());
        // Cover is off by default, so the click turned it on and logs the "on" event.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.startsWith("setting_download_cover_image_on_click")));
    }

    @Test
    public void choosingALanguageStoresItAndRestartsTheAppInIt() {
        NewSettingsActivity activity = open().get();
        activity.findViewById(R.id.language_layout).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Index 2 is the language the relaunch is checked in below: locale "de" and the German
        // label on the download button.
        DialogSingleChoiceExtKt.checkItem(dialog, 2);
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();

        assertEquals(2, Utils.getInstance(app).getLanguageIndex());
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK drops the old stack, so the relaunched screen builds its
        // resources in the new locale.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        MainActivity relaunched = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("de", relaunched.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Herunterladen", ((TextView) relaunched.findViewById(R.id.download_button)).getText().toString());
    }

    @Test
    public void aChosenFolderIsStoredAndShownOnTheStorageRow() {
        ActivityController<NewSettingsActivity> settings = open();
        settings.get().findViewById(R.id.storage_layout).performClick();
        DownloadPathActivity paths = Robolectric.buildActivity(DownloadPathActivity.class,
                shadowOf(settings.get()).getNextStartedActivity()).setup().get();
        // The folder is made under the first storage root so the browser lists it; mkdirs returns
        // true only if it did not exist yet.
        File folder = new File(StorageUtil.storageRoots.get(0).path, "Movies");
        assertTrue(folder.mkdirs());

        ListView roots = paths.findViewById(R.id.folder_list_view);
        // Robolectric's ListView has no child rows until the shadow populates them.
        shadowOf(roots).populateItems();
        shadowOf(roots).performItemClick(0);
        Intent browse = shadowOf(paths).getNextStartedActivityForResult().intent;
        SelectPathActivity select = Robolectric.buildActivity(SelectPathActivity.class, browse).setup().get();
        ListView folders = select.findViewById(R.id.folder_list_view);
        shadowOf(folders).populateItems();
        // Only the row whose tag equals the folder is clicked.
        for (int i = 0; i < folders.getChildCount(); i++) {
            if (folder.equals(folders.getChildAt(i).getTag())) folders.getChildAt(i).performClick();
        }
        select.findViewById(R.id.confirm_button).performClick();
        // Feeds the picker's result back to DownloadPathActivity by hand, because the two
        // activities are built separately here.
        shadowOf(paths).receiveResult(browse, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(folder.getPath(), app.getSharedPreferences("settings", 0)
                .getString("download_Location", null));
        // Pausing and resuming lets the row refresh from the stored value before its text is read.
        settings.pause().resume();
        assertEquals(folder.getPath(), ((TextView) settings.get().findViewById(R.id.storage_tv2)).getText().toString());
    }

    @Test
    public void theFeedbackRowStartsAnEmail() {
        NewSettingsActivity activity = open().get();
        activity.findViewById(R.id.feedback_layout).performClick();

        // The feedback row must start a send action with a recipient list; only the first
        // recipient is checked.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@support.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
