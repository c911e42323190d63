package com.taobao.trip.commonbusiness.commonmap.marker;

import android.graphics.Bitmap;

import com.taobao.trip.commonbusiness.commonmap.model.base.MarkerData;
import com.zenvelix.map.api.addon.TripMarker;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Draws the bitmaps of the map's markers, and keeps the icons loaded from the network by their
 * url (weakly, so memory pressure can take them back).
 */
public abstract class AbsMarkerBitmapFactory {

    protected final Map<String, WeakReference<Bitmap>> mNetMarkerCacheList = new HashMap<>();

    /** The marker's bitmap for its data (style, title, selection). */
    public abstract Bitmap createMarkerBitmap(MarkerData data);

    /** The loaded icon for the url, or null when it was never loaded or was collected. */
    public abstract Bitmap getMarkerBitmapFromCache(String url);

    /** Loads the icon at url and sets it on the marker once it arrives. */
    public abstract void updateNetMarkerBitmap(String url, TripMarker marker);
}
