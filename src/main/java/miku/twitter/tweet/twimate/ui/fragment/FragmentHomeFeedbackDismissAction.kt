/*
 * Singleton zero-argument function for a feedback dismiss; invoking it does nothing.
 */
package miku.twitter.tweet.twimate.ui.fragment

object FragmentHomeFeedbackDismissAction : () -> Unit {
    override fun invoke() {
    }
}
