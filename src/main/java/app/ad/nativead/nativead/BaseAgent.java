package app.ad.nativead.nativead;

/**
 * Base of the per-format agents an ad SDK adapter fills in; an agent with no SDK behind it does nothing.
 */
public class BaseAgent {
    /** The request whose ad timed out; the agent drops what it holds for it. */
    public Object timedOut;

    public void cancelListener(Object callback) {
        timedOut = callback;
    }
}
