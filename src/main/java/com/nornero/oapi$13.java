/*
 * Task queued by oapi.login(int). When it runs, it finds the agent whose id matches and starts its
 * login; if no agent matches, nothing happens.
 */
package com.nornero;

import com.social.api.SocialApi;

public class oapi$13
        implements Runnable {
    public final int val$agentId;

    public oapi$13(oapi outer, int agentId) {
        val$agentId = agentId;
    }

    @Override
    public void run() {
        SocialApi sapi = oapi.getInstance().getAgent(this.val$agentId);
        if (sapi != null) {
            sapi.login(new oapi$13$1(this));
        }
    }
}
