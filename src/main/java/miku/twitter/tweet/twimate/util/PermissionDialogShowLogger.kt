/*
 * Sends a new-user analytics event when a permission dialog is shown, but only when the download
 * config carries a handler.
 */
package miku.twitter.tweet.twimate.util

import app.analytics.Analytics
import app.media.DownloadConfig
import com.afollestad.materialdialogs.MaterialDialog
import miku.twitter.tweet.twimate.util.DialogHelperNew.OnShowListener as PermissionDialogListener

internal class PermissionDialogShowLogger(val builder: DownloadConfig) : (MaterialDialog) -> Unit {
    fun logPermissionShown(it: MaterialDialog) {
        // With a null handler, no event is sent.
        val handler = builder.handler
        if (handler != null) {
            // the listener's show callback only records that the storage permission dialog appeared
            val permissionListener = handler as PermissionDialogListener
            Analytics.getInstance().sendNewUserEvent("permission_storage_save_show")
        }
    }

    /**
     * Implementing the function type lets this object be passed directly as a dialog show
     * callback.
     */
    override fun invoke(it: MaterialDialog) = logPermissionShown(it)
}
