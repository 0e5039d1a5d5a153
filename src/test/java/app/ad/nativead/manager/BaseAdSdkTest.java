/*
 * Tests how BaseAdSdk routes loads, opens and timeout clears to its agents, and how it reports an
 * unknown source name. Sdk is a subclass with no checks, and Banner records every request it is
 * asked to load or show. The tests put agents straight into the SDK's fields. They advance the
 * main looper's clock through Robolectric to check the delayed-load paths without real waiting.
 */
package app.ad.nativead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ad.nativead.api.AdCallback;
import app.ad.nativead.nativead.BannerAgent;
import app.ad.nativead.nativead.InitAgent;
import app.ad.nativead.nativead.MsgAgent;

@RunWith(RobolectricTestRunner.class)
public class BaseAdSdkTest {
    // Every source name the adapter routes on is hidden; undecoded it is "", which matches the first branch.
    private static final String HIDDEN_SOURCE = Base64DecryptUtils.decrypt(new byte[]{}, 4);

    static class Sdk extends BaseAdSdk {
        @Override
        public String getName() {
            return "sdk";
        }

        @Override
        public void checkAD(AdCallback callback) {
        }
    }

    /**
     * Records every request passed to startLoad and show, so tests can count them and check
     * identity.
     */
    static class Banner extends BannerAgent {
        final List<AdCallback> loads = new ArrayList<>();
        final List<AdCallback> shown = new ArrayList<>();

        @Override
        public void startLoad(AdCallback callback) {
            loads.add(callback);
        }

        @Override
        public void show(AdCallback callback, Navigator rewardCallback) {
            shown.add(callback);
        }
    }

    @Test
    public void loadRoutesTheHiddenSourceNameToTheBannerAgent() {
        Sdk sdk = new Sdk();
        Banner banner = new Banner();
        sdk.baseBannerAgent = banner;
        AdCallback request = new AdCallback(1, HIDDEN_SOURCE);
        // With no init agent and no delay set, the load reaches the banner at once.
        sdk.loadAD(request);
        assertEquals(1, banner.loads.size());
        // The agent receives the same request object that was passed to loadAD.
        assertSame(request, banner.loads.get(0));
    }

    @Test
    public void unknownSourceNameIsReportedAsError() {
        Sdk sdk = new Sdk();
        sdk.baseBannerAgent = new Banner();
        AdCallback request = new AdCallback(2, "other");
        sdk.loadAD(request);
        // openAD and closeAD with the unknown name also run, on their own requests, and must not
        // throw; only the first request is inspected.
        sdk.openAD(new AdCallback(3, "other"), null);
        sdk.closeAD(new AdCallback(4, "other"));
        // State -1 marks the failed load, and lastError records the reported message.
        assertEquals(-1, request.getState());
        assertEquals("", request.lastError[0]);
    }

    @Test
    public void loadBeforeInitIsRetriedAfterTwoSecondsOnceInitDone() {
        Sdk sdk = new Sdk();
        Banner banner = new Banner();
        sdk.baseBannerAgent = banner;
        sdk.baseInitAgent = new InitAgent();
        // An init agent that has not finished holds the load back, so nothing reaches the banner
        // yet.
        sdk.loadAD(new AdCallback(5, HIDDEN_SOURCE));
        assertEquals(0, banner.loads.size());

        // loadAdSource with an empty JSON list completes init, and the held load follows 2000 ms
        // later on the main looper.
        sdk.loadAdSource(new AdLoader("[]"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1, banner.loads.size());
    }

    @Test
    public void delayedLoadWaitsForTheSetDelayWithoutAnInitAgent() {
        Sdk sdk = new Sdk();
        Banner banner = new Banner();
        sdk.baseBannerAgent = banner;
        sdk.setDelayLoadAdTime(3);
        sdk.loadAD(new AdCallback(6, HIDDEN_SOURCE));
        // Resetting the delay after loadAD does not shorten the wait, because the 3 s delay
        // already applied when loadAD ran.
        sdk.setDelayLoadAdTime(0);
        // 2999 ms is one short of 3 × 1000, so the load must fire exactly at the next millisecond.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(0, banner.loads.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, banner.loads.size());
    }

    @Test
    public void loadWithADelayKeptSetIsDispatchedOnceTheDelayHasPassed() {
        Sdk sdk = new Sdk();
        Banner banner = new Banner();
        sdk.baseBannerAgent = banner;
        // The 1 s delay stays set, and 3 s of idle time is well past it.
        sdk.setDelayLoadAdTime(1);
        sdk.loadAD(new AdCallback(9, HIDDEN_SOURCE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, banner.loads.size());
    }

    @Test
    public void openWithTheHiddenNameTakesTheSplashBranchAndClearTimeOutHandsTheCallbackToTheAgent() {
        Sdk sdk = new Sdk();
        Banner banner = new Banner();
        sdk.baseBannerAgent = banner;
        MsgAgent msg = new MsgAgent();
        sdk.baseMsgAgent = msg;
        // Hidden names: "" opens the splash branch first (no splash agent here), so nothing is shown
        sdk.openAD(new AdCallback(7, HIDDEN_SOURCE), null);
        assertEquals(0, banner.shown.size());

        AdCallback request = new AdCallback(8, HIDDEN_SOURCE);
        request.callback = "cb";
        // clearTimeOutAd hands the request's callback string to the message agent and leaves
        // lastError null, so no error is reported.
        sdk.clearTimeOutAd(request);
        assertEquals("cb", msg.timedOut);
        assertNull(request.lastError);
    }
}
