package com.taobao.trip.commonbusiness.commonmap.marker.infowindow;

import android.content.Context;
import android.view.View;

import com.taobao.trip.commonbusiness.commonmap.biz.MapManager;
import com.zenvelix.map.api.addon.TripMarker;

/**
 * Builds the window shown over a selected marker; a tap on the window goes to the listener.
 */
public abstract class BaseInfoWindowAdapter {

    protected final Context mContext;
    protected MapManager.MarkerInfoWindowClickListener mMarkerInfoWindowClickListener;

    public BaseInfoWindowAdapter(Context context) {
        mContext = context;
    }

    public BaseInfoWindowAdapter(Context context, MapManager.MarkerInfoWindowClickListener listener) {
        mContext = context;
        mMarkerInfoWindowClickListener = listener;
    }

    /** The window of the marker, or null for none. */
    public abstract View getInfoWindow(TripMarker marker);
}
