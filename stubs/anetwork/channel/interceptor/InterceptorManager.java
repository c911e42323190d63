// Stand-in for the ANetwork client (anetwork.channel): the registered interceptors, run in order on every request.
package anetwork.channel.interceptor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Interceptors live in one static copy-on-write list; addInterceptor skips null and duplicates.
 */
public final class InterceptorManager {
    private static final List<Interceptor> INTERCEPTORS = new CopyOnWriteArrayList<>();

    private InterceptorManager() {
    }

    public static void addInterceptor(Interceptor interceptor) {
        if (interceptor != null && !INTERCEPTORS.contains(interceptor)) {
            INTERCEPTORS.add(interceptor);
        }
    }

    public static void removeInterceptor(Interceptor interceptor) {
        INTERCEPTORS.remove(interceptor);
    }

    public static boolean contains(Interceptor interceptor) {
        return INTERCEPTORS.contains(interceptor);
    }

    public static int getSize() {
        return INTERCEPTORS.size();
    }

    public static Interceptor getInterceptor(int index) {
        return INTERCEPTORS.get(index);
    }
}
