// Stand-in for H5MapMarker from the maker's SDK (com.alibaba.ariver.commonability.map.app.core): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.core;

public class H5MapMarker {
    private float rotateAngleValue;
    private boolean collisionValue;
    private Object clusteredRootValue;
    public com.alibaba.ariver.commonability.map.app.data.Marker marker;
    public Object screenLocation;
    public String id;
    public void setRotateAngle(float a0) {
        this.rotateAngleValue = a0;
    }
    public boolean canCollision() {
        return false;
    }
    public boolean isVisible() {
        return false;
    }
    public boolean isClustered() {
        return false;
    }
    public Object getPosition() {
        return null;
    }
    public void setCollision(boolean a0) {
        this.collisionValue = a0;
    }
    public void setClusteredRoot(Object a0) {
        this.clusteredRootValue = a0;
    }
    public void onClusterStateChanged() {
    }
    public boolean isWatchCameraForCollision() {
        return false;
    }
}
