/* Stand-in for the Robust hot-fix runtime: whether a patch took the call (isSupported, or a in the short form) and its result. */
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public boolean a;
    public Object result;
}
