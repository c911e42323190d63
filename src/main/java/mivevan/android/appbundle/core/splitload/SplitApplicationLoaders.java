package mivevan.android.appbundle.core.splitload;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The class loaders of the splits loaded on their own, by split name.
 */
public final class SplitApplicationLoaders {

    private static final SplitApplicationLoaders sInstance = new SplitApplicationLoaders();

    private final Map<String, SplitDexClassLoader> loaders = new ConcurrentHashMap<>();

    private SplitApplicationLoaders() {
    }

    public static SplitApplicationLoaders getInstance() {
        return sInstance;
    }

    public void addClassLoader(SplitDexClassLoader classLoader) {
        loaders.put(classLoader.getSplitName(), classLoader);
    }

    /** The valid loader of the split; null when it has none or its loader was released. */
    public SplitDexClassLoader getClassLoader(String splitName) {
        SplitDexClassLoader loader = splitName == null ? null : loaders.get(splitName);
        return loader != null && loader.isValid() ? loader : null;
    }
}
