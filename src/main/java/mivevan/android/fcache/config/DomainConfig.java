package mivevan.android.fcache.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Trusted domains with their https rule and js api level, and the domains whose short links are
 * expanded through a 301/302.
 */
public class DomainConfig {
    public String t;
    public List<White> whitelist;
    public List<String> http302list;

    public static class JSApi {
        public int level;
        public List<String> whitelist;
    }

    public static class White {
        public String domain;
        public int https;
        public JSApi jsapi;
    }

    public DomainConfig copy() {
        DomainConfig config = new DomainConfig();
        config.t = t;
        config.whitelist = whitelist != null ? new ArrayList<>(whitelist) : null;
        config.http302list = http302list != null ? new ArrayList<>(http302list) : null;
        return config;
    }
}
