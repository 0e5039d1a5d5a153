/*
 * Declares a contract with no implementation in the code shown: preparing, checking ids, logging,
 * forced or plain updates, and a readiness query.
 */
package app.cache.core.ui.sdk.api;

public interface ResourceIds {

    void prepare();

    boolean contains(String id);

    void log(int level, String message, String tag);

    boolean update(boolean force, String identifiers, String baseDirectory);

    boolean isReady();
}
