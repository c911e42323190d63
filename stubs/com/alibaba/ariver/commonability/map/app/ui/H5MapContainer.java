// Stand-in for H5MapContainer from the maker's SDK (com.alibaba.ariver.commonability.map.app.ui): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.commonability.map.app.bridge.RVContextCallback;
import com.alibaba.ariver.commonability.map.app.bridge.RVPageCallback;
import com.alibaba.ariver.commonability.map.app.core.controller.AppInfoController;
import com.alibaba.ariver.commonability.map.app.core.controller.ConfigController;
import com.alibaba.ariver.commonability.map.app.core.controller.DebugLogger;
import com.alibaba.ariver.commonability.map.app.core.controller.LocationController;
import com.alibaba.ariver.commonability.map.app.core.controller.MarkerController;
import com.alibaba.ariver.commonability.map.app.core.controller.MetricsController;
import com.alibaba.ariver.commonability.map.app.core.controller.RenderController;
import com.alibaba.ariver.commonability.map.app.core.controller.ReportController;
import com.alibaba.ariver.commonability.map.sdk.api.RVAMap;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Plain stand-in for the map that a mini-app page embeds. No map SDK is here: the container keeps
 * its page, context and parts, gives the page an empty area where the map would be drawn, and has
 * no map (getMap and getMapView answer null). Messages and render data from the page are not acted on.
 */
public class H5MapContainer {
    /** The zoom level a move to the device location goes to. */
    public static final float SCALE_DEFAULT = 16f;

    public final RenderController renderController = new RenderController(this);
    public final LocationController locationController = new LocationController(this);
    public final ConfigController configController = new ConfigController(this);
    public final ReportController reportController = new ReportController(this);
    public final MarkerController markerController = new MarkerController(this);
    public final MetricsController metricsController = new MetricsController(this);
    public final AppInfoController appInfoController = new AppInfoController(this);
    public final DebugLogger debugLogger = new DebugLogger(this);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean debuggable;

    private Context context;
    private Page page;
    private String elementId;
    private RVPageCallback extraJsCallback;
    private View view;

    public void onCreate(Activity activity, Page page) {
        this.context = activity;
        this.page = page;
        this.debuggable = appInfoController.isDebug();
    }

    public Context getContext() {
        return context;
    }

    public Page getPage() {
        return page;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public void setExtraJsCallback(RVPageCallback callback) {
        this.extraJsCallback = callback;
    }

    /** The area the map is drawn in; null before the container has an activity. */
    public View getView(int width, int height, Map<String, String> options) {
        if (view == null && context != null) {
            view = new FrameLayout(context);
        }
        return view;
    }

    public View restoreView(int width, int height, Map<String, String> options) {
        return getView(width, height, options);
    }

    public RVAMap getMap() {
        return null;
    }

    public View getMapView() {
        return null;
    }

    /** No map is drawn, so there is no picture of it. */
    public Bitmap getPreSnapshot() {
        return null;
    }

    public void triggerPreSnapshot() {
    }

    public void onReceivedMessage(String event, JSONObject param, RVContextCallback callback) {
    }

    public void onReceivedRender(JSONObject param, RVContextCallback callback) {
    }

    public void onAttached() {
    }

    public void onDetached() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        markerController.h5MapMarkers.clear();
        view = null;
    }
}
