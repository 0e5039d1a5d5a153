package app.sdk.app.ad;

/** One payment result: its type (0 = paid) and its amount in cents. */
public class AdManager2 {
    public final int type;
    public final int amount;

    public AdManager2(int type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return amount;
    }
}
