// Stand-in for MapProxyPool from the maker's SDK (com.alibaba.ariver.commonability.map): only the members the app calls.
package com.alibaba.ariver.commonability.map;

import com.alibaba.ariver.commonability.map.api.net.RVMapImageService;

/** The map module's optional services. No image service is installed here. */
public class MapProxyPool {
    public static final MapProxyPool INSTANCE = new MapProxyPool();

    public final Proxy<RVMapImageService> mapImageService = new Proxy<>();

    /** Holds an optional service; {@code get} hands it back, or null while none is set. */
    public static class Proxy<T> {
        private T service;

        public T get(boolean create) {
            return service;
        }
    }
}
