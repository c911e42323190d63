// Stand-in for H5MapMarker from the maker's SDK (com.alibaba.ariver.commonability.map.app.core): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.core;

import android.graphics.Point;

import com.alibaba.ariver.commonability.map.app.data.Marker;
import com.alibaba.ariver.commonability.map.app.marker.grid.CellTarget;
import com.alibaba.ariver.commonability.map.sdk.api.model.RVLatLng;

/**
 * A marker placed on the map: the page's description of it, where it stands, and its collision
 * and cluster state. No map engine draws it here, so it only keeps that state.
 */
public class H5MapMarker implements CellTarget {
    public Marker marker;
    public Point screenLocation;
    public String id;

    private RVLatLng position;
    private float rotateAngle;
    private boolean collision;
    private H5MapMarker clusteredRoot;

    public H5MapMarker(String id, Marker marker, RVLatLng position) {
        this.id = id;
        this.marker = marker;
        this.position = position;
    }

    public void setRotateAngle(float angle) {
        this.rotateAngle = angle;
    }

    /** A marker the page ranks takes part in collisions. */
    public boolean canCollision() {
        return marker != null && marker.rank != null;
    }

    /** The page shows every marker it places; a collision hides one apart from this. */
    public boolean isVisible() {
        return true;
    }

    public boolean isClustered() {
        return clusteredRoot != null;
    }

    public RVLatLng getPosition() {
        return position;
    }

    public void setCollision(boolean collision) {
        this.collision = collision;
    }

    public void setClusteredRoot(H5MapMarker root) {
        this.clusteredRoot = root;
    }

    /** The engine would redraw the marker here; nothing is drawn. */
    public void onClusterStateChanged() {
    }

    public boolean isWatchCameraForCollision() {
        return canCollision();
    }

    @Override
    public Point getScreenLocation() {
        return screenLocation;
    }
}
