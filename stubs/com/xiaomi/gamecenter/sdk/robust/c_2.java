/* Stand-in for the Robust hot-fix runtime: the client-info source its patch loader asks (host, key, params, prefs). */
package com.xiaomi.gamecenter.sdk.robust;

import java.util.HashMap;

public interface c_2 {
    String a();

    String b();

    HashMap<String, String> c();

    String d();

    void a(String key, String value);

    String b(String key);

    void a(String key);
}
