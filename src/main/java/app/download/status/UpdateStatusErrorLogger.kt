/*
 * Error handler paired with UpdateStatusLogger on the retrying path of message 999; formats the
 * throwable.
 */
package app.download.status

import io.reactivex.functions.Consumer

// 数据库更新失败
internal class UpdateStatusErrorLogger private constructor() : Consumer<Throwable> {
    override fun accept(th: Throwable?) {
        val s = "update finish status error $th"
    }

    companion object {
        val instance = UpdateStatusErrorLogger()
    }
}
