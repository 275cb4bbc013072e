/*
 * Zero-argument callback that hides the soft keyboard for the given view, looking up the activity
 * through the home fragment at the moment it is invoked.
 */
package miku.twitter.tweet.twimate.ui.fragment

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.media.SystemUtils

class FragmentHomeFeedbackCancelAction(
    val customView: View,
    activity: FragmentActivity,
    val home: FragmentHome
) : () -> Unit {
    override fun invoke() {
        SystemUtils.hideKeyboard(home.lifecycleActivity, customView)
    }
}
