/* Stand-in for an event-field enum of the ByteDance SDK; a() gives the value's wire name. */
package com.bytedance.a.a;

public enum a_2 {
    CLICK;

    public String a() {
        return name().toLowerCase();
    }
}
