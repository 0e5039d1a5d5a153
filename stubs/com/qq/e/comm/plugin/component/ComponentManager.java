/* Stand-in for the ad SDK's component manager. */
package com.qq.e.comm.plugin.component;

public class ComponentManager {
    private static final ComponentManager INSTANCE = new ComponentManager();

    public static ComponentManager getInstance() { return INSTANCE; }

    public void init() {
    }
}
