package mivevan.android.fcache.config;

import java.util.HashMap;
import java.util.Map;

/**
 * For each host, the path prefixes and the package that serves each prefix.
 */
public class PrefixesConfig {
    public String t;
    public Map<String, Map<String, String>> rules;

    public PrefixesConfig copy() {
        PrefixesConfig config = new PrefixesConfig();
        config.t = t;
        if (rules != null) {
            config.rules = new HashMap<>();
            for (Map.Entry<String, Map<String, String>> entry : rules.entrySet()) {
                config.rules.put(entry.getKey(), entry.getValue() != null ? new HashMap<>(entry.getValue()) : null);
            }
        }
        return config;
    }
}
