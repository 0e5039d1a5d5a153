/*
 * Checks that the downloader reports a failure again for a URL whose earlier download already
 * failed, so a failed address does not stay blocked. A free port is found by opening and closing a
 * server socket, which leaves nothing listening there. Each handleResult call therefore fails to
 * connect, and the failure listener releases one semaphore permit per failure.
 */
package app.sdk.ads.core.internal.resource.download;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdManager3Test {
    @Test
    public void aFailedDownloadMayBeAskedAgain() throws Exception {
        int port;
        // The socket is closed at once, so the port number is known but connections to it are
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String url = "http://127.0.0.1:" + port + "/a.png";
        String path = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.png").getPath();
        // Starts with no permits, and each tryAcquire takes one, so the second wait can only pass
        // on a second failure callback.
        final Semaphore failures = new Semaphore(0);
        AdManager3 downloader = new AdManager3(RuntimeEnvironment.getApplication());
        downloader.setCancelListener(new AdEvent2() {
            public void onDownloaded(String url, boolean useMsaCache) {
            }

            public void onDownloadFailed(String url, int responseCode) {
                failures.release();
            }
        });
        downloader.handleResult(url, path, false, false);
        assertTrue(failures.tryAcquire(10, TimeUnit.SECONDS));
        // Same URL and path as before; a second permit shows the first failure did not leave this
        // address marked as busy.
        downloader.handleResult(url, path, false, false);
        assertTrue(failures.tryAcquire(10, TimeUnit.SECONDS));
    }
}
