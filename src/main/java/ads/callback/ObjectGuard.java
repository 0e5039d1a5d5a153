/*
 * Offers one generic guard method taking an object of any type.
 */
package ads.callback;

public class ObjectGuard {

    public <T> T guard(final T object) {
        throw null;
    }
}
