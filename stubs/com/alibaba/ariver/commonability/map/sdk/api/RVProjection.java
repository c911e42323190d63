// Stand-in for RVProjection from the maker's SDK (com.alibaba.ariver.commonability.map.sdk.api): only the members the app calls.
package com.alibaba.ariver.commonability.map.sdk.api;

import android.graphics.Point;

import com.alibaba.ariver.commonability.map.sdk.api.model.RVLatLng;

/** Turns a point of the earth into the screen point where the map shows it. */
public interface RVProjection {
    Point toScreenLocation(RVLatLng latLng);
}
