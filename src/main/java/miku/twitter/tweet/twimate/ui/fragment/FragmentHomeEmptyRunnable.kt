/*
 * Singleton Runnable whose run does nothing, usable wherever a no-op task fits.
 */
package miku.twitter.tweet.twimate.ui.fragment

object FragmentHomeEmptyRunnable : Runnable {
    override fun run() {
    }
}
