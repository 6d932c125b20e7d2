package com.dalrerio.oasmart;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpUrlInterceptor;
import com.google.gson.Gson;
import com.htt.framelibrary.network.RetrofitManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A server on this machine for the job tests: every request (the code names fixed hosts) goes to it through the JVM
 * proxy properties (https:// ones through a tunnel, over TLS), which are restored afterwards. Replies and the bodies
 * received are keyed by the last path part.
 */
public class ServerRule extends ExternalResource {

    public final MockWebServer server = new MockWebServer();
    /** The same replies for https:// addresses: a proxy's tunnel, then TLS with the stand-in's certificate. */
    private final MockWebServer tlsServer = new MockWebServer();
    // written by the servers' threads while the test reads them
    public final Map<String, MockResponse> replies = new ConcurrentHashMap<>();
    public final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final Map<String, String> saved = new HashMap<>();

    @Override
    protected void before() throws Throwable {
        clickable();
        emptyPreferences();
        Dispatcher dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getMethod().equals("CONNECT")) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
                }
                String path = request.getRequestLine().split(" ")[1].replaceAll("\\?.*", "");
                String name = path.substring(path.lastIndexOf('/') + 1);
                bodies.put(name, request.getBody().readUtf8());
                MockResponse reply = replies.get(name);
                return reply != null ? reply : new MockResponse().setResponseCode(404);
            }

            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        };
        server.setDispatcher(dispatcher);
        server.start();
        char[] password = "stubstub".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        tlsServer.useHttps(tls.getSocketFactory(), true);
        tlsServer.setDispatcher(dispatcher);
        tlsServer.start();
        for (String key : new String[] {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            saved.put(key, System.getProperty(key));
        }
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("https.proxyHost", tlsServer.getHostName());
        System.setProperty("https.proxyPort", String.valueOf(tlsServer.getPort()));
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
            tlsServer.shutdown();
        } catch (Exception ignored) {
            // the server is gone either way
        }
        // a request still on its way fails now: its answer reaches the screens while this test's environment lives
        for (int i = 0; i < 2; i++) {
            turn();
        }
        // images still loading end now (Glide's threads are stopped and awaited; nothing turns the looper after this),
        // so that no answer posts a frame of this test's screens once its environment is gone: the next test's start
        // would lay them out and fail
        Glide.tearDown();
        // utilcode keeps its preference files across tests: the user a test logged in is logged out again
        AppUserCacheInfo.quitUserLogin();
        emptyPreferences();
        // screens of this test stay registered on the app-wide EventBus: the next test starts with a new one
        try {
            Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        clickable();
        for (Map.Entry<String, String> property : saved.entrySet()) {
            restore(property.getKey(), property.getValue());
        }
    }

    /**
     * ButterKnife's @OnClick takes one tap until the main looper runs its static re-enable; a test that ends before
     * that leaves every @OnClick of the next tests dead. A test starts (and leaves) with taps enabled.
     */
    private static void clickable() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** SPUtils keeps its files in memory across tests (the last login phone fills the next login screen). */
    private static void emptyPreferences() {
        try {
            Field files = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
            files.setAccessible(true);
            for (Object file : ((Map<?, ?>) files.get(null)).values()) {
                ((SPUtils) file).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    public String baseUrl() {
        return server.url("/oaweb/").toString();
    }

    /** The app as it stands after a login: its network set up on this server, and the user the login stored. */
    public void loggedIn(String user) {
        RetrofitManager.initRetrofit(RuntimeEnvironment.getApplication(), baseUrl(), null, new HttpUrlInterceptor(""));
        AppUserCacheInfo.saveUserInfo(new Gson().fromJson(user, UserInfoEntity.class));
    }

    public void reply(String action, String json) {
        replies.put(action, new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(json));
    }

    /** The older client keeps no tunnel to an https:// host between requests here: each such reply ends its connection. */
    public void replyClosing(String action, String json) {
        replies.put(action, new MockResponse().setHeader("Connection", "close").setBody(json));
    }

    public static void runUntil(Condition condition) {
        for (int i = 0; i < 300 && !condition.met(); i++) { // up to 15 s: a loaded machine answers slowly
            turn();
        }
        assertTrue("condition not met in time", condition.met());
        // a request that met the condition has its reply still on the way to the screen: a few more turns
        for (int i = 0; i < 4; i++) {
            turn();
        }
    }

    private static void turn() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the latest toast, also of one shown through utilcode's ToastUtils (a view with the message). */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return toastText(toast);
    }

    /** Whether a toast with this text was shown, whatever came after it (a reply of another request). */
    public static boolean toastShown(String text) {
        if (ShadowToast.showedToast(text)) return true;
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (text.equals(toastText(toast))) return true;
        }
        return false;
    }

    /** The first view under this one (itself included) whose text is this, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view under this one (itself included) of this type, or null. */
    public static <T extends View> T firstOf(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = firstOf(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static String toastText(Toast toast) {
        View view = toast.getView();
        TextView message = view == null ? null : view.findViewById(android.R.id.message);
        if (message == null && view instanceof TextView) {
            message = (TextView) view;
        }
        return message == null ? null : message.getText().toString();
    }

    public interface Condition {
        boolean met();
    }
}
