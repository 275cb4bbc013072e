/*
 * Exposes app settings and one-time UI flags kept in the given SharedPreferences as Kotlin
 * delegated properties. Each property passes a storage key and a fallback value to one of three
 * delegate factories. The property's type comes from that fallback value or from the factory used.
 */
package app.prefs

import android.content.SharedPreferences
import app.config.AppConfig
import app.prefs.property.intPreference
import app.prefs.property.preference
import app.prefs.property.stringPreference

class AppPrefs(preferences: SharedPreferences) {
    /**
     * The key strings are what persist on the device, not the property names. Renaming a key
     * leaves values saved under the old key unread, and several keys here already differ from
     * their property names.
     */
    var ratePrompted by preferences.preference("rate_prompted", false)
    var needPromptRate by preferences.preference("need_prompt_rate", false)
    /**
     * The L suffix makes this a Long property; an Int literal would change the type handed to the
     * delegate.
     */
    var firstTime by preferences.preference("first_time", 0L)
    var downloadSuccessFirst by preferences.preference("first_download", false)
    var alReadyBuy by preferences.preference("alreadybuy", false)
    var fiveStarShow by preferences.preference("five_show", false)
    var downloadCount by preferences.intPreference("download_finished_status", 0)
    var firstOpen by preferences.preference("first_dopen", false)
    /**
     * The type is declared as String; the value is stored under "ad_price".
     */
    var purchasePrice:String by preferences.stringPreference("ad_price", "")
    var fiveStarShowTime by preferences.preference("five_show_time", 0L)
    var shareAppShow by preferences.preference("shareapp", false)
    var shareAppTime by preferences.preference("share_time", 0L)
    var alReadyRate by preferences.preference("rate", false)
    var removeAdFirstShow by preferences.preference("buy_first_show", false)
    /**
     * Unlike the other show flags, this one defaults to true.
     */
    var removeAdSecondShow by preferences.preference("buy_second_show", true)
    var fiveStarSecondShow by preferences.preference("five_show_again", false)
    var removeAdPointshow1 by preferences.preference("remove_one", false)
    var removeAdPointshow2 by preferences.preference("remove_two", false)
    var lastPromotionTime by preferences.preference("download_inters", 0L)
    var showBiliTime by preferences.preference("show_billi", 0L)
    //下载目录
    var downloadDirectory by preferences.stringPreference("download_Location", AppConfig.DefaultPaths.defaultDownloadPath())
    //是否开启视频下载转gif
    var downloadVideoToGif by preferences.preference("download_Video_To_Gif", true)
    var quickDownloadMode by preferences.preference("quickDownloadMode", true)
    //是否开启封面下载
    var downloadVideoCover by preferences.preference("download_video_cover", false)
    //是否是新用户
    var newUser by preferences.preference("newUser", true)
    /**
     * Goes through intPreference, like downloadCount, with 0 as the fallback.
     */
    var videoRecentDuration by preferences.intPreference("videoRecentDuration",0)
    //记录当前显示计费
    var showBillingone by preferences.preference("show_one", false)
    var showBillingtwo by preferences.preference("show_two", false)
    var showBillingthree by preferences.preference("show_three", false)
}
