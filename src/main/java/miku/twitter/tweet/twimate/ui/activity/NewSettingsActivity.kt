/*
 * Builds the settings screen. onCreate copies stored preferences into the labels and check boxes
 * and gives each row its own click handler. The actions behind the rows are public methods: the
 * language picker, the rating prompt, the disclaimer, the download-location request, the feedback
 * form and the privacy page. Most of them log an analytics event and then show a dialog or start
 * another screen. The companion object wraps them as static launchers that take the activity.
 * onResume refreshes the storage and language labels, and permission results are passed on to
 * PermissionManager so its pending callback can run.
 */
package miku.twitter.tweet.twimate.ui.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.id.ViewIds
import app.analytics.Analytics
import app.config.AppConfig
import app.prefs.AppPrefs
import app.ui.listener.CoverCheckListener
import app.ui.listener.DisclaimerClickListener
import app.ui.listener.FeedbackEmailListener
import app.ui.listener.GifCheckListener
import app.ui.listener.LanguageClickListener
import app.ui.listener.PolicyClickListener
import app.ui.listener.QuickModeCheckListener
import app.ui.listener.RateClickListener
import app.ui.listener.StorageClickListener
import app.ui.dialog.DownloadOption
import app.ui.dialog.DialogHelper.showViewDialog
import app.player.view.ToastUtil
import app.media.SystemUtils
import app.media.Utils
import butterknife.ButterKnife
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import lib.permission.core.PermissionCallback
import lib.permission.core.PermissionManager
import app.rating.RateUsManager
import miku.twitter.tweet.twimate.App
import miku.twitter.tweet.twimate.twittervideodownloader.R

class NewSettingsActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned first thing in onCreate. onResume also reads it, which is safe because Android
     * calls onCreate first. Reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userPreferences: AppPrefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userPreferences = App.appComponent.settingsStoreProvider.get()
        setContentView(R.layout.activity_new_setting)
        // Binding has to come after setContentView, because it looks up views in the layout that
        // call inflates.
        ButterKnife.bind(this)

        findViewById<Toolbar>(ViewIds.toolbar).setTitle(R.string.settings)
        // The activity is the navigation listener and onClick finishes it, so the toolbar arrow
        // closes the screen.
        findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.language_layout).setOnClickListener(
            LanguageClickListener(
                this
            )
        )
        findViewById<TextView>(ViewIds.storage_tv2).setText(
            userPreferences.downloadDirectory
        )
        findViewById<ConstraintLayout>(ViewIds.storage_layout).setOnClickListener(
            StorageClickListener(
                this
            )
        )
        // The safe call means that if this check box is not found, the update is skipped instead
        // of throwing.
        findViewById<CheckBox>(ViewIds.quick_mode_check)?.setChecked(
            userPreferences.quickDownloadMode
        )
        findViewById<ConstraintLayout>(ViewIds.quick_mode_layout).setOnClickListener(
            QuickModeCheckListener(
                this
            )
        )
        findViewById<CheckBox>(ViewIds.cover_check)?.setChecked(
            userPreferences.downloadVideoCover
        )
        findViewById<ConstraintLayout>(ViewIds.cover_layout).setOnClickListener(
            CoverCheckListener(
                this
            )
        )
        findViewById<CheckBox>(ViewIds.setting_gif_check)?.setChecked(
            userPreferences.downloadVideoToGif
        )
        findViewById<ConstraintLayout>(ViewIds.setting_gif_layout).setOnClickListener(
            GifCheckListener(
                this
            )
        )
        findViewById<ConstraintLayout>(ViewIds.rate_layout).setOnClickListener(
            RateClickListener(
                this
            )
        )
        findViewById<ConstraintLayout>(ViewIds.feedback_layout).setOnClickListener(
            FeedbackEmailListener(
                this
            )
        )
        findViewById<ConstraintLayout>(ViewIds.policy_layout).setOnClickListener(
            PolicyClickListener(
                this
            )
        )
        findViewById<ConstraintLayout>(ViewIds.disclaimer_layout).setOnClickListener(
            DisclaimerClickListener(
                this
            )
        )
        findViewById<TextView>(ViewIds.version_tv2).setText("V1.01.20220111")
    }

    /**
     * Opens a single-choice list with the stored language preselected. Choosing a different entry
     * saves the index, switches the app locale and relaunches the main screen through
     * MainActivity.
     */
    fun setLanguage() {
        Analytics.getInstance().logEvent("setting_language_click")
        val utils = Utils.getInstance(App.instance)
        val currentLanguage = utils.getLanguageIndex()
        // Records whether a different language was chosen, so the dismiss listener logs a cancel
        // event only when none was.
        var selected = false
        // The click event above is logged even when this returns early for a closing activity.
        if (isFinishing) {
            return
        }
        val dialog = MaterialDialog(this).show {
            title(R.string.setting_language_title)
            listItemsSingleChoice(
                R.array.language_options,
                initialSelection = currentLanguage
            ) { _, index, _ ->
                val utils = Utils.getInstance(App.instance)
                val editor = utils.preferences.edit()
                // The index is stored even when it equals the current one. For example, current 2
                // and chosen 2 saves 2, changes no locale, and is logged as a cancel when the
                // dialog is dismissed.
                editor.putInt("language_select", index)
                editor.commit()
                if (currentLanguage != index) {
                    try {
                        // Index 0 means the system locale. Other indexes are looked up in
                        // AppConfig.locales, and a null result applies no locale, although the
                        // saved index stays.
                        if (index == 0) {
                            Utils.persistLocale(App.instance, App.systemLocale)
                            Utils.applyLocale(App.instance, App.systemLocale)
                            // The locale is persisted before it is applied. An exception anywhere
                            // in this block is caught and ignored, and the selection is still
                            // counted as made below.
                            MainActivity.getActivity().launch(App.instance)
                        } else {
                            val locale = AppConfig.locales[index]
                            if (locale != null) {
                                Utils.persistLocale(App.instance, locale)
                                Utils.applyLocale(App.instance, locale)
                                MainActivity.getActivity().launch(App.instance)
                            }
                        }
                    } catch (e: Exception) {
                    }
                    selected = true
                    Analytics.getInstance().logEvent("setting_language_select_click")
                }
            }
            positiveButton(R.string.setting_language_choose)
            setOnDismissListener {
                if (!selected) {
                    Analytics.getInstance().logEvent("setting_language_select_cancle")
                }
            }
        }
        // Width is the screen width minus dialog_padding on each side, with height wrapping the
        // content. For example, a 1080 px screen and 48 px of padding give 1080 − 96 = 984 px.
        val window = dialog.window
        val dialogPadding =
            MainActivity.getActivity().resources.getDimensionPixelSize(R.dimen.dialog_padding)
        val width = SystemUtils.getScreenWidth(this) - dialogPadding * 2
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * RateUsManager shows the prompt and reports back through the listener. A rating other than
     * exactly 5 also opens the feedback form. A value such as 3.5 matches no star event but still
     * goes to feedback.
     */
    fun showRateUsDialog() {
        Analytics.getInstance().logEvent("setting_rate_us_click")
        val rateUsManager = RateUsManager(this)
        rateUsManager.requestRating(object : RateUsManager.RateUsListener {
            override fun onRate(f: Float) {
                if (f == 5.0f) {
                    Analytics.getInstance().logEvent("setting_rateus_rate_click_5")
                } else {
                    if (f == 4.0f) {
                        Analytics.getInstance().logEvent("setting_rateus_rate_click_4")
                    } else if (f == 3.0f) {
                        Analytics.getInstance().logEvent("setting_rateus_rate_click_3")
                    } else if (f == 2.0f) {
                        Analytics.getInstance().logEvent("setting_rateus_rate_click_2")
                    } else if (f == 1.0f) {
                        Analytics.getInstance().logEvent("setting_rateus_rate_click_1")
                    }
                    // Anything below five stars opens the feedback dialog
                    launchFeedback(this@NewSettingsActivity)
                }
            }

            override fun onLater() {
                Analytics.getInstance().logEvent("setting_rateus_later_click")
            }

            override fun onDialogShown() {
                Analytics.getInstance().logEvent("setting_rateus_show")
            }
        })
    }

    /**
     * Shows the disclaimer layout in an AlertDialog that touches outside it cannot close. Only the
     * cancel button or the back key dismiss it.
     */
    fun showDisclaimerDialog() {
        Analytics.getInstance().logEvent("setting_disclaimer_click")
        if (isFinishing) {
            return
        }
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_disclaimer_new, null, false)
        val cancelButton = view.findViewById<TextView>(R.id.cancel_button)
        val builder = AlertDialog.Builder(this)
        builder.setView(view)
        val alertDialog = builder.create()
        cancelButton.setOnClickListener(View.OnClickListener {
            // Makes a tap on an already dismissed dialog do nothing.
            if (!alertDialog.isShowing()) return@OnClickListener
            alertDialog.dismiss()
        })
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss()
            }
            // Returning false leaves the key event unconsumed, so default handling still runs
            // after the dismiss.
            false
        }
        // The window is styled and sized after show(). Width is the screen minus 48dp on each
        // side, so at 3x density a 1080 px screen gives 1080 − 288 = 792 px. Any exception,
        // including a null window from the !!, is caught and the dialog keeps its default size.
        alertDialog.show()
        try {
            var dialogWindow: Window = alertDialog.window!!
            dialogWindow.setBackgroundDrawableResource(R.drawable.shape_round_12_whitr)
            val dialogPadding = resources.getDimensionPixelSize(R.dimen.size_48dp)
            val width = SystemUtils.getScreenWidth(this) - dialogPadding * 2
            dialogWindow = alertDialog.window!!
            dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        } catch (e: Exception) {
        }
    }

    /**
     * Asks for both storage permissions through PermissionManager. Only when they are granted does
     * it open DownloadPathActivity, and a denial does nothing. onResume shows the new path when
     * the user comes back.
     */
    fun chooseDownloadLocation() {
        Analytics.getInstance().logEvent("setting_download_location_click")
        PermissionManager.getInstance().requestPermissions(this, arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE), object : PermissionCallback {
            override fun onDenied(permission: String) {}
            override fun onGranted() {
                val intent = Intent(
                    this@NewSettingsActivity,
                    DownloadPathActivity::class.java
                )
                startActivity(intent)
            }
        })
    }

    fun showFeedbackDialog() {
        val view =
            LayoutInflater.from(this).inflate(R.layout.dialog_feedback, null, false)
        // The input's Editable is captured now but read only when Submit is pressed, so the logged
        // text is whatever was typed by then.
        val text: Editable = (view.findViewById<View>(R.id.text_input) as EditText).text
        showViewDialog(
            this,
            R.string.feedback,
            view,
            DownloadOption(R.string.submit, {
                // Submit logs the message under the "msg" parameter and shows a thank-you toast.
                // Cancel and the final callback do nothing.
                Analytics.getInstance()
                    .logEventWithParam("setting_rateus_feeback", "msg", text.toString())
                ToastUtil.makeText(
                    this@NewSettingsActivity,
                    R.string.feedback_toast,
                    Toast.LENGTH_SHORT
                ).show()
            }),
            DownloadOption(R.string.cancel, {}),
            {}
        )
    }

    /**
     * Hands the policy address to any app that handles ACTION_VIEW. If no app can, startActivity
     * throws, and the exception is caught and printed.
     */
    fun openPrivacyPolicy() {
        Analytics.getInstance().logEvent("setting_privacy_click")
        try {
            startActivity(
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("https://privacy-policy.example/")
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This activity is registered here only as the toolbar navigation listener, so any click it
     * receives closes the screen.
     */
    override fun onClick(view: View?) {
        finish()
    }

    /**
     * Every menu item closes the screen, and returning true marks the selection as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Passing the result on lets PermissionManager call onGranted or onDenied for
        // chooseDownloadLocation. The request code is not passed along.
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Both labels are re-read here so changes made in DownloadPathActivity or in the language
        // dialog appear on return.
        findViewById<TextView>(ViewIds.storage_tv2).text = userPreferences.downloadDirectory
        // The stored index selects an entry of language_options and must lie within the array. For
        // example, a stored 2 shows the third entry.
        findViewById<TextView>(ViewIds.language_tv2).text =
            resources.getStringArray(R.array.language_options)[Utils.getInstance(App.instance).getLanguageIndex()]
    }

    companion object {
        @JvmStatic
        fun launchRateUs(activity: NewSettingsActivity) {
            activity.showRateUsDialog()
        }

        @JvmStatic
        fun launchLanguage(activity: NewSettingsActivity) {
            activity.setLanguage()
        }

        @JvmStatic
        fun launchDisclaimer(activity: NewSettingsActivity) {
            activity.showDisclaimerDialog()
        }

        @JvmStatic
        fun launchDownloadLocation(activity: NewSettingsActivity) {
            activity.chooseDownloadLocation()
        }

        fun launchFeedback(activity: NewSettingsActivity) {
            activity.showFeedbackDialog()
        }

        @JvmStatic
        fun launchPrivacyPolicy(activity: NewSettingsActivity) {
            activity.openPrivacyPolicy()
        }
    }
}
