// Stand-in for com.kwad.components.ad.fullscreen.config.FullScreenConfig of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.fullscreen.config;

/** Remote-config items of the full-screen page: nothing is fetched here, so each holds its "not configured" default. */
public class FullScreenConfig {
    public static class IntItem {
        private final java.lang.Integer value;
        IntItem(java.lang.Integer value) { this.value = value; }
        public java.lang.Integer getIntegerValue() { return value; }
    }
    public static final IntItem skipIconStyle = new IntItem(0);
}
