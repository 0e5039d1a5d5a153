package adsdk.core.base.common.internal.track;

/**
 * One cached ad record; the cache keeps them sorted by priority.
 */
public class AdRecord {
    public long id;
    public int priority;
    public String content;

    public AdRecord() {
    }

    public AdRecord(long id, int priority, String content) {
        this.id = id;
        this.priority = priority;
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public int getPriority() {
        return priority;
    }
}
