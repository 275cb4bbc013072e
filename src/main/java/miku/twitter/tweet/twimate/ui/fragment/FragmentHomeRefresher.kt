/*
 * Runnable that asks the main activity's home and download fragments to reload their ads, skipping
 * either fragment when it is null.
 */
package miku.twitter.tweet.twimate.ui.fragment

import miku.twitter.tweet.twimate.ui.activity.MainActivity

object FragmentHomeRefresher : Runnable {
    override fun run() {
        MainActivity.getActivity().getHomeFragment()?.showAdIfNeeded()
        MainActivity.getActivity().getDownloadFragment()?.loadDownloadsNativeAd()
    }
}
