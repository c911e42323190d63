/*
 * Gathers the two ends, the travel type and the optional look of a route for a map's addRoute,
 * through a builder that fills one options object in place.
 */
package com.zenvelix.map.api.route;

import android.graphics.Bitmap;

import com.zenvelix.map.api.position.LatLng;

/** A route to search and draw: its ends, how it is travelled, and its look. */
public class TripRouteOverlayOptions {
    public static final int TYPE_WALK = 0;
    public static final int TYPE_DRIVE = 1;

    public final LatLng start;
    public final LatLng end;
    /**
     * The AMap adapter searches any value other than TYPE_DRIVE as a walk.
     */
    public int type = TYPE_WALK;
    /**
     * Left null, color and width keep the drawn route's own defaults, because the adapter applies
     * them only when set.
     */
    public Integer routeColor;
    public Float routeWidth;
    public Bitmap startIcon;
    public Bitmap endIcon;

    private TripRouteOverlayOptions(LatLng start, LatLng end) {
        this.start = start;
        this.end = end;
    }

    public static class Builder {
        private final TripRouteOverlayOptions options;

        public Builder(LatLng start, LatLng end) {
            options = new TripRouteOverlayOptions(start, end);
        }

        /** TYPE_WALK or TYPE_DRIVE. */
        public Builder type(int type) {
            options.type = type;
            return this;
        }

        public Builder routeColor(int color) {
            options.routeColor = color;
            return this;
        }

        public Builder routeWidth(float width) {
            options.routeWidth = width;
            return this;
        }

        public Builder startIcon(Bitmap icon) {
            options.startIcon = icon;
            return this;
        }

        public Builder endIcon(Bitmap icon) {
            options.endIcon = icon;
            return this;
        }

        public TripRouteOverlayOptions build() {
            // Returns the same object the builder has been filling, so setters called after build
            // still change it.
            return options;
        }
    }
}
