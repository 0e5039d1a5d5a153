package com.nornero;

import java.util.HashMap;

import app.core.listener.PageCallbackListener;
import app.core.listener.PageRequest;
import app.core.platform.util.common.LogUtil;

public class oapi$10$2
        implements PageCallbackListener {
    public final oapi$10 this$0;

    public oapi$10$2(oapi$10 outer) {
        this$0 = outer;
    }

    @Override
    public void cancelListener(PageRequest result) {
        HashMap<String, String> data = new HashMap<>();
        result.getPageData(data);
        LogUtil.d("oapi", String.valueOf(data));
    }
}
