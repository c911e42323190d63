package mivevan.android.getit.internal;

import mivevan.android.getit.ServiceProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Providers registered by the app for each service type, in registration order.
 */
public final class ServiceRegistry {

    private static final Map<Class<?>, List<ServiceProvider<?>>> PROVIDERS = new ConcurrentHashMap<>();

    private ServiceRegistry() {
    }

    /** Adds a provider of the service, after those registered before it. */
    public static <T> void register(Class<T> service, ServiceProvider<? extends T> provider) {
        PROVIDERS.computeIfAbsent(service, k -> new CopyOnWriteArrayList<>()).add(provider);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<ServiceProvider<T>> getProviders(Class<T> service) {
        List<ServiceProvider<T>> result = new ArrayList<>();
        List<ServiceProvider<?>> list = PROVIDERS.get(service);
        if (list != null) {
            for (ServiceProvider<?> provider : list) {
                result.add((ServiceProvider<T>) provider);
            }
        }
        return result;
    }
}
