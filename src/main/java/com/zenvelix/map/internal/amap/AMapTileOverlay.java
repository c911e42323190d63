/*
 * Wraps an AMap TileOverlay behind the library's TripTileOverlay interface. Every method checks
 * the wrapped overlay for null first. With a null overlay, actions do nothing and queries return
 * fixed defaults instead of throwing: id null, z-index 0, not visible, internal object null.
 */
package com.zenvelix.map.internal.amap;

import com.amap.api.maps.model.TileOverlay;
import com.zenvelix.map.api.addon.TripTileOverlay;

public class AMapTileOverlay implements TripTileOverlay {
    /**
     * Set only by the constructor and possibly null, which is why each method guards it.
     */
    private TileOverlay tileOverlay;

    public AMapTileOverlay(TileOverlay tileOverlay) {
        this.tileOverlay = tileOverlay;
    }

    @Override
    public void clearTileCache() {
        if (null != tileOverlay) {
            tileOverlay.clearTileCache();
        }
    }

    @Override
    public String getId() {
        if (null != tileOverlay) {
            return tileOverlay.getId();
        }

        return null;
    }

    @Override
    public float getZIndex() {
        if (null != tileOverlay) {
            return tileOverlay.getZIndex();
        }

        return 0;
    }

    @Override
    public boolean isVisible() {
        if (null != tileOverlay) {
            return tileOverlay.isVisible();
        }

        return false;
    }

    @Override
    public void remove() {
        if (null != tileOverlay) {
            tileOverlay.remove();
        }
    }

    @Override
    public void setVisible(boolean isVisible) {
        if (null != tileOverlay) {
            tileOverlay.setVisible(isVisible);
        }
    }

    @Override
    public void setZIndex(float zIndex) {
        if (null != tileOverlay) {
            tileOverlay.setZIndex(zIndex);
        }
    }

    @Override
    public <T> T internal() {
        if (null != tileOverlay) {
            // Unchecked cast: T must be TileOverlay, or the caller's assignment throws
            // ClassCastException.
            return (T) tileOverlay;
        }

        return null;
    }
}
