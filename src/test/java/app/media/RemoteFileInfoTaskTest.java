/*
 * Checks that RemoteFileInfoTask reports length 0 when the answer carries no Content-Length. A
 * local server answers every request with 200 and a content type, passing length -1, which
 * HttpServer takes as no body.
 */
package app.media;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteFileInfoTaskTest {

    @Test
    public void anAnswerWithoutALengthGivesLengthZero() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // A HEAD answer with no Content-Length, as a chunked download sends it.
            exchange.getResponseHeaders().add("Content-Type", "video/mp4");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.mp4";
            // call runs on the test thread, and its value holds the length the task read.
            assertEquals(0, new RemoteFileInfoTask<>(url).call().value);
        } finally {
            server.stop(0);
        }
    }
}
