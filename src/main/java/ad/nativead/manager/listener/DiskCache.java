package ad.nativead.manager.listener;

/**
 * A native ad as the router knows it: its numeric id and its key.
 */
public class DiskCache {
    public final int id;
    public final String key;

    public DiskCache(int id, String key) {
        this.id = id;
        this.key = key;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }
}
