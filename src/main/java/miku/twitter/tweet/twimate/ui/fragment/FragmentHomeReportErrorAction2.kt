package miku.twitter.tweet.twimate.ui.fragment

/**
 * Callback that does nothing when invoked; one shared stateless instance.
 */
object FragmentHomeReportErrorAction2 : () -> Unit {
    override fun invoke() {
    }
}
