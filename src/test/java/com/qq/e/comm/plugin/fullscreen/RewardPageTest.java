/*
 * Opens RewardvideoPortraitADActivity with an Intent carrying the objectId that
 * ControllerRegistry.register returned for a SectionHolder, then checks the views the page builds
 * and how it reacts to events. registeredAd wraps a 15 s, 720x1280 video ad in a DataController
 * and a SectionHolder. The holder must be registered before the Activity is built, because the
 * page looks the id up while being set up, as the unknown-id test shows. Events posted to the
 * holder (206 on video end, 1006 to switch to a game) change the container's children and the
 * holder's reward and closed fields. setUp re-inits the environment and clears the low-end cache
 * and the report list.
 */
package com.qq.e.comm.plugin.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.ads.comm.plugin.util.ActivityNames;
import com.qq.ads.comm.plugin.util.FullScreenUtil;
import com.qq.e.ads.RewardvideoPortraitADActivity;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.plugin.action.ActionResult;
import com.qq.e.comm.plugin.env.PluginEnvironment;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.util.DeviceInfoUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** C11: the reward-video page in the ad SDK's host Activity, which hands its lifecycle to the plug-in's delegate. */
@RunWith(RobolectricTestRunner.class)
public class RewardPageTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PluginEnvironment.getInstance().init(app, new JSONObject());
        DeviceInfoUtil.lowEndCache = null;
        ReportManager.events.clear();
    }

    /**
     * Each call builds a new ad, controller and holder, so tests share none of them.
     */
    private SectionHolder registeredAd() {
        AdInfo ad = new AdInfo();
        ad.nativeVideoUrl = ad.videoUrl = "http://127.0.0.1/v.mp4";
        // 15 s becomes a reward duration of 15000 ms once event 206 arrives.
        ad.videoDuration = 15;
        ad.videoWidth = 720;
        ad.videoHeight = 1280;
        return new SectionHolder(new DataController(app, ad));
    }

    private ActivityController<RewardvideoPortraitADActivity> open(int objectId) {
        // setup() after building with this Intent runs create, start and resume, so the page is
        // fully built when open returns.
        Intent intent = new Intent().setClassName(app, ActivityNames.getRewardvideoPortraitAdActivityName())
                .putExtra("objectId", objectId);
        return Robolectric.buildActivity(RewardvideoPortraitADActivity.class, intent).setup();
    }

    /**
     * Returns null when no such event exists; callers read .code directly, so a missing report
     * fails the test with an exception.
     */
    private static ReportEvent event(int id) {
        for (ReportEvent e : ReportManager.events) {
            if (e.id == id) {
                return e;
            }
        }
        return null;
    }

    @Test
    public void page_showsTheVideoInABlackFullscreenContainer_withTheRewardViewHidden() {
        SectionHolder holder = registeredAd();
        RewardvideoPortraitADActivity activity = open(ControllerRegistry.register(holder)).get();

        FrameLayout container = holder.getContainer();
        assertSame(container, ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0));
        // ARGB 0xff000000 is opaque black.
        assertEquals(0xff000000, ((ColorDrawable) container.getBackground()).getColor());
        assertSame(holder.getDataController().getPlaceholderView(), container.getChildAt(0));
        // Before any reward, child 0 is the placeholder and child 1 is the reward TextView, which
        // stays GONE.
        TextView reward = (TextView) container.getChildAt(1);
        assertEquals("Reward", reward.getText().toString());
        assertEquals(View.GONE, reward.getVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Of the two bits in mask 48, only 32 is set.
        assertEquals(32, FullScreenUtil.getSystemUiFlags(activity) & 48);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // A normal open reports 1220033 with code 0.
        assertEquals(Integer.valueOf(0), event(1220033).code);
    }

    @Test
    public void videoEnd_grantsTheReward_showsTheRewardView_andBackCloses() {
        SectionHolder holder = registeredAd();
        RewardvideoPortraitADActivity activity = open(ControllerRegistry.register(holder)).get();

        holder.postEvent(new ADEvent(206));

        assertNotNull(holder.reward);
        assertEquals(15000, holder.reward.duration);
        assertEquals(1, holder.reward.endType);
        FrameLayout container = holder.getContainer();
        // Video end removes the placeholder, so the reward view moves to index 0 and is made
        // visible.
        assertEquals(-1, container.indexOfChild(holder.getDataController().getPlaceholderView()));
        assertEquals("Reward", ((TextView) container.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());
        // Once the reward is granted, back marks the holder closed and finishes the page.
        activity.onBackPressed();
        assertTrue(holder.closed);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closedPage_releasesItsController() {
        SectionHolder holder = registeredAd();
        int id = ControllerRegistry.register(holder);
        // Destroying the page unregisters its holder, so the id no longer resolves.
        open(id).destroy();

        assertNull(ControllerRegistry.get(id));
    }

    @Test
    public void switchToGame_withoutAPlaceholder_showsTheDemoGame() {
        AdInfo ad = registeredAd().getDataController().getAdInfo();
        // This subclass returns no placeholder, so the page has to lay out the game without one.
        SectionHolder holder = new SectionHolder(new DataController(app, ad) {
            @Override
            public View getPlaceholderView() {
                return null;
            }
        });
        open(ControllerRegistry.register(holder));
        ActionResult game = new ActionResult();
        game.showAd = true;

        // Event 1006 with showAd true puts the demo-game view at index 1 and makes it visible.
        holder.postEvent(new ADEvent(1006, game));

        TextView demoGame = (TextView) holder.getContainer().getChildAt(1);
        assertEquals("DemoGame", demoGame.getText().toString());
        assertEquals(View.VISIBLE, demoGame.getVisibility());
    }

    @Test
    public void lowEndDevice_rendersNatively_withThePagesPlayer() throws Exception {
        // A minimum RAM of 1 in configManager is the same setup under which DeviceInfoUtilTest
        // finds the device low-end, so the page takes its native rendering path.
        String minRam = new JSONObject().put(Base64DecryptUtils.decrypt(new byte[0], 158), 1).toString();
        PluginEnvironment.getInstance().init(app, new JSONObject().put("configManager",
                new JSONObject().put(Base64DecryptUtils.decrypt(new byte[0], 139), minRam)));
        SectionHolder holder = registeredAd();
        RewardvideoPortraitADActivity activity = open(ControllerRegistry.register(holder)).get();

        FrameLayout container = holder.getContainer();
        // The container's last child is a FrameLayout wrapping the NativeVideoView, whose player
        // is the DataController's own video view.
        ConfigValidator.NativeVideoView video =
                (ConfigValidator.NativeVideoView) ((FrameLayout) container.getChildAt(container.getChildCount() - 1)).getChildAt(0);
        assertSame(holder.getDataController().getPlayerLayout().getVideoView(), video.getPlayer());
        activity.onBackPressed(); // the video plays: back stays on the page
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void unknownController_closesThePage_andReportsWhy() {
        // Id -1 was never registered, so the page finishes itself and reports 122034 with code 1.
        RewardvideoPortraitADActivity activity = open(-1).get();

        assertTrue(activity.isFinishing());
        assertEquals(Integer.valueOf(1), event(122034).code);
    }
}
