package app.core.listener;

/** 回调接口 */
public interface PageCallback {
    void onResult(String result);
}
