package mivevan.android.configcenter.source;

import mivevan.android.configcenter.sourceimpl.FCCCacheImpl;
import mivevan.android.configcenter.sourceimpl.FCCOrangeImpl;

/**
 * Picks the config source by a config's environment name: "zenvelix_cache" reads the local
 * cache, anything else ("orange") the remote config service.
 */
public class FCCSourceManager {

    public static final String SOURCE_CACHE = "zenvelix_cache";

    private final FCCSource cacheSource = new FCCCacheImpl();
    private final FCCSource orangeSource = new FCCOrangeImpl();

    public FCCSource getSource(String environment) {
        return SOURCE_CACHE.equals(environment) ? cacheSource : orangeSource;
    }
}
