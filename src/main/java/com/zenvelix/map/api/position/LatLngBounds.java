/*
 * Holds a south-west and north-east corner pair, filled in by a builder that widens a box one
 * point at a time; the map adapters turn the corners into engine bounds for camera fitting.
 */
package com.zenvelix.map.api.position;

/** The smallest box, south-west to north-east corner, holding all the points given to its builder. */
public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static class Builder {
        /**
         * Each edge starts at the infinity that any real coordinate beats, so the first include
         * sets all four edges to that point.
         */
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.POSITIVE_INFINITY;
        private double east = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng point) {
            south = Math.min(south, point.getLatitude());
            north = Math.max(north, point.getLatitude());
            west = Math.min(west, point.getLongitude());
            east = Math.max(east, point.getLongitude());
            return this;
        }

        /** Throws IllegalStateException when no point was included. */
        public LatLngBounds build() {
            // South stays above north only while nothing was included; after include(30,120) and
            // include(31,121) the result runs from (30,120) to (31,121).
            if (south > north) {
                throw new IllegalStateException("no point included");
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
