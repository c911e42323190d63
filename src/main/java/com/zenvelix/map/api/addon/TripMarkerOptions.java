/*
 * Collects a new marker's settings through setters that each return this, so calls can be chained.
 */
package com.zenvelix.map.api.addon;

import android.graphics.Bitmap;

import com.zenvelix.map.api.position.LatLng;

/** What a new marker shows and where; handed to ZenvelixMap.addMarker. */
public class TripMarkerOptions {
    public LatLng position;
    public Bitmap icon;
    public String title;
    public String snippet;
    /**
     * By default the bottom middle of the icon sits on the position.
     */
    public float anchorU = 0.5f;
    public float anchorV = 1f;
    /**
     * null leaves the stacking order to the map engine.
     */
    public Float zIndex;

    public TripMarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TripMarkerOptions icon(Bitmap icon) {
        this.icon = icon;
        return this;
    }

    public TripMarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public TripMarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public TripMarkerOptions anchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        return this;
    }

    public TripMarkerOptions zIndex(Float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
