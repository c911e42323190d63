package com.zenvelix.map.api.addon;

import android.graphics.Bitmap;

import com.zenvelix.map.api.position.LatLng;

/** A marker on a map. */
public interface TripMarker {
    String getId();

    LatLng getPosition();

    void setPosition(LatLng position);

    void setIcon(Bitmap icon);

    String getTitle();

    void setTitle(String title);

    String getSnippet();

    void setSnippet(String snippet);

    /** Which point of the icon sits on the position, as fractions of its width and height. */
    void setAnchor(float anchorU, float anchorV);

    void setZIndex(Float zIndex);

    <T> T internal();
}
