/* Stand-in for the Robust hot-fix runtime of the game-service SDK: a loaded patch. */
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodId, Object[] args);

    Object accessDispatch(String methodId, Object[] args);
}
