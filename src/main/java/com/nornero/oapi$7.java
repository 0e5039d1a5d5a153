/*
 * Task queued by oapi.login(int, int). It resolves the agent by id only when it runs, then calls
 * login with the stored value and an oapi$7$1 callback. If no agent matches, nothing happens.
 */
package com.nornero;

import com.social.api.SocialApi;

public class oapi$7
        implements Runnable {
    public final int val$agentId;
    public final int val$value;

    public oapi$7(oapi outer, int agentId, int value) {
        val$agentId = agentId;
        val$value = value;
    }

    @Override
    public void run() {
        SocialApi sapi = oapi.getInstance().getAgent(this.val$agentId);
        if (sapi != null) {
            sapi.login(this.val$value, new oapi$7$1(this));
        }
    }
}
