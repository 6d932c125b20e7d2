/*
 * Runs HttpApi calls end to end against a local MockWebServer. setUp starts the server, points the
 * JVM HTTP proxy at it, and initialises RetrofitManager with an app base under /oaweb/ and an
 * HttpUrlInterceptor whose brand base is /brandbase on the same server. Each test queues a reply
 * and makes a call with an Answer callback, then idles the Robolectric main looper until the
 * callback arrives. It then inspects both the decoded result and the request the server recorded.
 * tearDown restores the proxy properties and stops the server, so each test starts from what setUp
 * rebuilds.
 */
package com.dalrerio.oasmart.network;

import android.os.Looper;

import com.dalrerio.oasmart.model.LoginCheckEntity;
import com.dalrerio.oasmart.model.TemperatureMeasuredEntity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.RetrofitManager;
import com.htt.framelibrary.network.https.ResponseCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ConnectException;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Server calls through HttpApi, Retrofit and HttpResultHandler against a MockWebServer, set up the way
 * AppStartPresenter sets up RetrofitManager (app base URL plus the brand interceptor). Every other host is
 * sent to the MockWebServer through the JVM proxy, so no fixed host is reached.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {

    /**
     * The three system properties the JVM reads to choose an HTTP proxy. They are saved, set and
     * restored as one group.
     */
    private static final String[] PROXY_KEYS = {"http.proxyHost", "http.proxyPort", "http.nonProxyHosts"};

    /**
     * Each property's value from before setUp, or null when it was unset, indexed like PROXY_KEYS.
     */
    private final String[] savedProxy = new String[PROXY_KEYS.length];
    private MockWebServer server;
    private BasePresenter<Object> presenter;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // The proxy is the mock server itself. Its own host is listed as a non-proxy host, so
        // calls made straight to it are not looped back through the proxy.
        String[] proxy = {server.getHostName(), String.valueOf(server.getPort()), server.getHostName()};
        for (int i = 0; i < PROXY_KEYS.length; i++) {
            savedProxy[i] = System.getProperty(PROXY_KEYS[i]);
            System.setProperty(PROXY_KEYS[i], proxy[i]);
        }
        // Same wiring as the app: the first URL is the app base URL and the interceptor gets the
        // brand base URL, both on the mock server.
        RetrofitManager.initRetrofit(RuntimeEnvironment.getApplication(), server.url("/oaweb/").toString(), null,
                new HttpUrlInterceptor(server.url("/brandbase").toString()));
        presenter = new BasePresenter<>();
        // Attaching a view makes the presenter live. destroyedPresenterGetsNoCallback relies on
        // detachV undoing this.
        presenter.attachV(new Object());
    }

    @After
    public void tearDown() throws Exception {
        for (int i = 0; i < PROXY_KEYS.length; i++) {
            // System.setProperty rejects a null value, so a property that was unset before the
            // test is cleared instead.
            if (savedProxy[i] == null) System.clearProperty(PROXY_KEYS[i]);
            else System.setProperty(PROXY_KEYS[i], savedProxy[i]);
        }
        server.shutdown();
    }

    /** The login check posts its form fields to the app base URL and its upper-case reply arrives as the entity. */
    @Test
    public void checkUserLoginReplyArrivesAsEntity() throws Exception {
        server.enqueue(json("{\"SUCCESS\":true,\"DESC\":\"ok\",\"EXITCODE\":0,"
                + "\"LAUNCHER\":\"/img/start.png\",\"TARGET\":\"notice\",\"TIMELONG\":3}"));
        Answer answer = new Answer();
        // The arguments map onto the form fields checked below: 7 is the request code handed back,
        // 1001 the userid, 2 the logintype and 35 the unitid.
        HttpApi.checkUserLogin(presenter, 7, 1001L, "pw-enc", 2, 35, "device-1", answer);

        LoginCheckEntity entity = (LoginCheckEntity) answer.await().response;
        assertEquals(7, answer.requestCode);
        // Callbacks are delivered on the main looper, which is why await has to idle it.
        assertTrue(answer.onMainThread);
        assertTrue(entity.isSUCCESS());
        assertEquals("ok", entity.getDESC());
        assertEquals(0, entity.getEXITCODE());
        assertEquals("/img/start.png", entity.getLAUNCHER());
        assertEquals("notice", entity.getTARGET());
        assertEquals(3, entity.getTIMELONG());

        // The request is taken only after the answer arrived, so it is already recorded and a
        // one-second wait is enough.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/oaweb/mobile/checkAction.action", request.getPath());
        // Matching the whole body also fixes the order of the form fields.
        assertEquals("userid=1001&pswdenc=pw-enc&logintype=2&unitid=35&devicekey=device-1",
                request.getBody().readUtf8());
    }

    /** An HTTP error, an unreadable reply and a refused connection each reach onFail with their own code. */
    @Test
    public void failuresReachOnFailAsResponseThrowable() throws Exception {
        // An HTTP 500 keeps its status as the error code, and the message must name it.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("Internal Server Error"));
        HttpExceptionHandler.ResponseThrowable error = failureOf();
        assertEquals(500, error.code);
        assertTrue(error.message, error.message.contains("500"));
        assertTrue(error.getCause() instanceof HttpException);

        // Labelled as JSON but not JSON, so decoding fails. The code is PARSE_ERROR rather than an
        // HTTP status.
        server.enqueue(json("<html>gateway page</html>"));
        error = failureOf();
        assertEquals(HttpExceptionHandler.PARSE_ERROR, error.code);
        assertNotNull(error.message);

        // With the server stopped, the connection is refused. That maps to NETWORK_ERROR with the
        // ConnectException as its cause.
        server.shutdown();
        error = failureOf();
        assertEquals(HttpExceptionHandler.NETWORK_ERROR, error.code);
        assertNotNull(error.message);
        assertTrue(error.getCause() instanceof ConnectException);
    }

    /** Once the presenter's screen has gone (detachV), a reply that still comes back calls nothing. */
    @Test
    public void destroyedPresenterGetsNoCallback() throws Exception {
        server.enqueue(json("{\"SUCCESS\":true,\"EXITCODE\":0}"));
        Answer answer = new Answer();
        HttpApi.checkUserLogin(presenter, 7, 1001L, "pw-enc", 2, 35, "device-1", answer);
        // Waiting for the request proves the call is in flight before the view is detached. The
        // test therefore covers a reply arriving after detachV, not a call that never left.
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        presenter.detachV();

        // The looper is idled for half a second so that any late callback gets a chance to run.
        // None may.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(0, answer.calls);
    }

    /** A brand call, named on the fixed brand host, goes to the brand base URL with its path and query kept. */
    @Test
    public void brandCallGoesToBrandBaseUrl() throws Exception {
        // Brand replies use lower-case keys, unlike the upper-case login reply, and must still
        // decode into the entity.
        server.enqueue(json("{\"success\":true,\"list\":[{\"userName\":\"Li Ming\",\"temperature\":\"36.6\","
                + "\"measureTime\":\"08:05\"}]}"));
        Answer answer = new Answer();
        // 9 is the request code. 5 and 77 become depid and userid in the query.
        HttpApi.getChildTemperature(presenter, 9, 5L, 77L, answer);

        TemperatureMeasuredEntity.ResponseEntity entity = (TemperatureMeasuredEntity.ResponseEntity) answer.await().response;
        assertTrue(entity.isSuccess());
        assertEquals("Li Ming", entity.getList().get(0).getUserName());
        assertEquals("36.6", entity.getList().get(0).getTemperature());

        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        // The Host header names the mock server, which shows the interceptor rewrote the brand
        // host to the brand base URL. A call left on the brand host would have reached the server
        // through the proxy carrying that host instead.
        assertEquals(server.getHostName() + ":" + server.getPort(), request.getHeader("Host"));
        // The /brandbase prefix stays in front of the call's own path and query.
        assertEquals("/brandbase/mobile/unit/loadTodayStduentTemp?depid=5&userid=77", request.getPath());
    }

    /**
     * Makes one login check with request code 8 and returns its failure. The assertions confirm
     * the callback came back with that code and carried no response.
     */
    private HttpExceptionHandler.ResponseThrowable failureOf() throws Exception {
        Answer answer = new Answer();
        HttpApi.checkUserLogin(presenter, 8, 1001L, "pw-enc", 2, 35, "device-1", answer);
        answer.await();
        assertEquals(8, answer.requestCode);
        assertNull(answer.response);
        return answer.failure;
    }

    /**
     * Every queued reply is labelled as UTF-8 JSON, including the one whose body is HTML.
     */
    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(body);
    }

    /** Records the one answer a call hands back; await() runs the main looper until it came. */
    private static class Answer implements ResponseCallback {
        /**
         * Counts callbacks of either kind. await expects exactly one.
         */
        int calls;
        /**
         * Stays at -1 until a callback records the code it was given.
         */
        int requestCode = -1;
        boolean onMainThread;
        Object response;
        HttpExceptionHandler.ResponseThrowable failure;

        @Override
        public <T> void onSuccess(int requestCode, T response) {
            record(requestCode);
            this.response = response;
        }

        @Override
        public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
            record(requestCode);
            failure = throwable;
        }

        private void record(int requestCode) {
            calls++;
            this.requestCode = requestCode;
            // Recorded at the moment of the call, to prove delivery on the main thread.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        Answer await() throws InterruptedException {
            // Polls for at most ten seconds, idling the main looper each round so that callbacks
            // posted to it run.
            long end = System.currentTimeMillis() + 10000;
            while (calls == 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // Fails both when no callback came in time and when more than one did.
            assertEquals(1, calls);
            return this;
        }
    }
}
