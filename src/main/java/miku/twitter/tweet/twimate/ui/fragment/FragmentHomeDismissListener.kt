/*
 * Singleton dismiss listener whose handler is empty, so dismissal triggers nothing.
 */
package miku.twitter.tweet.twimate.ui.fragment

import android.content.DialogInterface

object FragmentHomeDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
    }
}
