/*
 * Tests listing a storage folder against a local HTTP server that serves a temporary directory. A
 * queue of canned answers is served before the real listing. Each test builds a ListTask for the
 * docs folder and runs it on the test thread. BackoffSender's sleeper is swapped for one that only
 * counts, so retries cost no time and can be checked. The tests cover paging with a page size, a
 * retry after a 503, and failures on a 404 and on a 200 whose body is not JSON.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.App;
import com.google.firebase.storage.StorageServer;
import com.google.firebase.storage.d_2;
import com.google.firebase.storage.h;
import com.google.firebase.storage.k_2;
import com.google.firebase.storage.q_2;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayDeque;
import java.util.List;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retry.BackoffSender;

/**
 * Robolectric supplies the Android application that the App is built from.
 */
@RunWith(RobolectricTestRunner.class)
public final class ListTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    // Answers ("503 body") the server gives before the folder listing.
    private final ArrayDeque<String> answers = new ArrayDeque<>();
    /**
     * Kept so tearDown can restore the static sleeper, which every BackoffSender shares.
     */
    private final BackoffSender.Sleeper realSleeper = BackoffSender.sleeper;
    /**
     * Counts retry waits, since the swapped sleeper never really sleeps.
     */
    private int sleeps;
    private HttpServer server;
    private d_2 storage;

    @Before
    public void setUp() throws IOException {
        // Three files directly in docs, one in a docs subfolder and one at the root, so the docs
        // listing must leave out top.txt and give sub as a prefix.
        for (String name : new String[] {"docs/a.txt", "docs/b.txt", "docs/c.txt", "docs/sub/d.txt",
                "top.txt"}) {
            File file = new File(tmp.getRoot(), name);
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        final StorageServer folder = new StorageServer(tmp.getRoot());
        // Port 0 takes any free port on the loopback address; backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/o", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Each request uses up at most one canned answer; once the queue is empty,
                // requests reach the folder server.
                String answer = answers.poll();
                if (answer == null) {
                    folder.handle(exchange);
                    return;
                }
                // An answer is three digits, a space, then the body; e.g. "503 busy" sends status
                // 503 with body "busy".
                byte[] body = answer.substring(4).getBytes("UTF-8");
                exchange.sendResponseHeaders(Integer.parseInt(answer.substring(0, 3)), body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        // Points the storage client at the local server's host and its chosen port.
        storage = new d_2(new App(RuntimeEnvironment.getApplication()),
                server.getAddress().getHostString(), server.getAddress().getPort());
        // A static field, so the swap reaches every BackoffSender until tearDown puts the real one
        // back.
        BackoffSender.sleeper = new BackoffSender.Sleeper() {
            @Override
            public void sleep(int millis) {
                sleeps++;
            }
        };
    }

    @After
    public void tearDown() {
        BackoffSender.sleeper = realSleeper;
        // Delay 0 stops the server at once.
        server.stop(0);
    }

    private Task<h> list(Integer maxResults, String pageToken) {
        TaskCompletionSource<h> source = new TaskCompletionSource<>();
        // run() works on this thread, so the task must already be complete when it returns.
        new ListTask(new q_2(storage, "docs"), maxResults, pageToken, source).run();
        assertTrue(source.getTask().isComplete());
        return source.getTask();
    }

    /**
     * Joins the references' paths with single spaces; an empty list gives "".
     */
    private static String paths(List<q_2> refs) {
        StringBuilder out = new StringBuilder();
        for (q_2 ref : refs) {
            out.append(ref.path).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void listsFolderPageByPage() {
        // With two per page, the first page has a.txt and b.txt and no subfolder yet.
        h first = list(2, null).getResult();
        assertEquals("docs/a.txt docs/b.txt", paths(first.items));
        assertEquals("", paths(first.prefixes));
        // The first page's token continues the listing: the last file and the subfolder, and then
        // no further token.
        h second = list(2, first.pageToken).getResult();
        assertEquals("docs/c.txt", paths(second.items));
        assertEquals("docs/sub", paths(second.prefixes));
        assertNull(second.pageToken);
        // No waits happen when every answer succeeds.
        assertEquals(0, sleeps);
    }

    @Test
    public void retriesServerErrorsAndFailsOnOthers() {
        // The 503 is retryable, so after one counted wait the retry reaches the folder and lists
        // all three files.
        answers.add("503 busy");
        assertEquals("docs/a.txt docs/b.txt docs/c.txt", paths(list(null, null).getResult().items));
        assertEquals(1, sleeps);

        // A 404 is not retried: the task fails at once with that status and the body as the
        // cause's message.
        answers.add("404 {\"error\":\"not found\"}");
        Task<h> missing = list(null, null);
        assertFalse(missing.isSuccessful());
        assertEquals(404, ((k_2) missing.getException()).httpResultCode);
        assertEquals("{\"error\":\"not found\"}", missing.getException().getCause().getMessage());

        // The 200 passes as a request success, so the failure comes from parsing the body, with no
        // retry, leaving sleeps at 1.
        answers.add("200 not json");
        Task<h> garbled = list(null, null);
        assertFalse(garbled.isSuccessful());
        assertTrue(garbled.getException().getCause() instanceof JSONException);
        assertEquals(1, sleeps);
    }
}
