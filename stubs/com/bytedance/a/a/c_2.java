/* Stand-in for an event-field enum of the ByteDance SDK; a() gives the value's wire name. */
package com.bytedance.a.a;

public enum c_2 {
    NO_VALUE;

    public String a() {
        return name().toLowerCase();
    }
}
