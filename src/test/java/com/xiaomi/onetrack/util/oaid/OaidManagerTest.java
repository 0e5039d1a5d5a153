/*
 * Checks reading the OAID when no vendor service exists, and the binder proxies of the two id
 * service interfaces. On the main thread getOaid throws IllegalStateException in debug mode and
 * returns an empty string otherwise; off the main thread, through TaskExecutor, it also returns an
 * empty string. The proxy tests answer transactions from a local Binder or stub, so they check the
 * parcel layout each proxy writes and reads. Debug mode is static, so tearDown switches it off.
 */
package com.xiaomi.onetrack.util.oaid;

import android.app.Application;
import android.os.Binder;
import android.os.Parcel;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService;
import com.xiaomi.onetrack.util.oaid.aidl.IOpenIdService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** B11: the OAID, read off the main thread; no vendor OAID service exists here. */
@RunWith(RobolectricTestRunner.class)
public class OaidManagerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app, "app-id");
    }

    @After
    public void tearDown() {
        OneTrack.setDebugMode(false);
    }

    @Test
    public void mainThreadReadThrowsInDebugModeAndIsEmptyOtherwise() throws Exception {
        OneTrack.setDebugMode(true);
        try {
            OaidManager.getInstance().getOaid(app);
            fail();
        } catch (IllegalStateException expected) {
            // misuse is loud while debugging
        }
        OneTrack.setDebugMode(false);
        assertEquals("", OaidManager.getInstance().getOaid(app));

        CompletableFuture<String> off = new CompletableFuture<>();
        // The future takes the value from the executor thread, and get waits at most ten seconds,
        // so a stuck read fails the test instead of hanging it.
        TaskExecutor.execute(() -> off.complete(OaidManager.getInstance().getOaid(app)));
        assertEquals("", off.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void openIdTrackingQueryRunsTheServicesSecondMethod() {
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString("oaid");
                } else {
                    reply.writeInt(0); // not limited
                }
                return true;
            }
        };
        assertTrue(new IOpenIdService.OpenIdServiceProxy(service).isTrackingEnabled());
    }

    @Test
    public void deviceIdServiceAnswersForTheAskedPackage() {
        // Each per-package method returns the package name with a prefix, so the proxy results
        // show the name crossed the parcel both ways.
        IDeviceIdService.DeviceIdServiceStub service = new IDeviceIdService.DeviceIdServiceStub() {
            public String getOaid() { return null; }
            public String getVaid() { return null; }
            public boolean isSupported() { return true; }
            public String getOaidForPackage(String packageName) { return "oaid:" + packageName; }
            public String getVaidForPackage(String packageName) { return "vaid:" + packageName; }
            // asBinder returns the stub itself, so the proxy's transactions reach this object's
            // methods in the same process.
            public android.os.IBinder asBinder() { return this; }
        };
        IDeviceIdService proxy = new IDeviceIdService.DeviceIdServiceStub.DeviceIdServiceProxy(service);
        assertEquals("oaid:com.game", proxy.getOaidForPackage("com.game"));
        assertEquals("vaid:com.game", proxy.getVaidForPackage("com.game"));
    }
}
