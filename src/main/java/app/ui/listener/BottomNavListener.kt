/*
 * Handles taps on MainActivity's bottom navigation by switching between the download and home
 * fragments and updating the toolbar menu items to match. Each branch logs analytics events, calls
 * activity.switchFragment, and shows the ad menu item when the user prefs report no purchase. The
 * download branch also removes a badge from the second navigation item and sets the download menu
 * item's icon from the fragment's mode. The home branch hides that item instead. Both branches
 * reset activity.downloadSelected, which the home branch reads before it clears it.
 */
package app.ui.listener

import android.view.MenuItem
import android.view.View
import app.res.id.ViewIds
import app.analytics.Analytics
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import miku.twitter.tweet.twimate.twittervideodownloader.R
import miku.twitter.tweet.twimate.ui.activity.MainActivity
import miku.twitter.tweet.twimate.ui.fragment.FragmentDownload
import miku.twitter.tweet.twimate.ui.fragment.FragmentHome

class BottomNavListener(private val activity: MainActivity) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.menu_download -> {
                Analytics.getInstance()?.logEvent("downloads_tab_click", null)
                //广告分析
                Analytics.getInstance()?.logEvent("ad_tab_come_downloads", null)

                // The !! throws if the activity has no download fragment yet, so the fragment must
                // exist before this tab can be chosen.
                val fragment: FragmentDownload = activity.getDownloadFragment()!!
                activity.switchFragment(fragment)
                if (!activity.getUserPrefs().alReadyBuy) {
                    val adDownloadMenuItem: MenuItem? = activity.adMenuItem
                    if (adDownloadMenuItem != null) {
                        adDownloadMenuItem!!.setVisible(true)
                    }
                }


                val downloadFragment: FragmentDownload? = activity.getDownloadFragment()
                if (downloadFragment != null) {
                    // Takes the menu view, which is the BottomNavigationView's first child, and
                    // then the item at index 1. This assumes the download tab is the second item,
                    // so reordering the menu changes which item loses its badge.
                    val bottomNavigationMenuView: BottomNavigationMenuView = (activity.findCachedViewById(ViewIds.bottom_navigation) as BottomNavigationView) //bottom navigation view
                            .getChildAt(0) as BottomNavigationMenuView
                    val bottomNavigationItemView: BottomNavigationItemView = bottomNavigationMenuView.getChildAt(1) as BottomNavigationItemView
                    // The badge is looked up by id inside the item view and removed once the tab
                    // opens. When no badge is present, this step is skipped.
                    val count: View? = bottomNavigationItemView.findViewById(R.id.badge_notification)
                    if (count != null) {
                        bottomNavigationItemView.removeView(count)
                    }
                    val menuItem: MenuItem? = activity.getDownloadMenuItem()
                    if (menuItem != null) {
                        // In list mode the menu item gets the stream icon; otherwise it gets the
                        // compact icon.
                        if (downloadFragment.isListMode) {
                            menuItem.setIcon(R.drawable.ic_stream_view_black_24dp)
                        } else {
                            menuItem.setIcon(R.drawable.ic_compact_view_black_24dp)
                        }
                        menuItem.setVisible(true)
                    }
                }

                activity.downloadSelected = false
            }
            R.id.menu_home -> {
                // This reads the flag before the end of this branch clears it.
                if (!activity.downloadSelected) {
                    Analytics.getInstance()!!.logEvent("ad_tab_come_home")
                }
                Analytics.getInstance()!!.logEvent("home_tab_click")
                Analytics.getInstance()!!.sendNewUserEvent("home_tab_click")
                val fragment: FragmentHome = activity.getHomeFragment()!!
                activity.switchFragment(fragment)
                val downloadMenuItem: MenuItem? = activity.getDownloadMenuItem()
                downloadMenuItem?.setVisible(false)

                if (!activity.getUserPrefs().alReadyBuy) {
                    val adHomeMenuItem: MenuItem? = activity.adMenuItem
                    if (adHomeMenuItem != null) {
                        adHomeMenuItem!!.setVisible(true)
                    }
                }

                // Clearing the flag on every home selection means the extra events above fire on
                // the next home tap unless something sets it first.
                activity.downloadSelected = false
            }
        }
        // Returning true for every id, including unmatched ones, makes the view mark the tapped
        // item as selected.
        return true
    }
}
