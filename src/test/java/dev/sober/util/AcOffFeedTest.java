/*
 * Checks AcOffFeed.poll against a canned JSON body served from a loopback HttpServer. The body
 * must parse into a Snapshot of spots. A server error or unreadable data must keep the last good
 * spots and updatedAt. A poll within the interval must send no request, and reset must clear both
 * the snapshot and the interval timer. The local poll helper turns the callback into a
 * CompletableFuture and waits up to five seconds for it.
 */
package dev.sober.util;

import static java.util.concurrent.TimeUnit.*;
import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import dev.sober.util.AcOffFeed.Snapshot;
import dev.sober.util.AcOffFeed.Spot;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.Test;

class AcOffFeedTest {
    /**
     * code and body are volatile because the server's handler thread reads them while the test
     * thread changes them.
     */
    volatile int code = 200;
    /**
     * The body is written with single quotes, which are swapped for double quotes. The second
     * alert has no position object, so its expected Spot takes 12, 64, -30 from the coords string.
     */
    volatile String body = ("{'updatedAt':'t1','alerts':[{'region':'A','goliath':3,'newGoliath':5,"
        + "'oldGoliath':2,'test':true,'coords':'9 9 9','position':{'x':1,'y':2,'z':3}},"
        + "{'region':'B','goliath':4,'coords':'12 64 -30'}]}").replace('\'', '"');

    static Snapshot poll(AcOffFeed f, String url, int iv) throws Exception {
        CompletableFuture<Snapshot> r = new CompletableFuture<>();
        f.poll(url, iv, r::complete);
        return r.get(5, SECONDS);
    }

    @Test
    void pollsFeed() throws Exception {
        InetAddress lo = InetAddress.getLoopbackAddress();
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        HttpServer srv = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        AtomicInteger hits = new AtomicInteger();
        srv.createContext("/", ex -> {
            // hits counts requests, so the test can tell whether a poll within the interval
            // reached the server.
            hits.incrementAndGet();
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(code, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        srv.start();
        try {
            String url = new URI("http", null, lo.getHostAddress(), srv.getAddress().getPort(), "/", null, null).toString();
            AcOffFeed f = new AcOffFeed();
            Snapshot s = poll(f, url, 0);
            // Alert A maps to test true, newGoliath 5, oldGoliath 2 and position 1, 2, 3. Alert B
            // has only goliath 4, so its expected Spot shows 4 in both of those number slots.
            List<Spot> spots = List.of(new Spot(true, 5, 2, "A", "9 9 9", 1, 2, 3),
                new Spot(false, 4, 4, "B", "12 64 -30", 12, 64, -30));
            assertEquals("t1", s.updatedAt());
            assertEquals(spots, s.spots());
            assertNull(s.error());
            // snapshot() returns the very object that was passed to the callback.
            assertSame(s, f.snapshot());

            code = 500;
            s = poll(f, url, 0);
            assertEquals("Feed answered 500", s.error());
            assertEquals(spots, s.spots());
            code = 200;
            body = "not json";
            s = poll(f, url, 0);
            assertEquals("Feed sent unreadable data", s.error());
            assertEquals(spots, s.spots());
            assertEquals("t1", s.updatedAt());

            CompletableFuture<Snapshot> held = new CompletableFuture<>();
            // After three polls with interval 0, a poll with interval 60 sends no request and does
            // not call back within 300 ms, so hits stays at 3.
            f.poll(url, 60, held::complete);
            assertThrows(TimeoutException.class, () -> held.get(300, MILLISECONDS));
            assertEquals(3, hits.get());

            f.reset();
            assertSame(Snapshot.EMPTY, f.snapshot());
            // After reset, the poll with interval 60 goes out at once (hits becomes 4). Its spots
            // are empty because the body is still "not json" and reset dropped the old spots.
            s = poll(f, url, 60); // timer cleared too
            assertEquals(4, hits.get());
            assertEquals(List.of(), s.spots());
        } finally {
            srv.stop(0);
        }
    }

    @Test
    void badUrl() throws Exception {
        // A string that is not a URL gives an error and no spots.
        Snapshot s = poll(new AcOffFeed(), "not a url", 0);
        assertEquals("Invalid feed URL", s.error());
        assertEquals(List.of(), s.spots());
    }
}
