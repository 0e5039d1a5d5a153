/*
 * Bundles a long, an int and either an int or a String into one holder; every constructor sets
 * workId and status, and the getters return the public fields.
 */
package app.cache.core.ui;

public class ActivityContextHolder {
    public ActivityContextHolder(long workId, int status, int progress, int reserved) {
        this.workId = workId;
        this.status = status;
        this.progress = progress;
    }

    public ActivityContextHolder(long workId, int status, int progress, long fileSize) {
        this.workId = workId;
        this.status = status;
        this.progress = progress;
    }

    /**
     * Here progress keeps the int default of 0 and detail stays null.
     */
    public ActivityContextHolder(long workId, int status, int progress, String optionNameKey) {
        this.workId = workId;
        this.status = status;
    }

    /**
     * detail is set only by this constructor, so holders built any other way return null from
     * getDetail.
     */
    public ActivityContextHolder(long workId, int status, String detail) {
        this.workId = workId;
        this.status = status;
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    public int getStatus() {
        return status;
    }

    public long getWorkId() {
        return workId;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * These fields are public and not final, so any caller can change them after construction.
     */
    public String detail;
    public int status;
    public long workId;
    public int progress;
}
