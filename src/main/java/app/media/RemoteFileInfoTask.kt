/*
 * Fetches a remote file's size, type and disposition with a HEAD request, so no body is
 * downloaded. call() returns null for an empty URL, for any answer other than 200 and for any
 * exception. Otherwise it wraps the three header values in a LongHolder. The connection is
 * disconnected in every case.
 */
package app.media

import android.text.TextUtils
import app.urlcheck.LongHolder
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.concurrent.Callable

class RemoteFileInfoTask<V>(private val url: String?) : Callable<LongHolder?> {
    override fun call(): LongHolder? {
        // An empty or null URL returns before any connection is opened, so the finally block has
        // nothing to close.
        if (TextUtils.isEmpty(url)) return null
        var connection: URLConnection? = null
        try {
            val netUrl = URL(url)
            connection = netUrl.openConnection()
            (connection as HttpURLConnection).apply {
                requestMethod = "HEAD"
                connectTimeout = 10000
                connect()
                // Only an exact 200 yields a result, so 206 or 204 answers give null like errors
                // do.
                return if (responseCode == HttpURLConnection.HTTP_OK) {
                    LongHolder(
                        connection.getHeaderField("Content-Length").let {
                            // A missing length, as in a chunked answer, or one that does not
                            // parse as a number is reported as 0.
                            it?.toLongOrNull() ?: 0
                        },
                        connection.getHeaderField("Content-Type"),
                        connection.getHeaderField("Content-Disposition")
                    )
                } else
                    null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            (connection as? HttpURLConnection)?.disconnect()
        }
        // Reached only after an exception, since both branches of the response check return from
        // inside apply.
        return null
    }
}
