/*
 * Keeps one instance per subclass in a static map keyed by class, creating it by reflection the
 * first time getInstance asks for that class.
 */
package app.cache.core.ui.base;

import java.util.HashMap;
import java.util.Map;

public abstract class EmptyHolder {
    public static final class InstanceHolder {
        public static Map<Class<? extends EmptyHolder>, EmptyHolder> instances;

        static {
            instances = new HashMap<>();
        }

        public static Map getInstances() {
            return instances;
        }
    }

    public synchronized static <E extends EmptyHolder> EmptyHolder getInstance(Class<E> clazz) {
        EmptyHolder holder = null;
        if (InstanceHolder.getInstances().containsKey(clazz)) {
            holder = (EmptyHolder) InstanceHolder.getInstances().get(clazz);
        } else {
            try {
                // newInstance needs an accessible no-argument constructor; on failure the trace is
                // printed, null is returned and nothing is stored, so the next call tries again.
                holder = clazz.newInstance();
                InstanceHolder.getInstances().put(clazz, holder);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return holder;
    }

}
