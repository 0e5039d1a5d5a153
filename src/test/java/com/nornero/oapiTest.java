package com.nornero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.social.standin.StandInSocialAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * oapi finds its agents' class names in the plug-in XML under a hidden tag name (""), which no element has: in this
 * build init loads no agent. The stand-in agent is then added to oapi's agent list as loadAgent adds it.
 */
@RunWith(RobolectricTestRunner.class)
public class oapiTest {
    private oapi api;

    @Before
    public void setUp() {
        api = oapi.getInstance();
        oapi.getAgents(api).clear();
        StandInSocialAgent.calls.clear();
    }

    @Test
    public void init_hiddenAgentTagName_loadsNoAgent() {
        api.init();
        assertTrue(oapi.getAgents(api).isEmpty());
        assertFalse(api.isLogined(1));
        assertNull(api.getUserInfo(1));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void agent_getsTheAppLifecycleAndCalls() {
        StandInSocialAgent agent = new StandInSocialAgent();
        agent.init(null, () -> oapi.getAgents(api).add(agent));
        // the Application's lifecycle callbacks reach oapi through its service, OapiLifecycleHook
        Robolectric.buildActivity(Activity.class).create().resume().pause();
        api.login(1);
        api.logout(1);
        assertEquals(agent, api.getDefaultAgent());
        assertTrue(api.isInited(1));
        assertEquals(List.of("init", "onCreate", "onResume", "onPause", "login", "logout"), StandInSocialAgent.calls);
    }

    @Test
    public void askPeopleForSomething_goesToTheAgentOfItsAgentId() {
        StandInSocialAgent agent = new StandInSocialAgent();
        agent.init(null, () -> oapi.getAgents(api).add(agent));
        api.askPeopleForSomething(1, new String[]{"android.permission.CAMERA"}, "w", "f", 7);
        assertEquals(List.of("init", "askPermissions"), StandInSocialAgent.calls);
    }

    @Test
    public void wxAppid_reachesWaitingCallbacks() {
        String[] got = {null};
        api.registerWxConfigCallback(appid -> got[0] = appid);
        api.setWxAppid("wx123");
        assertEquals("wx123", got[0]);
    }
}
