package mivevan.android.fcache.config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * For each CDN host, the module assets that are cached through combo urls.
 */
public class ModulesConfig {
    public String t;
    public Map<String, Module> modules;

    public static class Module {
        public List<String> assets;
    }

    public ModulesConfig copy() {
        ModulesConfig config = new ModulesConfig();
        config.t = t;
        config.modules = modules != null ? new HashMap<>(modules) : null;
        return config;
    }
}
