/*
 * Exposes a native map to web pages through the JS bridge. execute reads an "action" name and a
 * "params" value from each call and dispatches to handlers that show or hide the map, add, change
 * or remove markers, routes, polylines and tile overlays, move the camera, and apply bulk updates.
 * The first "enable" builds the map view and puts it into the web view's parent in the slot held
 * by the background view, and the web view is set transparent. The map object itself arrives later
 * in onMapReady, so handlers called before then either do nothing or answer with an error. Created
 * overlays are kept in id-keyed maps for later lookup, and map events are pushed back to the page
 * with fireEvent.
 */
package mivevan.android.jsbridge.ext.plugin;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.zenvelix.map.ZenvelixMapView;
import com.zenvelix.map.api.ZenvelixMap;
import com.zenvelix.map.api.addon.TripMarker;
import com.zenvelix.map.api.addon.TripMarkerOptions;
import com.zenvelix.map.api.addon.TripPolyline;
import com.zenvelix.map.api.addon.TripPolylineOptions;
import com.zenvelix.map.api.addon.TripTileOverlay;
import com.zenvelix.map.api.addon.TripTileOverlayOptions;
import com.zenvelix.map.api.addon.TripUrlTileProvider;
import com.zenvelix.map.api.camera.CameraPosition;
import com.zenvelix.map.api.camera.CameraUpdateFactory;
import com.zenvelix.map.api.position.LatLng;
import com.zenvelix.map.api.position.LatLngBounds;
import com.zenvelix.map.api.route.TripAddRouteOverlayListener;
import com.zenvelix.map.api.route.TripRouteOverlay;
import com.zenvelix.map.api.route.TripRouteOverlayOptions;
import com.google.auto.service.AutoService;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.commonbusiness.commonmap.biz.CommonMapBiz;
import com.taobao.trip.commonbusiness.commonmap.biz.MapManager;
import com.taobao.trip.commonbusiness.commonmap.marker.infowindow.CommonInfoWindowAdapter;
import com.taobao.trip.commonbusiness.commonmap.model.MapConfigModel;
import com.taobao.trip.commonbusiness.commonmap.model.MarkerDataModel;
import com.taobao.trip.commonbusiness.commonmap.model.base.MapUpdateDataModel;
import com.taobao.trip.commonbusiness.commonmap.model.base.MarkerData;
import com.taobao.trip.commonbusiness.commonmap.presenter.CommonMapPresenter;
import com.taobao.trip.commonbusiness.commonmap.utils.CommonMapUtils;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;

import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fcache.FCache;
import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsBridgeLogger;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.jsbridge.utils.JsBridgeUtils;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * AutoService writes a service-provider entry, so the plugin can be found through ServiceLoader as
 * a JsApiPlugin, and JsApiMetaData names the bridge method "map".
 */
@AutoService(JsApiPlugin.class)
@JsApiMetaData(method = "map", securityLevel = 1, runOnMainThread = true)
public class MapPlugin extends JsApiPlugin {

    /**
     * Stays null until onMapReady assigns it, and every command handler checks it before touching
     * the map.
     */
    private ZenvelixMap map;
    /**
     * Created on the first enable with mContext and added to the view tree at the index the
     * background view had.
     */
    private ZenvelixMapView mapView;
    /**
     * Keyed by TripMarker.getId(). addMarker and addMarkers add entries, setMarker reads them, and
     * removeMarker and removeMarkers delete them. ConcurrentHashMap rejects null keys and values,
     * so a null id throws inside the handler's try block.
     */
    private Map<String, TripMarker> markers = new ConcurrentHashMap<>();
    /**
     * Keyed by String.valueOf(overlay.hashCode()), the same string that addRoute returns to the
     * page as the route id.
     */
    private Map<String, TripRouteOverlay> routes = new ConcurrentHashMap<>();
    /**
     * Uses the same hashCode-string keys as routes, and they are handed back to the page by
     * addPolyline.
     */
    private Map<String, TripPolyline> polylines = new ConcurrentHashMap<>();
    /**
     * Built once, together with mapManager, during the first enable. update uses it to draw
     * polylines and refresh markers, and enable uses it for showGeo.
     */
    private CommonMapPresenter presenter;
    /**
     * Owns the map view setup and the padding, route and line helpers used by update. update
     * returns early while it is null.
     */
    private MapManager mapManager;

    @Override
    public synchronized boolean execute(String action, JSONObject data, JsCallBackContext callback) {
        if (mWebView == null || mWebView.getUIAdapter() == null || mWebView.getUIAdapter().getBackgroundView() == null) {
            callback.error("not support");
            return true;
        }
        try {
            String method = data.getString("action");
            Object params = data.get("params");
            // The action names compared here are the only verbs the page can send. Any other value
            // gets an error reply.
            if ("enable".equals(method)) {
                enableMap(callback, (JSONObject) params);
            } else if ("disable".equals(method)) {
                // Hiding the view keeps the map and every registered marker, route and polyline,
                // so a later enable only has to make it visible again.
                if (mapView != null && this.mWebView != null) {
                    mapView.setVisibility(View.GONE);
                    this.mWebView.setTransparent(false);
                }
            } else if ("add_marker".equals(method)) {
                // params may be a single marker object or an array of them. A value of any other
                // type matches neither branch.
                if (params instanceof JSONObject) {
                    addMarker(callback, (JSONObject) params);
                } else if (params instanceof JSONArray) {
                    addMarkers(callback, (JSONArray) params);
                }
            } else if ("remove_marker".equals(method)) {
                if (params instanceof JSONObject) {
                    removeMarker(callback, (JSONObject) params);
                } else if (params instanceof JSONArray) {
                    removeMarkers(callback, (JSONArray) params);
                }
            } else if ("set_marker".equals(method)) {
                setMarker(callback, (JSONObject) params);
            } else if ("add_tile".equals(method)) {
                addTileOverlay(callback, (JSONObject) params);
            } else if ("add_route".equals(method)) {
                addRoute(callback, (JSONObject) params);
            } else if ("remove_route".equals(method)) {
                removeRoute(callback, (JSONObject) params);
            } else if ("move_camera".equals(method)) {
                moveCamera(callback, (JSONObject) params);
            } else if ("add_polyline".equals(method)) {
                addPolyline(callback, (JSONObject) params);
            } else if ("remove_polyline".equals(method)) {
                removePolyline(callback, (JSONObject) params);
            } else if ("set_intercept_mode".equals(method)) {
                setTransparent(callback, (JSONObject) params);
            } else if ("update".equals(method)) {
                update(callback, (JSONObject) params);
            } else {
                callback.error("未知action");
            }
        } catch (Throwable throwable) {
            JsBridgeLogger.e("MapPlugin", throwable.getMessage(), throwable);
            callback.error(throwable.getMessage());
        }
        return true;

    }

    private void setTransparent(JsCallBackContext callback, JSONObject data) {
        if (this.mWebView != null && data != null) {
            // fastjson's getBooleanValue returns false when "value" is missing, so omitting it
            // turns transparency off.
            boolean value = data.getBooleanValue("value");
            this.mWebView.setTransparent(value);
        }
    }

    private void addPolyline(final JsCallBackContext callback, JSONObject data) {
        // Needs the map, a data object and a "path" key. Each element of "path" is converted to a
        // LatLng by fastjson in array order, and that order gives the drawing order of the line.
        if (map != null && data != null && data.containsKey("path")) {
            TripPolylineOptions polylineOptions = map.newPolylineOptions();
            JSONArray path = data.getJSONArray("path");
            for (int i = 0; i < path.size(); i++) {
                polylineOptions.add(path.getObject(i, LatLng.class));
            }
            if (data.containsKey("strokeColor")) {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException otherwise. The exception reaches execute's catch.
                polylineOptions.color(Color.parseColor(data.getString("strokeColor")));
            }
            if (data.containsKey("borderWeight")) {
                polylineOptions.width(UiUtils.dip2px(mContext, data.getFloatValue("borderWeight")));
            }
            final TripPolyline polyline = map.addPolyline(polylineOptions);
            // zoomToSpan runs right after the polyline is added, so the camera is fitted to the
            // new line.
            polyline.zoomToSpan();
            // The id is the polyline's hashCode as a decimal string. For example, a hash of 123456
            // gives "123456", which the page must pass back as "polylineId" to remove the line.
            String polylineId = String.valueOf(polyline.hashCode());
            polylines.put(polylineId, polyline);
            callback.success(polylineId);
        }
    }

    private void removePolyline(final JsCallBackContext callback, JSONObject data) {
        if (map != null && data != null && data.containsKey("polylineId")) {
            String markerId = data.getString("polylineId");
            // The lookup key is read from "polylineId". The overlay is removed from the map first
            // and only then dropped from the registry.
            TripPolyline polyline = polylines.get(markerId);
            if (polyline != null) {
                polyline.remove();
                polylines.remove(markerId);
                callback.success();
            } else {
                callback.error("invalid polylineId");
            }
        } else {
            callback.error("no init or polylineId == null");
        }
    }

    private void addRoute(final JsCallBackContext callback, JSONObject data) {
        if (map != null && data != null) {
            LatLng start;
            LatLng end;
            try {
                // Parsing errors for start or end get their own message and stop the call before
                // any builder is created.
                start = data.getObject("start", LatLng.class);
                end = data.getObject("end", LatLng.class);
            } catch (Throwable throwable) {
                callback.error("start,end参数错误：" + throwable.getMessage());
                return;
            }
            // A key that is missing or null parses to null, and that is rejected the same way as a
            // parse failure.
            if (start == null || end == null) {
                callback.error("start,end 为必传参数");
                return;
            }
            // 构建参数
            TripRouteOverlayOptions.Builder builder = new TripRouteOverlayOptions.Builder(start, end);
            if (data.containsKey("routeColor")) {
                builder.routeColor(Color.parseColor(data.getString("routeColor")));
            }
            if (data.containsKey("routeWidth")) {
                // 根据屏幕密度调整
                int routeWidth = data.getIntValue("routeWidth");
                builder.routeWidth(UiUtils.dip2px(mContext, routeWidth));
            }
            // The icon strings are captured as finals so the background and UI runnables can read
            // them. A null value means the icon setter is never called on the builder.
            final String startIcon = data.containsKey("startIcon") ? data.getString("startIcon") : null;
            final String endIcon = data.containsKey("endIcon") ? data.getString("endIcon") : null;
            if (data.containsKey("type")) {
                builder.type(data.getIntValue("type"));
            }
            final TripRouteOverlayOptions.Builder routeBuilder = builder;
            // Icons may be fetched over the network, so they load off the UI thread and the route
            // is added back on the UI thread.
            GlobalExecutorService.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Bitmaps are fetched on the executor thread by loadBitmap, which picks a
                        // local or a URL load from the string prefix.
                        final Bitmap startBitmap = startIcon != null ? loadBitmap(startIcon) : null;
                        final Bitmap endBitmap = endIcon != null ? loadBitmap(endIcon) : null;
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The builder is only changed when an icon key was given, so a
                                    // requested icon whose load returned null passes null to the
                                    // builder.
                                    if (startIcon != null) {
                                        routeBuilder.startIcon(startBitmap);
                                    }
                                    if (endIcon != null) {
                                        routeBuilder.endIcon(endBitmap);
                                    }
                                    // 添加
                                    map.addRoute(routeBuilder.build(), new TripAddRouteOverlayListener() {
                                        @Override
                                        public void onRouteSearchFailed(int i) {
                                            JsBridgeLogger.d("MapPlugin", "onRouteSearchFailed " + i);
                                            CallBackResult callBackResult = new CallBackResult();
                                            callBackResult.addData("error_code", i);
                                            callback.error(callBackResult);
                                        }

                                        @Override
                                        public void onRouteSearchSucceed(TripRouteOverlay routeOverlay) {
                                            JsBridgeLogger.d("MapPlugin", "onRouteSearchSucceed");
                                            String routeId = String.valueOf(routeOverlay.hashCode());
                                            routes.put(routeId, routeOverlay);
                                            callback.success(routeId);
                                        }
                                    });
                                } catch (Throwable throwable) {
                                    JsBridgeLogger.e("MapPlugin", throwable.getMessage(), throwable);
                                    callback.error(throwable.getMessage());
                                }
                            }
                        });
                    } catch (Throwable throwable) {
                        JsBridgeLogger.e("MapPlugin", throwable.getMessage(), throwable);
                        callback.error(throwable.getMessage());
                    }
                }
            });
        }
    }

    private void removeRoute(JsCallBackContext callback, JSONObject data) {
        if (map != null && data != null && data.containsKey("routeId")) {
            String routeId = data.getString("routeId");
            // Unknown ids produce "invalid routeId". A known route is taken off the map before its
            // registry entry is removed.
            TripRouteOverlay routeOverlay = routes.get(routeId);
            if (routeOverlay != null) {
                routeOverlay.removeFromMap();
                routes.remove(routeId);
                callback.success();
            } else {
                callback.error("invalid routeId");
            }
        } else {
            callback.error("no init or routeId == null");
        }
    }

    private void moveCamera(final JsCallBackContext callback, JSONObject data) {
        if (map != null && data != null) {
            // Each requested change below is sent as its own 300 ms animateCamera call, in the
            // order written: zoom in, zoom out, zoom and position, then bounds. success is
            // reported right after the calls are issued, not when the animations end.
            CameraUpdateFactory factory = map.cameraUpdateFactory();
            // 放大地图
            if (data.getBooleanValue("zoomIn")) {
                map.animateCamera(factory.zoomIn(), 300, null);
            }
            // 缩小地图
            if (data.getBooleanValue("zoomOut")) {
                map.animateCamera(factory.zoomOut(), 300, null);
            }
            // 改成指定的zoom和position
            if (data.containsKey("zoomTo") && data.containsKey("newLatLng")) {
                float zoomTo = data.getFloatValue("zoomTo");
                LatLng latLng = data.getObject("newLatLng", LatLng.class);
                map.animateCamera(factory.newLatLngZoom(latLng, zoomTo), 300, null);
            } else {
                // 改变比例尺
                if (data.containsKey("zoomTo")) {
                    float zoomTo = data.getFloatValue("zoomTo");
                    map.animateCamera(factory.zoomTo(zoomTo), 300, null);
                }
                // 移动到指定位置
                if (data.containsKey("newLatLng")) {
                    LatLng latLng = data.getObject("newLatLng", LatLng.class);
                    map.animateCamera(factory.changeLatLng(latLng), 300, null);
                }
            }
            // 改变地图显示范围
            if (data.containsKey("newLatLngBounds")) {
                // Each point in newLatLngBounds.bounds is included in the builder. padding is
                // given in dp and converted with dip2px before it is passed to newLatLngBounds.
                LatLngBounds.Builder builder = map.boundsBuilder();
                JSONObject bounds = data.getJSONObject("newLatLngBounds");
                JSONArray array = bounds.getJSONArray("bounds");
                for (int i = 0; i < array.size(); i++) {
                    builder.include(array.getObject(i, LatLng.class));
                }
                int padding = UiUtils.dip2px(this.mContext, bounds.getIntValue("padding"));
                map.animateCamera(factory.newLatLngBounds(builder.build(), padding), 300, null);
            }
            callback.success();
        }
    }

    private void addTileOverlay(final JsCallBackContext callback, JSONObject data) {
        if (map != null && data != null) {
            // getIntValue returns 0 for a missing width or height, and that value goes straight to
            // the tile provider.
            int width = data.getIntValue("width");
            int height = data.getIntValue("height");
            String tileUrl = data.getString("tileUrl");
            // The provider fills {z}, {x} and {y} in tileUrl for each tile request, as shown in
            // getTileUrl below.
            H5ContainerUrlTileProvider tileProvider = new H5ContainerUrlTileProvider(width, height, tileUrl);
            TripTileOverlayOptions options = new TripTileOverlayOptions().tileProvider(tileProvider).memCacheSize(30720).diskCacheSize(51200);
            // zIndex is optional. The reply includes the overlay's id, its effective zIndex and
            // its visibility, so the page can track the overlay.
            if (data.containsKey("zIndex")) {
                options.zIndex(data.getFloat("zIndex"));
            }
            TripTileOverlay overlay = map.addTileOverlay(options);
            CallBackResult result = new CallBackResult();
            result.addData("id", overlay.getId());
            result.addData("zIndex", overlay.getZIndex());
            result.addData("visible", overlay.isVisible());
            callback.success(result);
        }
    }

    private void setMarker(final JsCallBackContext callback, JSONObject data) {
        // Fields are applied one at a time in the order below. If position or anchor fails to
        // parse, the error is returned at once, but the title and snippet set before it stay
        // applied.
        if (map != null && data != null && data.containsKey("markerId")) {
            String markerId = data.getString("markerId");
            final TripMarker tripMarker = markers.get(markerId);
            if (tripMarker != null) {
                if (data.containsKey("title")) {
                    tripMarker.setTitle(data.getString("title"));
                }
                if (data.containsKey("snippet")) {
                    tripMarker.setSnippet(data.getString("snippet"));
                }
                if (data.containsKey("position")) {
                    try {
                        tripMarker.setPosition(data.getObject("position", LatLng.class));
                    } catch (Throwable throwable) {
                        callback.error(throwable.getMessage());
                        return;
                    }
                }
                if (data.containsKey("anchor")) {
                    try {
                        JSONArray anchor = data.getJSONArray("anchor");
                        // anchor is a two-element array of fractions, for example [0.5, 1.0].
                        // Missing elements make getFloatValue throw or return 0, and a throw is
                        // reported here.
                        tripMarker.setAnchor(anchor.getFloatValue(0), anchor.getFloatValue(1));
                    } catch (Throwable throwable) {
                        callback.error(throwable.getMessage());
                        return;
                    }
                }
                if (data.containsKey("zIndex")) {
                    tripMarker.setZIndex(data.getFloat("zIndex"));
                }
                // Selecting also animates the camera to the marker's current position over 300 ms,
                // after any position change above has been applied.
                if (data.getBooleanValue("select")) {
                    map.selectMarker(tripMarker);
                    CameraUpdateFactory factory = map.cameraUpdateFactory();
                    map.animateCamera(factory.changeLatLng(tripMarker.getPosition()), 300, null);
                }
                // With an icon, the reply waits for the image result. The success listener swaps
                // in the loaded bitmap and then returns the marker id, and the failure listener
                // sends the serialized event as the error.
                if (data.containsKey("icon")) {
                    String iconUrl = data.getString("icon");
                    PhenixCreator creator = Phenix.A().F(iconUrl);
                    creator.S(new IPhenixListener<SuccPhenixEvent>() {
                        @Override
                        public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                            tripMarker.setIcon(succPhenixEvent.e().getBitmap());
                            callback.success(tripMarker.getId());
                            return false;
                        }
                    });
                    creator.m(new IPhenixListener<FailPhenixEvent>() {
                        @Override
                        public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                            callback.error(JSON.toJSONString(failPhenixEvent));
                            return false;
                        }
                    });
                    creator.n();
                } else {
                    callback.success(tripMarker.getId());
                }
            } else {
                callback.error("invalid markerId");
            }
        } else {
            callback.error("no init or markerId == null");
        }
    }

    private Bitmap loadBitmap(String iconUrl) {
        Bitmap bitmap = null;
        // Any string starting with "http", which includes "https", is treated as a URL. Everything
        // else goes to JsBridgeUtils.getBitmap. The result may be null, and callers pass it on
        // unchecked.
        if (!iconUrl.startsWith("http")) {
            bitmap = JsBridgeUtils.getBitmap(iconUrl);
        } else {
            bitmap = JsBridgeUtils.getBitmapByUrl(iconUrl);
        }
        return bitmap;
    }

    private void enableMap(final JsCallBackContext callback, final JSONObject data) {
        // Repeats the execute guard, so enableMap gives a more specific message if it is ever
        // reached without a usable web view.
        if (mWebView == null || mWebView.getUIAdapter() == null || mWebView.getUIAdapter().getBackgroundView() == null) {
            callback.error("webview == null or uiAdapter == null or backgroundView == null");
            return;
        }
        // The web view is set transparent on every enable, both the first one and a re-show.
        this.mWebView.setTransparent(true);
        // Only the first enable builds the view and its callbacks. Once the map exists, the else
        // branch below just makes the view visible again.
        if (map == null) {
            boolean abroad = false;
            if (data.containsKey("isAbroad")) {
                abroad = data.getBooleanValue("isAbroad");
            }
            mapView = new ZenvelixMapView(mContext);
            MapConfigModel config = new MapConfigModel();
            config.setAbroad(abroad);
            config.setShowFloatLayer(false);
            config.setNewMarkerStyle(true);
            // Every per-map option in data is applied inside onMapReady, because the map object
            // only exists from that point.
            MapManager.MapResultCallBack mapResultCallBack = new MapManager.MapResultCallBack() {
                @Override
                public void onMapReady(ZenvelixMap map, boolean success) {
                    // Publishing the map here is what enables the other handlers, since they all
                    // check map != null.
                    MapPlugin.this.map = map;
                    mapManager.showMapView();

                    if (data.containsKey("showMapText")) {
                        MapPlugin.this.map.showMapText(data.getBooleanValue("showMapText"));
                    }
                    if (data.containsKey("maxZoomLevel")) {
                        MapPlugin.this.map.setMaxZoomLevel(data.getFloatValue("maxZoomLevel"));
                    }
                    if (data.containsKey("minZoomLevel")) {
                        MapPlugin.this.map.setMinZoomLevel(data.getFloatValue("minZoomLevel"));
                    }
                    // The tile result is reported through the same enable callback, using the
                    // "tile" sub-object as addTileOverlay's input.
                    if (data.containsKey("tile")) {
                        addTileOverlay(callback, data.getJSONObject("tile"));
                    }
                    CameraUpdateFactory factory = MapPlugin.this.map.cameraUpdateFactory();
                    // Both center and zoom are needed. Either one alone is ignored here.
                    if (data.containsKey("center") && data.containsKey("zoom")) {
                        LatLng center = data.getObject("center", LatLng.class);
                        float zoom = data.getFloatValue("zoom");
                        MapPlugin.this.map.animateCamera(factory.newLatLngZoom(center, zoom), 300, null);
                    }
                    // showGeo passes the application-wide StaticContext, not mContext, to the
                    // presenter.
                    if (data.containsKey("showGeo") && data.getBoolean("showGeo")) {
                        presenter.showLocation(StaticContext.context());
                    }
                    if (data.containsKey("mapStyle")) {
                        String mapStyle = data.getString("mapStyle");
                        // mapStyle has the form "domain:path". For example, "styles:dark/map.data"
                        // gives domain "styles" and path "dark/map.data". An index of -1 (no
                        // colon) or 0 (empty domain) is rejected.
                        int index = mapStyle.indexOf(":");
                        if (index <= 0) {
                            callback.error("mapStyle格式不正确");
                            return;
                        }
                        String domain = mapStyle.substring(0, index);
                        String path = mapStyle.substring(index + 1);
                        // The path is resolved inside the cache directory FCache returns for the
                        // domain. When that directory is null, the style is skipped with no error.
                        File cacheDir = FCache.create().getCacheFile(domain);
                        if (cacheDir != null) {
                            File file = new File(cacheDir, path);
                            // The file must resolve to a location under the cache directory. For
                            // example, "styles:../x" resolves outside it and is rejected.
                            if (!isInsideDir(cacheDir, file)) {
                                callback.error("mapStyle格式不正确");
                                return;
                            }
                            if (!file.exists()) {
                                callback.error("文件不存在：" + file.getAbsolutePath());
                                return;
                            }
                            MapPlugin.this.map.setCustomMapStylePath(file.getAbsolutePath());
                        }
                    }

                    if (data.containsKey("rotateEnable")) {
                        boolean rotateEnable = data.getBooleanValue("rotateEnable");
                        MapPlugin.this.map.getUiSettings().setRotateGesturesEnabled(rotateEnable);
                    }

                    if (data.containsKey("rotateCameraEnable")) {
                        boolean rotateCameraEnable = data.getBooleanValue("rotateCameraEnable");
                        MapPlugin.this.map.getUiSettings().setTiltGesturesEnabled(rotateCameraEnable);
                    }

                    // success is only sent after every option has been applied. The mapStyle
                    // errors above return before reaching it.
                    callback.success();
                }

                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    JSONObject object = new JSONObject();
                    object.put("data", cameraPosition);
                    mWebView.fireEvent("WV.Map.CameraChange", object.toJSONString());
                    JsBridgeLogger.d("MapPlugin", "onCameraChange zoom: " + cameraPosition.zoom);
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    JSONObject object = new JSONObject();
                    object.put("data", cameraPosition);
                    mWebView.fireEvent("WV.Map.CameraChangeFinish", object.toJSONString());
                    JsBridgeLogger.d("MapPlugin", "onCameraChangeFinish zoom: " + cameraPosition.zoom);
                }

                @Override
                public void onMapClick(LatLng latLng) {
                    JSONObject object = new JSONObject();
                    object.put("data", latLng);
                    mWebView.fireEvent("WV.Map.Click", object.toJSONString());
                }
            };

            // The presenter check keeps the manager, biz and listeners from being wired more than
            // once. mapManager.init receives the result callback that later delivers onMapReady.
            if (presenter == null) {
                presenter = new CommonMapPresenter(null);
                mapManager = new MapManager();
                CommonMapBiz biz = new CommonMapBiz(mapManager);
                presenter.setCommonMapBiz(biz);
                mapManager.init((Activity) mContext, mapView, config, mapResultCallBack);
                mapManager.setMarkerSelectListener(new MapManager.MarkerSelectListener() {
                    @Override
                    public void onMarkerSelectChanged(ZenvelixMap map, int markerType, TripMarker marker) {
                        JSONObject object = new JSONObject();
                        String snippet = marker.getSnippet();
                        if (!TextUtils.isEmpty(snippet)) {
                            MarkerData markerData = parseMarkerData(snippet);
                            if (markerData != null) {
                                object.put("data", CommonMapUtils.transMarker2Data(markerData));
                                mWebView.fireEvent("WV.Map.Marker.Click", object.toJSONString());
                            }
                        }
                    }

                    @Override
                    public void onNothingSelect(ZenvelixMap map) {

                    }
                });
                // Info-window clicks use the same snippet-to-MarkerData path as marker selection
                // and fire WV.Map.InfoWindow.Click.
                mapManager.setInfoWindowAdapter(new CommonInfoWindowAdapter(mContext, new MapManager.MarkerInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowSelect(View view, TripMarker marker) {
                        JSONObject object = new JSONObject();
                        String snippet = marker.getSnippet();
                        if (!TextUtils.isEmpty(snippet)) {
                            MarkerData markerData = parseMarkerData(snippet);
                            if (markerData != null) {
                                object.put("data", CommonMapUtils.transMarker2Data(markerData));
                                mWebView.fireEvent("WV.Map.InfoWindow.Click", object.toJSONString());
                            }
                        }
                    }
                }));
            }
        } else {
            // Re-show path: it returns before the view swap below, because the map view is already
            // in the layout.
            mapView.setVisibility(View.VISIBLE);
            callback.success();
            return;
        }
        // Swap: the map view takes the background view's index in the parent and reuses its
        // LayoutParams when it has them, so it fills the same slot. The instanceof check is also
        // false for a null parent.
        ViewGroup backgroundView = mWebView.getUIAdapter().getBackgroundView();
        ViewParent parent = backgroundView.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ViewGroup viewParent = (ViewGroup) parent;
            int index = viewParent.indexOfChild(backgroundView);
            viewParent.removeViewInLayout(backgroundView);
            ViewGroup.LayoutParams params = backgroundView.getLayoutParams();
            if (params != null) {
                viewParent.addView(mapView, index, params);
            } else {
                viewParent.addView(mapView, index);
            }
        } else {
            // On this branch the map view is never attached, but the map callback set up above
            // stays registered.
            callback.error("viewParent == null or viewParent is not instanceof ViewGroup");
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The separator is
     * appended so that "/cache/ab" is not seen as inside "/cache/a", and the directory itself does
     * not count as inside. An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns null for an empty snippet or for JSON that fails to parse. The failure is logged at
     * warn level and not rethrown.
     */
    private MarkerData parseMarkerData(String content) {
        MarkerData data = null;
        try {
            if (!TextUtils.isEmpty(content)) {
                data = JSON.parseObject(content, MarkerData.class);
            }
        } catch (Throwable throwable) {
            JsBridgeLogger.w("MapPlugin", throwable.getMessage(), throwable);
        }
        return data;
    }

    private void addMarker(final JsCallBackContext callback, final JSONObject data) {
        // Returns without any callback when there is no map or no data.
        if (map == null || data == null) {
            return;
        }
        try {
            // buildMarkerOptions gives the marker the default drawable when "icon" is set. In the
            // icon branch the marker is only created after the image loads, so a failed load adds
            // no marker and sends an error instead.
            final TripMarkerOptions options = buildMarkerOptions(data);
            if (data.containsKey("icon")) {
                String iconUrl = data.getString("icon");
                PhenixCreator creator = Phenix.A().F(iconUrl);
                creator.S(new IPhenixListener<SuccPhenixEvent>() {
                    @Override
                    public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                        try {
                            options.icon(succPhenixEvent.e().getBitmap());
                            // Created inside the success listener, so the marker gets the loaded
                            // bitmap from the start. It is registered before select and the reply,
                            // so the returned id can already be used by setMarker or removeMarker.
                            TripMarker marker = map.addMarker(options);
                            markers.put(marker.getId(), marker);
                            if (data.getBooleanValue("select")) {
                                map.selectMarker(marker);
                                CameraUpdateFactory factory = map.cameraUpdateFactory();
                                map.animateCamera(factory.changeLatLng(marker.getPosition()), 300, null);
                            }
                            callback.success(marker.getId());
                        } catch (Throwable throwable) {
                            callback.error(throwable.getMessage());
                        }
                        return false;
                    }
                });
                creator.m(new IPhenixListener<FailPhenixEvent>() {
                    @Override
                    public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                        callback.error(JSON.toJSONString(failPhenixEvent));
                        return false;
                    }
                });
                creator.n();
            } else {
                // Without an icon, the marker is added, registered, optionally selected and
                // centred, and its id is returned synchronously.
                TripMarker marker = map.addMarker(options);
                markers.put(marker.getId(), marker);
                if (data.getBooleanValue("select")) {
                    map.selectMarker(marker);
                    CameraUpdateFactory factory = map.cameraUpdateFactory();
                    map.animateCamera(factory.changeLatLng(marker.getPosition()), 300, null);
                }
                callback.success(marker.getId());
            }
        } catch (Throwable throwable) {
            // Catches failures from buildMarkerOptions, such as a bad position or anchor, and from
            // the synchronous add.
            callback.error(throwable.getMessage());
        }
    }

    private void addMarkers(final JsCallBackContext callback, JSONArray data) {
        if (map == null || data == null) {
            return;
        }

        // The latch starts at the number of entries. Image success and failure events count it
        // down, and the background runnable below waits on it before it applies the collected
        // icons.
        final CountDownLatch countDownLatch = new CountDownLatch(data.size());
        final List<TripMarker> addList = new ArrayList<>();
        // Holds the loaded bitmaps until the latch opens, so all icons can be set together on the
        // UI thread.
        final Map<TripMarker, Bitmap> bitmaps = new HashMap<>();
        JSONArray ids = new JSONArray();
        for (int i = 0; i < data.size(); i++) {
            try {
                JSONObject markerInfo = data.getJSONObject(i);
                final TripMarkerOptions options = buildMarkerOptions(markerInfo);
                // Every marker is added at once with the default icon from buildMarkerOptions, so
                // the ids can be returned before any image has loaded.
                final TripMarker marker = map.addMarker(options);
                markers.put(marker.getId(), marker);
                addList.add(marker);
                ids.add(marker.getId());
                if (markerInfo.containsKey("icon")) {
                    String iconUrl = markerInfo.getString("icon");
                    PhenixCreator creator = Phenix.A().F(iconUrl);
                    creator.S(new IPhenixListener<SuccPhenixEvent>() {
                        @Override
                        public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                            Bitmap bitmap = succPhenixEvent.e().getBitmap();
                            // While the latch is still open, the bitmap is queued for the batch.
                            // Once it has reached zero, a late image is set on the marker directly
                            // instead.
                            if (countDownLatch.getCount() > 0) {
                                bitmaps.put(marker, bitmap);
                                countDownLatch.countDown();
                            } else {
                                marker.setIcon(bitmap);
                            }
                            return false;
                        }
                    });
                    creator.m(new IPhenixListener<FailPhenixEvent>() {
                        @Override
                        public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                            countDownLatch.countDown();
                            return false;
                        }
                    });
                    creator.n();
                }
            } catch (Throwable throwable) {
                callback.error(throwable.getMessage());
            }
        }
        // The reply is the JSON array string of the new marker ids, in input order. It is sent
        // before the icons are applied.
        callback.success(ids.toJSONString());
        for (int i = 0; i < data.size(); i++) {
            JSONObject markerInfo = data.getJSONObject(i);
            // moveCamera is called without animation for each selected entry, so when several are
            // selected the last one in the array decides the final centre.
            if (markerInfo.getBooleanValue("select")) {
                LatLng latLng = markerInfo.getObject("position", LatLng.class);
                CameraUpdateFactory factory = map.cameraUpdateFactory();
                map.moveCamera(factory.changeLatLng(latLng));
            }
        }

        // 最多等待5秒收集图标，再在主线程统一设置
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits at most 5 seconds. If the count has not reached zero by then, the loop
                    // drains it so later image events take the direct-set path.
                    countDownLatch.await(5, TimeUnit.SECONDS);
                    while (countDownLatch.getCount() > 0) {
                        countDownLatch.countDown();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (TripMarker marker : addList) {
                            if (bitmaps.containsKey(marker)) {
                                marker.setIcon(bitmaps.get(marker));
                            }
                        }
                    }
                });
            }
        });
    }

    private TripMarkerOptions buildMarkerOptions(JSONObject data) {
        // Returns null without a map or data. Both callers check for that before calling it.
        if (map == null || data == null) {
            return null;
        }
        TripMarkerOptions options = map.newMarkerOptions();
        if (data.containsKey("title")) {
            options.title(data.getString("title"));
        }

        if (data.containsKey("snippet")) {
            options.snippet(data.getString("snippet"));
        }
        if (data.containsKey("position")) {
            options.position(data.getObject("position", LatLng.class));
        }
        // anchor is read as two floats, for example [0.5, 1.0]. An array that is too short makes
        // this throw, and the caller reports the exception.
        if (data.containsKey("anchor")) {
            JSONArray anchor = data.getJSONArray("anchor");
            options.anchor(anchor.getFloatValue(0), anchor.getFloatValue(1));
        }
        if (data.containsKey("zIndex")) {
            options.zIndex(data.getFloat("zIndex"));
        }
        if (data.containsKey("icon")) {
            // The default marker drawable is set when an icon URL is given, so the marker has an
            // image until the loaded one replaces it.
            options.icon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.marker_default));
        }
        return options;
    }

    private void removeMarker(JsCallBackContext callback, JSONObject data) {
        if (map != null && data != null && data.containsKey("markerId")) {
            String markerId = data.getString("markerId");
            // Looks up the id from "markerId". The marker is removed from the map before its
            // registry entry.
            TripMarker marker = markers.get(markerId);
            if (marker != null) {
                map.removeMarker(marker);
                markers.remove(markerId);
                callback.success();
            } else {
                callback.error("invalid markerId");
            }
        } else {
            callback.error("no init or markerId == null");
        }
    }

    private void removeMarkers(JsCallBackContext callback, JSONArray data) {
        if (map != null && data != null) {
            for (int i = 0; i < data.size(); i++) {
                // Each array element is read as a marker id string. An unknown id is reported
                // through callback.error without stopping the loop, and success is still called
                // after it.
                String markerId = data.getString(i);
                TripMarker marker = markers.get(markerId);
                if (marker != null) {
                    map.removeMarker(marker);
                    markers.remove(markerId);
                } else {
                    callback.error("invalid markerId");
                }
            }
            callback.success();
        } else {
            callback.error("no init or markerId == null");
        }
    }

    @Override
    public void onDestroy() {
        // The registries are emptied and the map view is destroyed. No individual overlay is
        // removed first.
        markers.clear();
        routes.clear();
        polylines.clear();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        // Forwards the host pause to the map view, which exists only after the first enable.
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        // Forwards the host resume to the map view when it exists.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    public void update(final JsCallBackContext callback, final JSONObject data) {
        // With no map yet, update replies success without changing anything.
        if (map == null || data == null) {
            callback.success();
            return;
        }
        // The whole request is parsed into a typed model, but each section below also checks
        // containsKey on the raw JSON. That separates an absent key, which leaves the state alone,
        // from a key that is present but null or empty, which clears it. For example, "route":
        // null removes the current route.
        MapUpdateDataModel model = parseMapUpdateDataModel(data);
        if (mapManager == null || model == null) {
            return;
        }
        if (data.containsKey("markerClickType")) {
            mapManager.setMarkerClickType(data.getIntValue("markerClickType"));
        }
        // The padding depends on whether the parsed infoWindowMarker reports an info window. Every
        // update resets the padding one way or the other.
        if (data.containsKey("infoWindowMarker") && model.infoWindowMarker != null && model.infoWindowMarker.existInfoWindow) {
            mapManager.setInfoWindowDefaultPaddingExceptBottom();//有弹窗时设置弹窗的PaddingRect except bottom
        } else {
            mapManager.setDefaultPaddingExceptBottom();//没弹窗设置默认的PaddingRect
        }
        // 更新leve2遮挡的比例
        if (data.containsKey("h5CoverRate")) {
            // h5CoverRate is a percentage. For example, 40 becomes 0.4f before setPaddingBottom,
            // and the padding is then recomputed from the markers on screen.
            float h5CoverRate = model.h5CoverRate * 1.0f / 100f;
            mapManager.setPaddingBottom(h5CoverRate);
            mapManager.updateLevel2UpdatePaddingByScreenMarkers();
        }
        //绘制线
        if (data.containsKey("polylines") && CollectionUtils.isNotEmpty(model.polylines)) {
            presenter.drawPolylinesByLatLng(model.polylines);
        } else if (data.containsKey("polylines") && CollectionUtils.isEmpty(model.polylines)) {
            mapManager.removeLine();
        }
        //绘制路线
        if (data.containsKey("route") && model.route != null) {
            // When a start or end icon is turned off, a new 87x102 ARGB_8888 bitmap with nothing
            // drawn on it is passed, so addRoute always receives two bitmaps.
            Resources resources = mapView.getResources();
            Bitmap mStartBmp;
            if (model.route.showStartIcon) {
                mStartBmp = BitmapFactory.decodeResource(resources, R.drawable.map_route_start);
            } else {
                mStartBmp = Bitmap.createBitmap(87, 102, Bitmap.Config.ARGB_8888);
            }
            Bitmap mEndBmp;
            if (model.route.showEndIcon) {
                mEndBmp = BitmapFactory.decodeResource(resources, R.drawable.map_route_end);
            } else {
                mEndBmp = Bitmap.createBitmap(87, 102, Bitmap.Config.ARGB_8888);
            }
            mapManager.addRoute(model.route.start, model.route.end, mStartBmp, mEndBmp, model.route.type);
        } else if (data.containsKey("route") && model.route == null) {
            mapManager.removeRoute();
        }
        // 绘制marker
        if (data.containsKey("markers") && model.markers != null) {
            List<MarkerData> markerList = new ArrayList<>();
            for (MarkerDataModel markerDataModel : model.markers) {
                markerList.add(CommonMapUtils.transData2Marker(markerDataModel));
            }
            presenter.refreshMarkers(markerList, model.markerAddAutoAnimation);
        } else if (data.containsKey("markers") && CollectionUtils.isEmpty(model.markers)) {
            presenter.refreshMarkers(new ArrayList<MarkerData>(), model.markerAddAutoAnimation);//兼容h5传空得case
        }
        // 改变地图位置
        if (data.containsKey("center") && model.center != null) {
            // With "zoom", moveToPoint receives the zoom and true. Without it, only the centre is
            // passed.
            if (data.containsKey("zoom")) {
                mapManager.moveToPoint(model.center, Float.valueOf(model.zoom), true);
            } else {
                mapManager.moveToPoint(model.center);
            }
        }
        //update 中的moveCamera
        if (data.containsKey("moveCamera")) {
            // moveCamera in update is handed to updateLevelByLatLng, not to the moveCamera handler
            // above.
            mapManager.updateLevelByLatLng(model.moveCamera);
        }

        callback.success();
    }

    private MapUpdateDataModel parseMapUpdateDataModel(JSONObject data) {
        MapUpdateDataModel mapUpdateDataModel = null;
        try {
            // The request is serialized back to a string and parsed into MapUpdateDataModel. A
            // failure is logged and gives null, and update then returns early.
            mapUpdateDataModel = JSON.parseObject(data.toString(), MapUpdateDataModel.class);
        } catch (Throwable throwable) {
            JsBridgeLogger.w("MapPlugin", throwable.getMessage(), throwable);
        }
        return mapUpdateDataModel;
    }

    /**
     * A URL tile provider built from a template string holding {z}, {x} and {y} placeholders.
     */
    public static class H5ContainerUrlTileProvider extends TripUrlTileProvider {
        private String urlTemplate;

        public H5ContainerUrlTileProvider(int width, int height, String urlTemplate) {
            super(width, height);
            this.urlTemplate = urlTemplate;
        }


        @Override
        public URL getTileUrl(int x, int y, int z) {
            String formatted = urlTemplate.replaceAll("\\{z\\}", String.valueOf(z)).replaceAll("\\{x\\}", String.valueOf(x)).replaceAll("\\{y\\}", String.valueOf(y));

            JsBridgeLogger.d("MapPlugin", "getTileUrl formatted is " + formatted);

            URL url = null;
            // A result that is not a valid URL prints the stack trace and returns null for that
            // tile.
            try {
                url = new URL(formatted);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            return url;
        }
    }
}
