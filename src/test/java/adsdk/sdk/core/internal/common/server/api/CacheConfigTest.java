/*
 * A loopback HttpServer answers /api with whatever the volatile answer field holds, or with 404
 * when it is null, and records each raw query string. Api builds a plain request to that URL and
 * parses bodies into Answer, which counts a response as valid only when it carries ads. The tests
 * send through CacheConfig.send and check the result's success flag, its data and its Error value
 * for each kind of answer, including a stopped server.
 */
package adsdk.sdk.core.internal.common.server.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.miui.zeus.mimo.sdk.server.http.Error;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The server request base: a request built by a subclass, keyed and signed, sent to a loopback server, its answer parsed. */
@RunWith(RobolectricTestRunner.class)
public class CacheConfigTest {
    static class Answer extends AdManager3 {
        String ads;

        Answer(String json) throws Exception {
            super(json);
        }

        /**
         * Answer reads only the ads field, and isValid ties validity to its presence. That is what
         * separates a success from NO_CONTENT in errorAnswers.
         */
        @Override
        public void parseExtra(JSONObject res) {
            ads = res.optString("ads", null);
        }

        @Override
        public boolean isValid() {
            return ads != null;
        }
    }

    static class Api extends CacheConfig<Answer> {
        final String url;

        Api(String url) {
            super("test-api");
            this.url = url;
        }

        @Override
        public String getLogName() {
            return "Api";
        }

        @Override
        public HttpRequest createRequest() {
            return HttpRequest.create(url);
        }

        @Override
        public Answer parse(String content) {
            // A body the Answer constructor rejects turns into null here; the not json case
            // expects INVALID_RESPONSE.
            try {
                return new Answer(content);
            } catch (Exception e) {
                return null;
            }
        }
    }

    private HttpServer server;
    private String base;
    private final List<String> queries = new CopyOnWriteArrayList<>();
    /**
     * The field is volatile because the server thread reads it while the test thread changes it
     * between sends.
     */
    private volatile String answer;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back into base below.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api", ex -> {
            queries.add(ex.getRequestURI().getRawQuery());
            byte[] body = answer == null ? null : answer.getBytes();
            // A length of -1 tells HttpServer that no body follows, so the 404 is sent without
            // content.
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
            // Closing the exchange finishes the response in both branches.
            ex.close();
        });
        server.start();
        base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    // the response's code/message keys are hidden (""), so the server answers its code under ""
    @Test
    public void signedRequestReachesTheServer_andItsAnswerIsParsed() {
        answer = "{\"\":0,\"ads\":\"x\"}";
        AdEvent2<Answer> result = new Api(base + "/api").send(app, "app-1", "secret");

        assertTrue(result.isSuccess());
        assertEquals("x", result.getData().ads);
        // key, app id and signature, all under hidden names
        String[] params = queries.get(0).split("&");
        // The query must have exactly three parameters. The second carries the app id, and the
        // third must be longer than one character, so a signature value is present.
        assertEquals(3, params.length);
        assertEquals("=app-1", params[1]);
        assertTrue(params[2].length() > 1);

        new Api(base + "/api").send(app, "app-1", "other secret");
        // Only the secret changed between the two sends, so a different third parameter shows that
        // the signature depends on it.
        assertFalse(queries.get(1).split("&")[2].equals(params[2]));
    }

    @Test
    public void withoutAppIdOrSecret_theRequestGoesUnsigned() {
        answer = "{\"\":0,\"ads\":\"x\"}";
        assertTrue(new Api(base + "/api").send(app, "", "secret").isSuccess());
        // A single parameter means that with an empty app id, neither the app id nor a signature
        // was added.
        assertEquals(1, queries.get(0).split("&").length);
    }

    @Test
    public void errorAnswers() {
        Api api = new Api(base + "/api");
        answer = "{\"\":7,\"ads\":\"x\"}";
        AdEvent2<Answer> refused = api.send(app, "a", "s");
        // A nonzero code gives SERVER, yet the parsed data is still returned with the error.
        assertEquals(Error.SERVER, refused.getError());
        assertNotNull(refused.getData());

        answer = "{\"\":0}";
        // Code 0 without ads fails isValid, which gives NO_CONTENT.
        assertEquals(Error.NO_CONTENT, api.send(app, "a", "s").getError());
        answer = "not json";
        assertEquals(Error.INVALID_RESPONSE, api.send(app, "a", "s").getError());
        answer = null;
        // A null answer makes the server send a bodiless 404, which send reports as NULL_RESPONSE.
        assertEquals(Error.NULL_RESPONSE, api.send(app, "a", "s").getError());

        server.stop(0);
        AdEvent2<Answer> down = api.send(app, "a", "s");
        // With the server stopped the connection fails, so send reports EXCEPTION and carries no
        // data.
        assertEquals(Error.EXCEPTION, down.getError());
        assertNull(down.getData());
    }
}
