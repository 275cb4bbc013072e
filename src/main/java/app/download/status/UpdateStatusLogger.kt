/*
 * Success handler for finishPost's update on the retrying path of message 999; formats the
 * returned number.
 */
package app.download.status

import io.reactivex.functions.Consumer

// 数据库更新
internal class UpdateStatusLogger private constructor() : Consumer<Int> {
    override fun accept(in_: Int?) {
        val s = "update finish status $in_"
    }

    companion object {
        val instance = UpdateStatusLogger()
    }
}
