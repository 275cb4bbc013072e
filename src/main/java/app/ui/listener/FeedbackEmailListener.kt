/*
 * Opens a prefilled feedback email from the settings screen. The body lists the app version, SDK
 * level, device model and network country code. The intent first targets a single mail app
 * package. If starting that activity throws, the package is cleared and a system chooser is shown
 * instead.
 */
package app.ui.listener

import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.TelephonyManager
import android.view.View
import miku.twitter.tweet.twimate.ui.activity.NewSettingsActivity

class FeedbackEmailListener(private val activity: NewSettingsActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val telephonyManager = activity
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // networkCountryIso comes from the current mobile network and can be an empty string when
        // none is known.
        val countryCode = telephonyManager.networkCountryIso
        val message = Intent(Intent.ACTION_SEND)
        message.setType("plain/text")
        // NEW_TASK lets the mail app open in a task of its own.
        message.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val toAddresses = arrayOf<String?>("feedback@support.example")
        message.putExtra(Intent.EXTRA_EMAIL, toAddresses)
        message.putExtra(Intent.EXTRA_SUBJECT, "(Downloader For Twitter)Feedback")
        // The body ends with the "Content:" label so that the user's own text follows it.
        val content = StringBuilder()
                .append("App Version: V1.01.20220111\n")
                .append("Android Version: ")
                .append(Build.VERSION.SDK).append("\n")
                .append("Phone Model: ")
                .append(Build.MODEL).append("\n")
                .append("CountryCode:").append(countryCode).append("\n")
                .append("Content:")
        message.putExtra(Intent.EXTRA_TEXT, content.toString())
        try {
            message.setPackage("com.google.android.gm")
            activity.startActivity(message)
        } catch (e: Exception) {
            // Gmail is missing: let the user pick any mail app.
            message.setPackage(null)
            val chooser = Intent.createChooser(message, "")
            activity.startActivity(chooser)
        }
    }

}
