/*
 * One shared instance, reached through castView, whose getTime returns the current wall-clock time
 * in milliseconds since the epoch.
 */
package app.analytics.support.util.common;

/** Clock for the session's dated entries. */
public class ViewFinder {
    private static final ViewFinder instance = new ViewFinder();

    public static ViewFinder castView() {
        return instance;
    }

    public ViewFinder getInstance() {
        return this;
    }

    public long getTime() {
        return System.currentTimeMillis();
    }
}
