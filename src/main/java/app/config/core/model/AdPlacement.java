package app.config.core.model;

/** An ad placement as configured: size, priority, source id and slot. */
public class AdPlacement {
    public String width;
    public String height;
    public String priority;
    public String sourceId;
    public String slot;

    public String getCount2() {
        return width;
    }

    public String getAppVersion() {
        return height;
    }

    public String getCode() {
        return priority;
    }

    public String getConfirmButton() {
        return sourceId;
    }

    public String getSlot() {
        return slot;
    }
}
