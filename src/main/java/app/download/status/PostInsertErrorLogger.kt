/*
 * Error handler for the post insert subscribed in downloadPost; it formats the throwable into a
 * message string.
 */
package app.download.status

import io.reactivex.functions.Consumer

internal class PostInsertErrorLogger private constructor() : Consumer<Throwable> {
    override fun accept(th: Throwable?) {
        val s = "insert or replace error $th"
    }

    companion object {
        val instance = PostInsertErrorLogger()
    }
}
