/*
 * Singleton click listener with an empty handler, so clicks do nothing.
 */
package miku.twitter.tweet.twimate.ui.fragment

import android.view.View

object FragmentHomeClickListener : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
