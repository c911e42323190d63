/*
 * Builds an iterable over the implementations of a service type: the constructor takes an
 * unmodifiable view of the providers `ServiceRegistry` has for that type, and `iterator()` walks
 * them lazily through `LazyIterator`. When the registry has none, it falls back to
 * `java.util.ServiceLoader` with the stored class loader. `load` picks the current thread's
 * context class loader and goes through `loadWithClassLoader`. Each method first checks the static
 * `$surgeonFlag` hook and hands the call to it when the hook accepts that method's key.
 */
package mivevan.android.getit.internal;

import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.getit.ServiceProvider;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

public final class GetItServiceLoader<T> implements Iterable<T> {
    /**
     * Read at the start of every method. When `InstrumentAPI.support` accepts it for the method's
     * key, `surgeon$dispatch` gets the receiver and arguments, and its result is returned in place
     * of the method body.
     */
    private static transient ISurgeon $surgeonFlag;

    private final Class<T> serviceType;

    private final ClassLoader classLoader;

    /**
     * Fixed at construction, so providers registered later are not seen by this loader. The
     * wrapper only blocks changes through this reference.
     */
    private final List<ServiceProvider<T>> providers;

    private GetItServiceLoader(Class<T> service, ClassLoader classLoader) {
        this.serviceType = service;
        this.classLoader = classLoader;

        this.providers = Collections.unmodifiableList(ServiceRegistry.getProviders(service));
    }

    public static <T> GetItServiceLoader<T> load(Class<T> service) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (GetItServiceLoader) surgeon.surgeon$dispatch("2", new Object[]{service});
        }
        // The context class loader is used only if the system `ServiceLoader` fallback is reached
        // in `iterator()`.
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return loadWithClassLoader(service, cl);
    }

    public static <T> GetItServiceLoader<T> loadWithClassLoader(Class<T> service, ClassLoader classLoader) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (GetItServiceLoader) surgeon.surgeon$dispatch("3", new Object[]{service, classLoader});
        }
        return new GetItServiceLoader<T>(service, classLoader);
    }

    @Override
    public Iterator<T> iterator() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Iterator) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // An empty registry list is what sends the lookup to the system `ServiceLoader`. Either
        // path logs its choice under the "GetIt" tag.
        if (!providers.isEmpty()) {
            Log.d("GetIt", "load " + serviceType.getSimpleName() + " from GetItServiceLoader");
            return new LazyIterator<T>(providers);
        }
        Log.d("GetIt", "load " + serviceType.getSimpleName() + " from system ServiceLoader");
        return ServiceLoader.load(serviceType, classLoader).iterator();
    }

    /**
     * Adapts an iterator of providers into an iterator of service instances. `remove()` throws
     * unless the hook handles it.
     */
    public static class LazyIterator<T> implements Iterator<T> {
        private static transient ISurgeon $surgeonFlag;

        final Iterator<ServiceProvider<T>> delegate;

        LazyIterator(List<ServiceProvider<T>> providers) {
            this.delegate = providers.iterator();
        }

        @Override
        public boolean hasNext() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return delegate.hasNext();
        }

        @Override
        public T next() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (T) surgeon.surgeon$dispatch("2", new Object[]{this});
            }
            // Each call asks the next provider for its instance, so instances are obtained only as
            // iteration reaches them.
            return delegate.next().provide();
        }

        @Override
        public void remove() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this});
            } else {
                throw new UnsupportedOperationException("GetItServiceLoader$LazyIterator does not support remove");
            }
        }
    }
}
