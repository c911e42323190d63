/*
 * Carries three optional request strings. The builder copies its values into a new instance on
 * each build, and toBuilder seeds a builder with an existing instance's values, so a copy with one
 * field changed can be made while the original stays as it is.
 */
package com.taobao.trip.commonbusiness.guesslike.data;

import java.io.Serializable;

/**
 * Extra parameters of a guess-you-like request: the traveller's position and the chosen tab.
 */
public class ExtraParams implements Serializable {

    public String latitude;
    public String longitude;
    public String tabType;

    public static Builder createBuilder() {
        return new Builder();
    }

    /** A builder that starts from these values. */
    public Builder toBuilder() {
        // Each setter returns the builder, so the three calls chain; a value passed as null stays
        // null in the copy.
        return new Builder().setLatitude(latitude).setLongitude(longitude).setTabType(tabType);
    }

    public static class Builder {
        private String latitude;
        private String longitude;
        private String tabType;

        public Builder setLatitude(String latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setLongitude(String longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder setTabType(String tabType) {
            this.tabType = tabType;
            return this;
        }

        /**
         * Each call returns a fresh ExtraParams, so one builder can produce several separate
         * instances.
         */
        public ExtraParams build() {
            ExtraParams params = new ExtraParams();
            params.latitude = latitude;
            params.longitude = longitude;
            params.tabType = tabType;
            return params;
        }
    }
}
