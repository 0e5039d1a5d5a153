/*
 * Task queued by oapi.updateUserInfo(int, int). When it runs, it looks up the agent on the
 * singleton by id and calls updateUserInfo without the value if the value is 0, or with it
 * otherwise. If no agent matches, it does nothing.
 */
package com.nornero;

import com.social.api.SocialApi;

public class oapi$10
        implements Runnable {
    public final int val$agentId;
    public final int val$value;

    public oapi$10(oapi outer, int agentId, int value) {
        val$agentId = agentId;
        val$value = value;
    }

    @Override
    public void run() {
        SocialApi sapi = oapi.getInstance().getAgent(this.val$agentId);
        if (sapi != null) {
            if (this.val$value == 0) {
                sapi.updateUserInfo(new oapi$10$2(this));
            } else {
                sapi.updateUserInfo(new oapi$10$1(this), this.val$value);
            }
        }
    }
}
