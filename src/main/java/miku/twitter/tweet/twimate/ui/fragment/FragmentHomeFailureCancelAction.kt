/*
 * Singleton zero-argument function for a failure cancel; invoking it does nothing.
 */
package miku.twitter.tweet.twimate.ui.fragment

object FragmentHomeFailureCancelAction : () -> Unit {
    override fun invoke() {
    }
}
