/*
 * Callback that oapi$7 gives to the two-argument SocialApi.login; it passes each result a fresh
 * HashMap to fill and keeps no reference to it.
 */
package com.nornero;

import java.util.HashMap;

import app.core.listener.PageCallbackListener;
import app.core.listener.PageRequest;

public class oapi$7$1 implements PageCallbackListener {
    public final oapi$7 this$0;

    public oapi$7$1(oapi$7 outer) {
        this$0 = outer;
    }

    @Override
    public void cancelListener(PageRequest result) {
        result.getPageData(new HashMap<>());
    }
}
