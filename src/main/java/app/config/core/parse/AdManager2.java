/*
 * A mutable holder for one ad source's values. It has public fields, and each setter stores its
 * argument unchecked, so int fields left unset read 0 and string fields left unset read null.
 */
package app.config.core.parse;

/** An ad source built from a placement. */
public class AdManager2 {
    public String sourceId;
    public int width;
    public int height;
    public String slot;
    public int order;
    public String version;
    public int retry;

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }
}
