/*
 * Tests a client reached as LayoutKeyGuard.PayResultListener.cancelListener, which checks for a
 * vendor app and asks a bound vendor service for a result. It also tests the content observer
 * ActivityContextHolder. Everything runs under Robolectric on the test's main thread.
 */
package ObsaTo.sdk.service.remote.signature.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ObsaTo.sdk.identifier.content.observer.ActivityContextHolder;

/** The vendor service's package and class names are hidden (""); the test binds a loopback binder under that name. */
@RunWith(RobolectricTestRunner.class)
public class SignatureClientTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void vendorAppNotInstalled() {
        // No vendor package is installed in the Robolectric app, so isInstalled is false.
        assertFalse(LayoutKeyGuard.PayResultListener.cancelListener.isInstalled(app));
    }

    @Test
    public void onMainThread_refuses() {
        // fetchResult refuses the main thread, which the test runs on, with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> LayoutKeyGuard.PayResultListener.cancelListener.fetchResult(app, "p"));
    }

    @Test
    public void bindsTheServiceAndAsksWithPackageAndParam() throws Exception {
        List<String> asked = new ArrayList<>();
        // The fake service checks the interface token and records the first and third strings
        // while skipping the second. It then answers with a fixed string.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("org.repackage.a.a.a.a_2");
                asked.add(data.readString());
                data.readString();
                asked.add(data.readString());
                reply.writeNoException();
                reply.writeString("answer-42");
                return true;
            }
        };
        // Robolectric now hands this binder to bindService for that component.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), service);
        AtomicReference<String> result = new AtomicReference<>();
        // fetchResult runs on a worker thread because the main thread is refused.
        Thread worker = new Thread(() -> result.set(LayoutKeyGuard.PayResultListener.cancelListener.fetchResult(app, "p1")));
        worker.start();
        // Idling the main looper delivers the service connection there, which lets the waiting
        // worker finish.
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("answer-42", result.get());
        // The service is asked with the app's own package name first and the parameter second.
        assertEquals(List.of(app.getPackageName(), "p1"), asked);
    }

    @Test
    public void contentChange_isPassedOnWithItsTypeAndName() {
        List<String> seen = new ArrayList<>();
        // onChange passes the observer's type and name, 2 and "oaid", on to its listener.
        new ActivityContextHolder((type, name) -> seen.add(type + ":" + name), 2, "oaid").onChange(false);
        assertEquals(List.of("2:oaid"), seen);
    }
}
