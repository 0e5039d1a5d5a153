/*
 * Tests three analytics pieces. The first is the session holder ActivityContextHolder, which keeps
 * attribution and status and forwards them to stats agents. The second is EventReporter, which
 * turns an event built with app.event.LayoutKeyGuard, or a plain map, into JSON. The third is the
 * remote list app.data.remote.bean.listener.LayoutKeyGuard, which updates state and parses ad
 * items.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.c.bb.LriA;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics.core.device.params.ExtraParamsHolder;
import app.analytics.core.device.session.ActivityContextHolder;
import app.data.remote.bean.listener.StateController;
import app.data.remote.bean.model.item.AdItem;
import app.dialog.core.RecordingAgent;
import app.event.EventReporter;
import app.event.LayoutKeyGuard;

@RunWith(RobolectricTestRunner.class)
public class SessionEventAndRemoteListTest {
    // every key and event name below is hidden; undecoded each is empty
    private static final String KEY = Base64DecryptUtils.decrypt(new byte[]{}, 80);

    @Test
    public void sessionValuesAreKeptAndSentToTheStatsAgentsWithTheExtraParams() {
        // MMKV is set up first because restoreState, called below after the static is nulled, must
        // rebuild progressText from what was saved.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        RecordingAgent agent = new RecordingAgent();
        // The singleton's agent list is cleared and given only the recording agent, so agent.calls
        // holds exactly this test's events.
        LriA.getAgents(LriA.getInstance()).clear();
        LriA.getAgents(LriA.getInstance()).add(agent);
        // An extra parameter that must show up in the map sent to the agent.
        ExtraParamsHolder.getInstance().extraParams.put("channel", "mi");

        Map<String, Object> attribution = new HashMap<>();
        attribution.put(HexDecryptUtils.decrypt(new byte[]{}, 175), "2024-01-02");
        ActivityContextHolder session = ActivityContextHolder.getInstance();
        // Handling the attribution event stores the attribution value in the static bindAd and
        // adds one entry to progressText.
        session.handleEvent(Base64DecryptUtils.decrypt(new byte[]{}, 92), attribution);
        assertEquals("2024-01-02", ActivityContextHolder.bindAd);
        assertEquals(1, ActivityContextHolder.progressText.length());
        // sendStatus must produce exactly one event call on the agent; its first value is the map
        // checked below.
        session.sendStatus(3);

        assertEquals(List.of("event:" + Base64DecryptUtils.decrypt(new byte[]{}, 244)), agent.calls);
        @SuppressWarnings("unchecked")
        Map<String, String> sent = (Map<String, String>) agent.values.get(0);
        assertEquals("mi", sent.get("channel"));
        // status, attribution and the dated list fold into the one hidden key: the list is last
        assertEquals(ActivityContextHolder.progressText.toString(), sent.get(KEY));

        // Nulling the static and then restoring must bring back a one-entry list, which shows that
        // the entry was persisted.
        ActivityContextHolder.progressText = null;
        session.restoreState();
        assertEquals(1, ActivityContextHolder.progressText.length());
    }

    @Test
    public void eventPayloadBecomesJsonUnderItsHiddenKeys() {
        // Five builder calls and an empty extra map are expected to yield a JSON object with
        // exactly one entry.
        JSONObject json = EventReporter.cancelListener(new LayoutKeyGuard().cancelListener(5).MAX_RETRIES("ad")
                .confirmText("splash").flushed(9).progressText(), new HashMap<>());
        assertEquals(1, json.length());
        assertEquals(HexDecryptUtils.decrypt(new byte[]{}, 200), json.optString(KEY));
        Map<String, String> plain = new HashMap<>();
        plain.put("type", "click");
        // bindAd converts a plain string map to JSON with the same keys and values.
        assertEquals("click", EventReporter.bindAd(plain).optString("type"));
    }

    @Test
    public void remoteListRulesEmptyListSetsStateKeyTwoLocksAndItemsParse() throws Exception {
        app.data.remote.bean.listener.LayoutKeyGuard list = new app.data.remote.bean.listener.LayoutKeyGuard();
        // Updating with an empty array must set the StateController singleton's state flag.
        list.update(new JSONArray(), 1);
        assertTrue(StateController.getInstance().state);

        JSONObject group = new JSONObject().put(KEY, 7);
        list.update(new JSONArray().put(group), 2);
        // the group's id, key and item list share one hidden key, so the group cannot be read
        assertFalse(list.loaded);
        assertTrue(list.confirmButton);

        // parseItems copies the single value into both title and name, and indexes the item in its
        // own map1 under that value.
        List<AdItem> items = list.parseItems(new JSONArray().put(new JSONObject().put(KEY, "banner")));
        assertEquals(1, items.size());
        assertEquals("banner", items.get(0).title);
        assertEquals("banner", items.get(0).name);
        assertEquals(items.get(0), items.get(0).map1.get("banner"));
    }
}
