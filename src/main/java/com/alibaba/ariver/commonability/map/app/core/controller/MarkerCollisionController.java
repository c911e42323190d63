/*
 * Hides map markers that crowd each other on screen after the camera moves. onMarkersChanged
 * decides whether any marker asks for camera watching. The two camera callbacks then run
 * doCollisionMarkers, unless the map uses the web SDK or collision is disabled in config. That
 * pass projects each eligible marker to the screen, sorts the markers by rank, and groups them
 * with GridDistance within a dp-converted distance. It flags each non-reference group member as
 * collided, then diffs the resulting ids against mCollisionHideMarkers before replacing it.
 */
package com.alibaba.ariver.commonability.map.app.core.controller;

import android.text.TextUtils;

import com.alibaba.ariver.commonability.map.app.core.H5MapMarker;
import com.alibaba.ariver.commonability.map.app.data.Marker;
import com.alibaba.ariver.commonability.map.app.data.MarkerCollision;
import com.alibaba.ariver.commonability.map.app.marker.grid.Cell;
import com.alibaba.ariver.commonability.map.app.marker.grid.CellTarget;
import com.alibaba.ariver.commonability.map.app.marker.grid.GridDistance;
import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;
import com.alibaba.ariver.commonability.map.sdk.api.RVProjection;
import com.alibaba.ariver.commonability.map.sdk.api.model.RVCameraPosition;
import com.alibaba.ariver.commonability.map.sdk.utils.RVMapSDKContext;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MarkerCollisionController extends H5MapController {

    /**
     * Ids of markers hidden by collision in the last pass, keyed like
     * markerController.h5MapMarkers; each pass diffs against it and then overwrites it.
     */
    protected ConcurrentHashMap<String, H5MapMarker> mCollisionHideMarkers = new ConcurrentHashMap<>();
    /**
     * True only when at least one current marker reports isWatchCameraForCollision; recomputed by
     * onMarkersChanged and checked first by both camera callbacks.
     */
    protected boolean                                mWatchCamera;

    public MarkerCollisionController(H5MapContainer h5MapContainer) {
        super(h5MapContainer);
    }

    /**
     * Returns the markers to hide by collision, keyed by id, and as a side effect sets
     * screenLocation and the collision flag on the markers it examines. Returns an empty map when
     * no collision settings exist or the container has no context.
     */
    private Map<String, H5MapMarker> computeCollisionMarkers(RVProjection projection) {
        Map<String, H5MapMarker> collisionHideMarkers = new HashMap<>();
        MarkerCollision markerCollision = mMapContainer.renderController.getMarkerCollision();
        if(markerCollision == null){
            return collisionHideMarkers;
        }
        if(mMapContainer.getContext() == null){
            return collisionHideMarkers;
        }

        List<Cell> cells = new ArrayList<>();
        // Only collidable, visible, unclustered markers take part; this method leaves the
        // collision flag of the others untouched.
        for (Map.Entry<String, H5MapMarker> entry : mMapContainer.markerController.h5MapMarkers.entrySet()) {
            H5MapMarker h5MapMarker = entry.getValue();
            if (h5MapMarker.canCollision() && h5MapMarker.isVisible() && !h5MapMarker.isClustered()) {
                // Screen position is refreshed for the current projection on every pass, so the
                // cells built here reflect the present camera.
                h5MapMarker.screenLocation = projection.toScreenLocation(h5MapMarker.getPosition());
                Cell cell = new Cell(h5MapMarker);
                cells.add(cell);
            }
        }
        // higher rank first
        Collections.sort(cells, new Comparator<Cell>() {
            @Override
            public int compare(Cell cell1, Cell cell2) {
                // Non-marker targets or a missing rank compare as equal; Collections.sort is
                // stable, so such cells keep their map iteration order.
                if (!(cell1.target instanceof H5MapMarker) ||
                        !(cell2.target instanceof H5MapMarker)) {
                    return 0;
                }
                H5MapMarker h5MapMarker1 = (H5MapMarker) cell1.target;
                H5MapMarker h5MapMarker2 = (H5MapMarker) cell2.target;
                if (h5MapMarker1.marker != null && h5MapMarker2.marker != null &&
                        h5MapMarker1.marker.rank != null && h5MapMarker2.marker.rank != null) {
                    // Arguments are reversed so the larger rank sorts first.
                    return h5MapMarker2.marker.rank.compareTo(h5MapMarker1.marker.rank);
                }
                return 0;
            }
        });
        // The configured distance is in dp; the converted value is truncated by the int cast, so a
        // result of 26.7 becomes 26.
        int collisionDistance = (int) mMapContainer.metricsController.convertDp(markerCollision.collisionDistance);
        List<Cell> collisionCells = GridDistance.collision(cells, collisionDistance);
        // Cells whose target is a marker are single entries and are skipped; any other cell is
        // treated as a group with a refer cell and children.
        for (Cell cell : collisionCells) {
            if (cell.target instanceof H5MapMarker) {
                continue;
            }
            if (cell.refer == null || !(cell.refer.target instanceof H5MapMarker)) {
                RVLogger.w("RVEmbedMapView", "cell refer is not marker");
                continue;
            }
            // The refer marker is the one kept in its group, so its collision flag is cleared.
            H5MapMarker referMarker = (H5MapMarker) cell.refer.target;
            referMarker.setCollision(false);

            List<H5MapMarker> collisionMarkers = new ArrayList<>();
            for (Cell childCell : cell.children) {
                if (!(childCell.target instanceof H5MapMarker)) {
                    RVLogger.w("RVEmbedMapView", "cell child target is not marker");
                    continue;
                }
                H5MapMarker h5MapMarker = (H5MapMarker) childCell.target;
                // The refer marker can appear among the children and must not be flagged against
                // itself.
                if (h5MapMarker == referMarker) {
                    continue;
                }

                h5MapMarker.setCollision(true);
                collisionMarkers.add(h5MapMarker);
                // Markers without an id are still flagged as collided but are not tracked in the
                // returned map.
                if (!TextUtils.isEmpty(h5MapMarker.id)) {
                    collisionHideMarkers.put(h5MapMarker.id, h5MapMarker);
                }
            }
        }
        return collisionHideMarkers;
    }

    /**
     * Recomputes the collided set for the current projection and diffs it with the previous pass;
     * the camera position and fromGesture are used only for debug logging.
     */
    private void doCollisionMarkers(RVCameraPosition cameraPosition, boolean fromGesture) {
        if (mMapContainer.debuggable) {
            RVLogger.d("RVEmbedMapView", "doCollisionMarkers: "
                    + cameraPosition.target.getLatitude() + ","
                    + cameraPosition.target.getLongitude() + " "
                    + cameraPosition.zoom + " "
                    + fromGesture);
        }
        RVProjection projection = mMapContainer.getMap().getProjection();
        Map<String, H5MapMarker> showMarkers = new HashMap<>();
        Map<String, H5MapMarker> hideMarkers = new HashMap<>();
        Map<String, H5MapMarker> collisionHideMarkers = computeCollisionMarkers(projection);
        for (Map.Entry<String, H5MapMarker> entry : mMapContainer.markerController.h5MapMarkers.entrySet()) {
            String key = entry.getKey();
            H5MapMarker h5MapMarker = entry.getValue();
            // Both diff maps feed only the counts in the log line below.
            if (collisionHideMarkers.containsKey(key)) {
                if (!mCollisionHideMarkers.containsKey(key)) {
                    // newly hidden by collision
                    showMarkers.put(key, h5MapMarker);
                }
            } else {
                // A marker leaving the collided set has its cluster root and collision flag reset.
                if (mCollisionHideMarkers.containsKey(key)) {
                    // no longer hidden by collision
                    hideMarkers.put(key, h5MapMarker);
                    h5MapMarker.setClusteredRoot(null);
                    h5MapMarker.setCollision(false);
                }
                // Called for every marker outside the collided set, changed or not, so each
                // refreshes from the flags set above; markers collided in this pass are not
                // notified here.
                h5MapMarker.onClusterStateChanged();
            }
        }
        // Replaced only after diffing, because the loop above reads the previous contents.
        mCollisionHideMarkers.clear();
        mCollisionHideMarkers.putAll(collisionHideMarkers);
        RVLogger.d("RVEmbedMapView", "add collision " +
                showMarkers.size()
                +
                " markers and delete collision " + hideMarkers.size() + " markers with total collision "
                + collisionHideMarkers.size() + " markers");
    }

    public boolean isWatchCamera() {
        return mWatchCamera;
    }

    /**
     * Runs for the final camera position; any Throwable from the pass is logged and swallowed so
     * it does not escape the map callback.
     */
    public void onCameraChanged(final RVCameraPosition cameraPosition, final boolean fromGesture) {
        if (!mWatchCamera) {
            return;
        }
        RVMapSDKContext mapSDKContext = mMapContainer.getMap();
        if (mapSDKContext != null && mapSDKContext.isWebMapSdk()) {
            return;
        }
        if (!mMapContainer.configController.isMapDoCollisionEnabled()) {
            return;
        }
        try {
            doCollisionMarkers(cameraPosition, fromGesture);
        } catch (Throwable throwable) {
            RVLogger.e("RVEmbedMapView", throwable);
        }
    }

    /**
     * Uses the same guards as onCameraChanged, so collisions update while the camera moves;
     * gesture state is unknown here and passed as false.
     */
    public void onCameraChanging(RVCameraPosition cameraPosition) {
        if (!mWatchCamera) {
            return;
        }
        RVMapSDKContext mapSDKContext = mMapContainer.getMap();
        if (mapSDKContext != null && mapSDKContext.isWebMapSdk()) {
            return;
        }
        if (!mMapContainer.configController.isMapDoCollisionEnabled()) {
            return;
        }
        try {
            doCollisionMarkers(cameraPosition, false);
        } catch (Throwable throwable) {
            RVLogger.e("RVEmbedMapView", throwable);
        }

    }

    /**
     * Must run after the marker set changes, otherwise mWatchCamera reflects an old set; with no
     * markers it stays false.
     */
    public void onMarkersChanged() {
        mWatchCamera = false;
        if (mMapContainer.markerController.h5MapMarkers.size() == 0) {
            return;
        }
        for (Map.Entry<String, H5MapMarker> entry : mMapContainer.markerController.h5MapMarkers.entrySet()) {
            // One watching marker is enough to enable collision handling for all markers.
            if (entry.getValue().isWatchCameraForCollision()) {
                mWatchCamera = true;
                break;
            }
        }
    }
}
