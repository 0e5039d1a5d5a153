/*
 * Keeps at most one instance per class. The first request builds it through its no-argument
 * constructor, and later requests return the cached object from a map shared by all classes.
 */
package ad.nativead.listener.manager.base;

import java.util.HashMap;
import java.util.Map;

/**
 * One shared instance per subclass, made on first use.
 */
public abstract class SingletonBase {
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    /**
     * Synchronized over the whole lookup, so two threads asking for the same class at once still
     * get a single instance.
     */
    public static synchronized Object getInstance(Class<?> cls) {
        Object o = INSTANCES.get(cls);
        if (o == null) {
            try {
                o = cls.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                // A class without a usable no-argument constructor fails here, and nothing is
                // cached, so the next call tries again.
                throw new IllegalStateException(cls.getName(), e);
            }
            INSTANCES.put(cls, o);
        }
        return o;
    }
}
