package celb.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import celb.utils.ServerConfig;

/** The notice server is a loopback server here; the answer's data key is blank in the code, so it is "" here too. */
@RunWith(RobolectricTestRunner.class)
public class FakeManagerTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty(ServerConfig.PROPERTY);
    }

    @Test
    public void noticeWithUrl_opensItAfter3sAndExits() throws Exception {
        AtomicReference<String> asked = new AtomicReference<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            asked.set(ex.getRequestURI().toString());
            byte[] body = "{\"code\":0,\"msg\":\"ok\",\"\":{\"status\":0,\"msg\":\"moved\",\"url\":\"http://127.0.0.1/new\"}}"
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        System.setProperty(ServerConfig.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        FakeManager.initNetMgr("app7", "ch1", act);

        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !shadowOf(Looper.getMainLooper()).isIdle() | asked.get() == null) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(asked.get(), asked.get().startsWith("/app7.json?") && asked.get().contains("channel_id=ch1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent opened = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/new", opened.getDataString());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
