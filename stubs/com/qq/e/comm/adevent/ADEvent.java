/* Stand-in for the ad SDK's ad event. */
package com.qq.e.comm.adevent;

public class ADEvent {
    private final int type;
    private final Object[] params;

    public ADEvent(int type, Object... params) {
        this.type = type;
        this.params = params;
    }

    public int getType() { return type; }

    public <T> T getParam(Class<T> cls) {
        for (Object p : params) {
            if (cls.isInstance(p)) {
                return cls.cast(p);
            }
        }
        return null;
    }
}
