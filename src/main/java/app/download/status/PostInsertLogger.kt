/*
 * Success handler for downloadPost's post insert; formats the returned row id into a message.
 */
package app.download.status

import io.reactivex.functions.Consumer

internal class PostInsertLogger private constructor() : Consumer<Long> {
    override fun accept(in_: Long?) {
        val s = "insert or replace to database, id $in_"
    }

    companion object {
        val instance = PostInsertLogger()
    }
}
