/*
 * Zero-argument callback run when feedback is submitted: it logs the typed text as an analytics
 * event, shows a short confirmation toast, then hides the soft keyboard for the given view.
 */
package miku.twitter.tweet.twimate.ui.fragment

import android.text.Editable
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.analytics.Analytics
import app.media.SystemUtils
import app.player.view.ToastUtil
import miku.twitter.tweet.twimate.twittervideodownloader.R

class FragmentHomeFeedbackSubmitAction(
    val editable: Editable,
    val customView: View,
    val activity: FragmentActivity,
    val home: FragmentHome
) : () -> Unit {
    override fun invoke() {
        // The Editable is converted to a string only here, so the logged message is whatever the
        // user had typed at submission, not at construction.
        Analytics.getInstance().logEventWithParam("setting_rateus_feeback", "msg", editable.toString())
        ToastUtil.makeText(activity, R.string.feedback_toast, Toast.LENGTH_SHORT).show()
        SystemUtils.hideKeyboard(home.lifecycleActivity, customView)
    }
}
