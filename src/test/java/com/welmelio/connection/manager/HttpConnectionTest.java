/*
 * Runs HttpConnection against a JDK HttpServer on a free local port with three routes. One echoes
 * the request body back as JSON, one fails with status 500, and one answers after 1.5 seconds. A
 * shared listener records the start, complete, error and finish callbacks as strings in events.
 * awaitFinish pumps the main looper until the connection is no longer requested, so the callbacks
 * posted there run and their order can be compared.
 */
package com.welmelio.connection.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The connection layer's rules, against a small local HTTP server. */
@RunWith(RobolectricTestRunner.class)
public class HttpConnectionTest {
    /** The reply shape: the server echoes the form body it received as the status. */
    public static class Echo {
        /**
         * Filled from the echoed JSON, so for the body pagina=1 this reads pagina=1.
         */
        String status;
    }

    private HttpServer http;
    private final List<String> events = new ArrayList<String>();
    private final Context context = RuntimeEnvironment.getApplication();

    private final ConnectionListener listener = new ConnectionListener() {
        public void onConnectionStart(HttpConnection c) { events.add("start"); }
        public void onConnectionHeader(HttpConnection c, Map<String, List<String>> h) { }
        public void onConnectionResponse(HttpConnection c, int status) { }
        public void onConnectionComplete(HttpConnection c, Object r) { events.add("complete " + ((Echo) r).status); }
        public void onConnectionError(HttpConnection c, Exception e, int code) { events.add("error " + code); }
        public void onConnectionFinish(HttpConnection c) { events.add("finish"); }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which connection reads back from the server's
        // address.
        http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/echo", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] out = ("{\"status\":\"" + body + "\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(out); }
        });
        http.createContext("/fail", ex -> { ex.sendResponseHeaders(500, -1); ex.close(); });
        http.createContext("/slow", ex -> {
            try { Thread.sleep(1500); } catch (InterruptedException ignored) { }
            ex.sendResponseHeaders(200, 2);
            try (OutputStream o = ex.getResponseBody()) { o.write("{}".getBytes()); }
        });
        http.start();
    }

    @After
    public void stopServer() {
        http.stop(0);
    }

    private HttpConnection connection(String path) {
        HttpConnection c = new HttpConnection(context, null, "http://localhost:" + http.getAddress().getPort() + path, null);
        c.addConnectionListener(listener);
        c.setMethod(HttpConnection.Method.POST);
        return c;
    }

    private void awaitFinish(HttpConnection c) {
        // Waits 10 seconds at most. Idling the main looper on each pass is what lets the
        // connection's callbacks run, and the final assert fails the test if the connection is
        // still requested.
        long end = System.currentTimeMillis() + 10000;
        while (c.isRequested() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertFalse(c.isRequested());
    }

    @Test
    public void paramsAreReplacedAndTheSameInstanceIsRequestedAgain() {
        HttpConnection c = connection("/echo");
        c.addRequestParam("pagina", "1");
        // The null-valued texto never reaches the body. The later pagina=2 replaces pagina=1
        // instead of adding a second pair, as the echoed statuses show.
        c.addRequestParam("texto", null);
        c.request(Echo.class);
        assertEquals("start", events.get(0));
        assertTrue(c.isRequested());
        awaitFinish(c);
        c.addRequestParam("pagina", "2");
        c.request(Echo.class);
        awaitFinish(c);
        assertEquals(List.of("start", "complete pagina=1", "finish", "start", "complete pagina=2", "finish"), events);
        assertEquals("pagina=2", ((Echo) c.getResponse()).status);
    }

    @Test
    public void cancelledCallsReportNothingAndCancelAllReachesTheContextsCalls() throws Exception {
        HttpConnection c = connection("/slow");
        c.request(Echo.class);
        // Cancelling right after the request clears the requested state at once. The 2 second
        // sleep below lets the slow replies arrive, and neither connection reports complete or
        // finish.
        c.cancel();
        assertFalse(c.isRequested());
        HttpConnection other = connection("/slow");
        other.request(Echo.class);
        // cancelAll with the same context also stops a connection that was never cancelled by
        // itself.
        ConnectionManager.instance.cancelAll(context);
        assertFalse(other.isRequested());
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("start", "start"), events);
        assertNull(c.getResponse());
    }

    @Test
    public void errorCodesAreTheHttpStatusOrNoNetwork() throws Exception {
        HttpConnection c = connection("/fail");
        c.request(Echo.class);
        awaitFinish(c);
        assertEquals(500, c.getErrorCode());
        // Here the listener goes to the constructor instead of addConnectionListener, and the
        // events show it is called the same way.
        HttpConnection down = new HttpConnection(context, null, "http://localhost:1/api", listener);
        // The call to port 1 is expected to fail to connect. The short retry delays keep the test
        // quick, and the code reported is NO_NETWORK, which the events record as -1000.
        down.setRetries(new long[] {10, 10});
        down.request(Echo.class);
        awaitFinish(down);
        assertEquals(HttpConnection.NO_NETWORK, down.getErrorCode());
        assertEquals(List.of("start", "error 500", "finish", "start", "error -1000", "finish"), events);
    }
}
