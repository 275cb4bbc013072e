/*
 * Builds the app's alert dialogs and popup menus from resource IDs. Each dialog helper takes
 * DownloadOption buttons and wires each button's textId and onClick into an AlertDialog.Builder.
 * Each routes cancellation to onCancel, shows the dialog, and only then passes it to
 * limitDialogWidth so the width is set on the displayed window. The popup helper inflates a menu
 * resource onto an anchor view, attaches the click listener and shows it.
 */
package app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import app.media.SystemUtils
import miku.twitter.tweet.twimate.twittervideodownloader.R

object DialogHelper {

    @JvmStatic
    fun showMessageDialog(
        activity: Activity,
        @StringRes message: Int,
        messageArguments: Array<Any?>?,
        positiveButton: DownloadOption,
        negativeButton: DownloadOption,
        onCancel: () -> Unit
    ) {
        // With arguments the message is a format string, so a resource with one placeholder and an
        // array of one file name shows that name; with null the raw string is used.
        val messageText = messageArguments?.let { activity.getString(message, *it) } ?:
                activity.getString(message)
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(messageText)
        builder.setOnCancelListener { onCancel() }
        builder.setPositiveButton(positiveButton.textId) { dialog, which ->
            positiveButton.onClick()
        }
        builder.setNegativeButton(negativeButton.textId) { dialog: DialogInterface?, which: Int ->
            negativeButton.onClick()
        }
        // With the dialog not cancelable, back presses and outside touches do nothing, so the
        // cancel listener above runs only if code calls cancel() on the dialog.
        builder.setCancelable(false)
        val dialog = builder.show()
        limitDialogWidth(activity, dialog)
    }

    @JvmStatic
    fun showViewDialog(
        activity: Activity,
        @StringRes titleId: Int,
        view: View,
        positiveButton: DownloadOption,
        negativeButton: DownloadOption?,
        onCancel: () -> Unit
    ) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(titleId)
        builder.setView(view)
        builder.setOnCancelListener { onCancel() }
        builder.setPositiveButton(positiveButton.textId) { dialog, which ->
            positiveButton.onClick()
        }
        // A null negative button leaves the dialog with the positive button alone.
        if (negativeButton != null)
            builder.setNegativeButton(negativeButton.textId) { dialog: DialogInterface?, which: Int ->
                negativeButton.onClick()
            }
        // This dialog keeps the builder's default cancelable setting, so back or an outside touch
        // reaches onCancel.
        val dialog = builder.show()
        limitDialogWidth(activity, dialog)
    }

    @JvmStatic
    fun showPopupMenu(
        context: Context, anchor: View, menuId: Int,
        listener: PopupMenu.OnMenuItemClickListener
    ) {
        val popup = PopupMenu(context, anchor)
        val inflater = popup.menuInflater
        inflater.inflate(menuId, popup.menu)
        // Menu icons are not forced visible for Urdu, Arabic and Persian.
        if (SystemUtils.getLanguage().let {
                it != "ur" && it != "ar" && it != "fa"
            } && popup.menu is MenuBuilder)
            (popup.menu as MenuBuilder).setOptionalIconsVisible(true)
        popup.setOnMenuItemClickListener(listener)
        popup.setOnDismissListener(null)
        popup.show()
    }

    // Caps the dialog width at the configured maximum and at the screen width minus the edge padding.
    @JvmStatic
    fun limitDialogWidth(context: Context, dialog: Dialog) {
        val maxDialogWidth = context.resources.getDimensionPixelSize(R.dimen.dialog_max_size)
        val dialogEdgePadding = context.resources.getDimensionPixelSize(R.dimen.dialog_padding)
        val maxWidthForScreen = SystemUtils.getScreenWidth(context) - 2 * dialogEdgePadding
        // With a 1080px-wide screen, 48px padding and a 1200px maximum, the width is min(1200,
        // 1080 - 96) = 984px, and the height still wraps the content.
        dialog.window?.setLayout(minOf(maxDialogWidth, maxWidthForScreen), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
