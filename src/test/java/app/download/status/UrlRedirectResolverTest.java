/*
 * Checks that UrlRedirectResolver follows a short link one hop. A local server answers every path
 * with a 301 pointing at a status URL. The resolver must write that location into the shared
 * reference and queue a message 106, carrying it, on the presenter's handler.
 */
package app.download.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import kotlin.jvm.internal.Ref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlRedirectResolverTest {

    @Test
    public void aShortLinkIsHandedOnAsItsRedirectLocation() throws Exception {
        String location = "https://twitter.com/sample/status/1100000000000000001";
        // Port 0 lets the system pick a free loopback port, which is read back when the URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Location", location);
            exchange.sendResponseHeaders(301, -1);
            exchange.close();
        });
        server.start();
        try {
            UrlCheckPresenter presenter = new UrlCheckPresenter();
            Ref.ObjectRef<String> longUrl = new Ref.ObjectRef<>();
            // run is called on the test thread, so its result is in place once it returns.
            new UrlRedirectResolver(presenter, "http://127.0.0.1:" + server.getAddress().getPort() + "/abc", longUrl).run();

            assertEquals(location, longUrl.element);
            assertTrue(presenter.getMessageHandler().hasMessages(106, longUrl.element));
        } finally {
            server.stop(0);
        }
    }
}
