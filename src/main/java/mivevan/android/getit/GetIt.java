package mivevan.android.getit;

import mivevan.android.getit.annotations.Singleton;
import mivevan.android.getit.internal.GetItServiceLoader;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Service locator: get(type) hands out the first implementation GetItServiceLoader finds for the
 * type. Implementations annotated @Singleton, and instances given to register, are kept and
 * handed out again.
 */
public final class GetIt {

    private static final Map<Class<?>, Object> SINGLETONS = new ConcurrentHashMap<>();

    private GetIt() {
    }

    public static <T> void register(Class<T> service, T instance) {
        SINGLETONS.put(service, instance);
    }

    /**
     * Returns null when no implementation of the type is registered.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> service) {
        Object cached = SINGLETONS.get(service);
        if (cached != null) {
            return (T) cached;
        }
        synchronized (service) {
            cached = SINGLETONS.get(service);
            if (cached != null) {
                return (T) cached;
            }
            Iterator<T> it = GetItServiceLoader.load(service).iterator();
            if (!it.hasNext()) {
                return null;
            }
            T instance = it.next();
            if (instance != null && instance.getClass().isAnnotationPresent(Singleton.class)) {
                SINGLETONS.put(service, instance);
            }
            return instance;
        }
    }

    public static <T> T a(Class<T> service) {
        return get(service);
    }
}
