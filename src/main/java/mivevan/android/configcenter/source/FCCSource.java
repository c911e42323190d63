package mivevan.android.configcenter.source;

import java.util.Map;

/**
 * Where config values come from: the remote config service or the local cache.
 */
public interface FCCSource {

    /** The whole value of a namespace kept as one text (level-1 configs). */
    String getValue(String namespace);

    /** The key-value configs of a namespace, or null when there are none. */
    Map<String, String> getConfigs(String namespace);

    default String getCustomConfig(String namespace) {
        return getValue(namespace);
    }
}
