/*
 * Checks JsonRequestCallback's handling: conversion of a successful answer, failure on 404 and
 * 503, retries after read timeouts, and DEFAULT-mode caching with ETag revalidation. Requests go
 * either through Api.get to the shared BackendServer or to a local HttpServer built by serve,
 * whose handler counts hits and can delay the first requests. The ResultCallback stores the
 * converted body or the failure message, and await polls the main looper until one of them is set.
 */
package unnamed;

import static org.junit.Assert.*;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.JsonConvert;
import com.lzy.okgo.request.GetRequest;
import com.sun.net.httpserver.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import server.BackendServer;

/** AbstractRequestCallback's rules, run through JsonRequestCallback (Api). */
@RunWith(RobolectricTestRunner.class)
public class JsonRequestCallbackTest {
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private BackendServer backend;
    private HttpServer scripted;
    /**
     * Counts every request the scripted server receives, retries included; the slow check compares
     * against it, so it decides which requests are delayed.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private Map<String, Object> body;
    private String fail;

    private final ResultCallback<Map<String, Object>> callback = new ResultCallback<Map<String, Object>>() {
        public void onSuccess(Map<String, Object> data, String msg) { body = data; }
        public void onFail(String msg) { fail = msg; }
    };

    @Before
    public void setUp() throws Exception {
        backend = HomeMeViewTest.serve(data.getRoot());
    }

    @After
    public void tearDown() {
        backend.stop();
        if (scripted != null) scripted.stop(0);
        // Restores a plain client, because the timeout test installs one with a 300 ms read
        // timeout on the shared OkGo instance.
        OkGo.getInstance().setOkHttpClient(new OkHttpClient());
    }

    /** A server answering with `answer`; the first `slow` requests wait 1.5 s. Returns its URL. */
    private String serve(int slow, HttpHandler answer) throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the returned URL.
        scripted = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets a retry be served while an earlier request is still sleeping.
        scripted.setExecutor(Executors.newCachedThreadPool());
        scripted.createContext("/", exchange -> {
            if (hits.incrementAndGet() <= slow) {
                try { Thread.sleep(1500); } catch (InterruptedException ignored) { }
            }
            answer.handle(exchange);
            exchange.close();
        });
        scripted.start();
        return "http://127.0.0.1:" + scripted.getAddress().getPort() + "/api/x";
    }

    private static void reply(HttpExchange exchange, int code, String json) throws IOException {
        // A length of -1 sends headers with no body, as the 304 answer needs.
        exchange.sendResponseHeaders(code, json.isEmpty() ? -1 : json.length());
        if (!json.isEmpty()) exchange.getResponseBody().write(json.getBytes());
    }

    private void await() throws Exception {
        HomeMeViewTest.await(() -> body != null || fail != null);
    }

    private void get(String url, CacheMode mode, int retryCount) {
        GetRequest<Map<String, Object>> request = OkGo.get(url);
        new JsonRequestCallback<>(request.cacheMode(mode).retryCount(retryCount).converter(new JsonConvert<>(Map.class)), callback).start();
    }

    @Test
    public void successConvertedWithDefaultsWrittenBackAndOneExecution() throws Exception {
        new File(data.getRoot(), "api").mkdirs();
        Files.write(new File(data.getRoot(), "api/user.json").toPath(), "{\"name\":\"Ann\"}".getBytes());
        JsonRequestCallback<Map<String, Object>> rc = Api.get("api/user", Collections.singletonMap("day", "3"), Map.class, callback);
        await();
        assertEquals("Ann", body.get("name"));
        // The cache key is the backend base URL plus the path and the query built from the params
        // map.
        assertEquals(backend.baseUrl() + "api/user?day=3", rc.request.getCacheKey());
        assertEquals(CacheMode.NO_CACHE, rc.request.getCacheMode());
        // A second execution of the same call is refused with OkHttp's Already executed message.
        Throwable again = assertThrows(Throwable.class, rc::executeCall);
        assertEquals("Already executed!", again.getMessage());
    }

    @Test
    public void notFoundAndServerErrorAreNotConverted() throws Exception {
        // No api/none.json exists, so the backend answers not found.
        Api.get("api/none", null, Map.class, callback);
        await();
        assertNotNull(fail);
        fail = null;
        get(serve(0, exchange -> reply(exchange, 503, "{\"name\":\"Ann\"}")), null, 0);
        await();
        assertNotNull(fail);
        assertNull(body);
    }

    @Test
    public void timeoutRetriedUpToRetryCount() throws Exception {
        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder().readTimeout(300, TimeUnit.MILLISECONDS).build());
        // Read timeout 300 ms and a 1.5 s sleep on the first two hits: retryCount 1 allows two
        // attempts, both time out, so the call fails after 2 hits.
        String url = serve(2, exchange -> reply(exchange, 200, "{\"name\":\"Ann\"}"));
        get(url, null, 1);
        await();
        assertNotNull(fail);
        assertEquals(2, hits.get());
        fail = null;
        // With hits back at 0, the next two attempts are slow again; retryCount 2 allows three,
        // and the third answers, giving 3 hits and a body.
        hits.set(0);
        get(url, null, 2);
        await();
        assertEquals("Ann", body.get("name"));
        assertEquals(3, hits.get());
    }

    @Test
    public void defaultModeCachesByHeadersAndRevalidates() throws Exception {
        String url = serve(0, exchange -> {
            if ("\"v1\"".equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
                reply(exchange, 304, "");
            } else {
                exchange.getResponseHeaders().set("ETag", "\"v1\"");
                exchange.getResponseHeaders().set("Cache-Control", "max-age=60");
                reply(exchange, 200, "{\"name\":\"Ann\"}");
            }
        });
        get(url, CacheMode.DEFAULT, 0);
        await();
        // The first answer carries an ETag and max-age, so CacheManager keeps an entry under the
        // URL.
        assertNotNull(CacheManager.getInstance().get(url));
        body = null;
        get(url, CacheMode.DEFAULT, 0);
        await();
        assertEquals("Ann", body.get("name"));
        // The second call still reaches the server, sends If-None-Match with v1, gets 304, and the
        // callback receives the cached body.
        assertEquals(2, hits.get());
        // no-cache / no-store: not kept; modes other than DEFAULT keep every answer.
        assertNull(HeaderParser.createCacheEntity(Headers.of("Cache-Control", "no-store"), "x", CacheMode.DEFAULT, "k"));
        assertNotNull(HeaderParser.createCacheEntity(Headers.of(), "x", CacheMode.REQUEST_FAILED_READ_CACHE, "k"));
    }
}
