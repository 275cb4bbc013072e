package app.download.status

import android.os.Message
import app.analytics.Analytics
import kotlin.jvm.internal.Ref
import org.apache.http.HttpResponse
import org.apache.http.client.config.RequestConfig
import org.apache.http.client.methods.HttpHead
import org.apache.http.impl.client.HttpClientBuilder

class UrlRedirectResolver(val host: UrlCheckPresenter, val url: String, val longUrl: Ref.ObjectRef<String>) : Runnable {

    override fun run() {
        val requestConfig = RequestConfig.custom().setConnectTimeout(1000).setSocketTimeout(
            1000
        ).setStaleConnectionCheckEnabled(
            true
        ).build()
        // Redirects are not followed, so the 301/302 response and its Location header are read
        // directly.
        val client = HttpClientBuilder.create().setDefaultRequestConfig(requestConfig).disableRedirectHandling().build()
        var httpHead: HttpHead? = null
        try {
            Analytics.getInstance().logEventWithParam("check_url", "result", "start_hash")
            Analytics.getInstance().sendNewUserEventWithParam("check_url", "result", "start_hash")
            httpHead = HttpHead(url)
            val response: HttpResponse = client.execute(httpHead)
            val statusCode: Int = response.statusLine.statusCode
            if (statusCode != 301 && statusCode != 302)
                longUrl.element = url
            else {
                val locations = response.getHeaders("Location")
                // A redirect with a Location header yields its first value; without one the
                // original URL is kept.
                longUrl.element = if (locations.isNullOrEmpty()) url else locations[0].value
            }
            // 106 carries the resolved URL
            val message: Message = host.messageHandler.obtainMessage(106, longUrl.element)
            host.messageHandler.sendMessage(message)
            // Returning here skips the failure message below; the finally block still aborts the
            // request and closes the client.
            return
        } catch (exception: Exception) {
            // Any failure, including the 1 s timeouts, keeps the original URL and ends in message
            // 109.
            longUrl.element = url
        } finally {
            httpHead?.abort()
            client.close()
        }
        // 109 is sent when the request failed
        host.messageHandler.sendEmptyMessage(109)
    }
}
