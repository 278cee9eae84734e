/*
 * Starts one MockWebServer when the class loads and points the app's base address at it through a
 * system property. Tests call reset before each case, queue replies with answer, and read what the
 * app sent with sent. The static field means the property is set once, before RetrofitClient reads
 * it.
 */
package biz.obvadex.timetrackingmeals;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The one mock server that the app's RetrofitClient is pointed at, through "timetracking.url",
 * before the app first reads it.
 */
public final class Server {

    public static final MockWebServer server = start();

    private static MockWebServer start() {
        MockWebServer server = new MockWebServer();
        try {
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // RetrofitClient reads this only when it loads, so this class must load first, which every
        // test's setUp does by calling reset.
        System.setProperty("timetracking.url", "http://" + server.getHostName() + ":" + server.getPort());
        return server;
    }

    /** Forgets what an earlier test queued or sent. */
    public static void reset() throws InterruptedException {
        QueueDispatcher dispatcher = new QueueDispatcher();
        // A request with no queued answer gets a 404 instead of waiting.
        dispatcher.setFailFast(true);
        server.setDispatcher(dispatcher);
        while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) ;
    }

    public static void answer(int code, String body) {
        server.enqueue(new MockResponse().setResponseCode(code).setBody(body));
    }

    /** The next request the app sent, or null when it sent none. */
    public static RecordedRequest sent() throws InterruptedException {
        return server.takeRequest(0, TimeUnit.MILLISECONDS);
    }
}
