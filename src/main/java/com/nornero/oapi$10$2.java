/*
 * Callback that oapi$10 passes to the one-argument updateUserInfo when its value is 0; it fills a
 * new HashMap from each result and keeps nothing.
 */
package com.nornero;

import java.util.HashMap;

import app.core.listener.PageCallbackListener;
import app.core.listener.PageRequest;

public class oapi$10$2
        implements PageCallbackListener {
    public final oapi$10 this$0;

    public oapi$10$2(oapi$10 outer) {
        this$0 = outer;
    }

    @Override
    public void cancelListener(PageRequest result) {
        result.getPageData(new HashMap<>());
    }
}
