/*
 * Collects dialog settings in mutable fields, then show() builds a MaterialDialog from them, shows
 * it and returns it.
 */
package miku.twitter.tweet.twimate.util

import android.content.Context
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.callbacks.onShow

/**
 * Builds and shows a material dialog with a custom view.
 */
class DialogHelperNew {
    var context: Context? = null
    var showCustomView = false
    var customView: View? = null
    var customViewRes: Int? = null
    var scrollable = false
    var cancelable = true
    var cancelOnTouchOutside = true
    private var showListener: OnShowListener? = null

    fun onShow(listener: OnShowListener) {
        showListener = listener
    }

    fun show(): MaterialDialog {
        // Throws when context has not been set before show().
        val dialog = MaterialDialog(context!!)
        // The custom view is added only when showCustomView is true.
        if (showCustomView) dialog.customView(customViewRes, customView, scrollable)
        dialog.cancelable(cancelable).cancelOnTouchOutside(cancelOnTouchOutside)
        // The listener is read when the show event fires, so one set after show() still runs.
        dialog.onShow { showListener?.onShow(it) }
        dialog.show()
        return dialog
    }

    interface OnShowListener {
        fun onShow(dialog: MaterialDialog) {}
    }
}
