/*
 * Error handler paired with GifGalleryInserter when message 999 finishes a post that is not
 * retrying; formats the throwable.
 */
package app.download.status

import io.reactivex.functions.Consumer

// 数据库更新失败
internal class UpdateStatusFailureLogger private constructor() : Consumer<Throwable> {
    override fun accept(th: Throwable?) {
        val s = "update finish status error $th"
    }

    companion object {
        val instance = UpdateStatusFailureLogger()
    }
}
