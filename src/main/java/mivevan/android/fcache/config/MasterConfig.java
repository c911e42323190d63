/*
 * Keeps the master config's fields as plain strings, with a field-by-field copy and a value
 * equality; ConfigManager.updateConfig uses that equality to decide whether an incoming master
 * needs a reload.
 */
package mivevan.android.fcache.config;

import android.text.TextUtils;

/**
 * The master config: the version t of the whole config set, and the version of each sub-config
 * file, found on the CDN at "pathPrefix/kind/version.json".
 */
public class MasterConfig {
    public String t;
    public String rule;
    public String pathPrefix;
    public String common;
    public String packages;
    public String domain;
    public String prefetch;
    public String prefixes;
    public String modules;

    /**
     * All fields are immutable strings, so this field-by-field copy shares no mutable state with
     * the original.
     */
    public MasterConfig copy() {
        MasterConfig config = new MasterConfig();
        config.t = t;
        config.rule = rule;
        config.pathPrefix = pathPrefix;
        config.common = common;
        config.packages = packages;
        config.domain = domain;
        config.prefetch = prefetch;
        config.prefixes = prefixes;
        config.modules = modules;
        return config;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MasterConfig)) {
            return false;
        }
        MasterConfig other = (MasterConfig) o;
        // Compares every field except rule, with TextUtils.equals counting two nulls as equal, so
        // masters that differ only in rule count as equal here.
        return TextUtils.equals(t, other.t) && TextUtils.equals(pathPrefix, other.pathPrefix)
                && TextUtils.equals(common, other.common) && TextUtils.equals(packages, other.packages)
                && TextUtils.equals(domain, other.domain) && TextUtils.equals(prefetch, other.prefetch)
                && TextUtils.equals(prefixes, other.prefixes) && TextUtils.equals(modules, other.modules);
    }

    @Override
    public int hashCode() {
        // Hashes t alone, which stays consistent with equals because equal configs always have
        // equal t.
        return t != null ? t.hashCode() : 0;
    }
}
