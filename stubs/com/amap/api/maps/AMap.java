// Stand-in for AMap from the maker's map SDK (com.amap.api.maps): only the members the app calls.
// The map keeps its camera, markers, lines and settings as it is told; no tile is loaded and nothing is drawn,
// so the loaded and screenshot callbacks never come.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private OnMapLoadedListener onMapLoadedListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;
    private OnCameraChangeListener onCameraChangeListener;
    private int renderMode;
    private boolean mapTextShown = true;
    private String customMapStylePath;
    private float minZoomLevel = 3f;
    private float maxZoomLevel = 20f;
    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom = 10f;

    public void getMapScreenShot(OnMapScreenShotListener listener) {
    }
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.onMapLoadedListener = listener;
    }
    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }
    public UiSettings getUiSettings() {
        return uiSettings;
    }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }
    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }
    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }
    /**
     * The body is empty here. The real map stops a running camera animation, but in this stub
     * every camera move ends within its own call, so no animation is ever running.
     */
    public void stopAnimation() {
    }
    /**
     * The body is empty here, whereas the real map clears its cached map data. This stub caches
     * nothing.
     */
    public void removecache() {
    }
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }
    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }
    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }
    public void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
    }
    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options);
        tileOverlays.add(overlay);
        return overlay;
    }
    public void clear() {
        markers.clear();
        polylines.clear();
        tileOverlays.clear();
    }
    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        float zoom = update.zoom != null ? update.zoom : cameraZoom + update.zoomBy;
        cameraZoom = Math.max(minZoomLevel, Math.min(maxZoomLevel, zoom));
        if (onCameraChangeListener != null) {
            CameraPosition position = new CameraPosition(cameraTarget, cameraZoom, 0, 0);
            onCameraChangeListener.onCameraChange(position);
            onCameraChangeListener.onCameraChangeFinish(position);
        }
    }
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }
    // With nothing drawn there is nothing to animate: the camera moves at once and the move finishes.
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }
    /**
     * This method and setCustomMapStylePath only store their value here. On the real map they
     * change the drawn map's text labels and its style.
     */
    public void showMapText(boolean shown) {
        this.mapTextShown = shown;
    }
    public void setMaxZoomLevel(float zoom) {
        this.maxZoomLevel = zoom;
    }
    public void setMinZoomLevel(float zoom) {
        this.minZoomLevel = zoom;
    }
    public void setCustomMapStylePath(String path) {
        this.customMapStylePath = path;
    }
    // Metres per screen pixel at the camera's latitude and zoom, on 256-pixel Web Mercator tiles.
    public float getScalePerPixel() {
        return (float) (156543.03392 * Math.cos(Math.toRadians(cameraTarget.latitude)) / Math.pow(2, cameraZoom));
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }
    public interface OnMapScreenShotListener {
        void onMapScreenShot(android.graphics.Bitmap bitmap);
        void onMapScreenShot(android.graphics.Bitmap bitmap, int status);
    }
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
        void onCameraChangeFinish(CameraPosition position);
    }
    public interface CancelableCallback {
        void onFinish();
        void onCancel();
    }
}
