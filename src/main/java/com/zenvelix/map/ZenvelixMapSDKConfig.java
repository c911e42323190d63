package com.zenvelix.map;

/**
 * How maps are made: abroad maps show places outside the mainland (Hong Kong, Macau, Taiwan and
 * other regions); fallback lets a map view that cannot make its map hide itself instead of
 * staying blank.
 */
public class ZenvelixMapSDKConfig {
    public final boolean abroad;
    public final boolean fallback;

    private ZenvelixMapSDKConfig(boolean abroad, boolean fallback) {
        this.abroad = abroad;
        this.fallback = fallback;
    }

    public static class Builder {
        private boolean abroad;
        private boolean fallback;

        public Builder abroad(boolean abroad) {
            this.abroad = abroad;
            return this;
        }

        public Builder fallback(boolean fallback) {
            this.fallback = fallback;
            return this;
        }

        public ZenvelixMapSDKConfig build() {
            return new ZenvelixMapSDKConfig(abroad, fallback);
        }
    }
}
