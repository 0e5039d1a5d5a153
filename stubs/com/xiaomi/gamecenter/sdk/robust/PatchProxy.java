/* Stand-in for the Robust hot-fix runtime: passes every call through while no patch (redirect) is set. */
package com.xiaomi.gamecenter.sdk.robust;

public final class PatchProxy {
    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] args, Object self, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult r = new PatchProxyResult();
        String id = String.valueOf(methodNumber);
        if (redirect != null && redirect.isSupport(id, args)) {
            r.result = redirect.accessDispatch(id, args);
            r.isSupported = r.a = true;
        }
        return r;
    }

    public static PatchProxyResult a(Object[] args, Object self, ChangeQuickRedirect redirect, boolean isStatic,
                                     int methodNumber, Class[] paramTypes, Class returnType) {
        return proxy(args, self, redirect, isStatic, methodNumber, paramTypes, returnType);
    }
}
