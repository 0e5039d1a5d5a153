package app.core.listener;

/** The callback that receives the configured app id from the open API (com.nornero.oapi). */
public interface AdEvent2 extends PageCallback {
}
