/*
 * Adapts one H5MapContainer to the embedded-view lifecycle of a web page. The constructor builds
 * the container, and each lifecycle, message and render call is forwarded to it. Bridge callbacks
 * are wrapped in RVContextCallback before they reach the container. onCreate hands the container
 * the page's activity, a page callback and the element id before starting it. The first getView
 * builds the map view, and later calls restore it.
 */
package com.alibaba.ariver.commonability.map.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.ariver.commonability.map.app.bridge.RVContextCallback;
import com.alibaba.ariver.commonability.map.app.bridge.RVPageCallback;
import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.embedview.IEmbedPerformance;
import com.alibaba.ariver.engine.api.embedview.IEmbedPerformanceReporter;
import com.alibaba.ariver.integration.embedview.BaseEmbedView;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class RVEmbedMapView extends BaseEmbedView implements IEmbedPerformance {

    /**
     * Created once in the constructor and used by every callback below, so it is never null after
     * construction.
     */
    protected H5MapContainer mMapContainer;
    private boolean viewCreated;

    public RVEmbedMapView() {
        // createMapContainer is called from this constructor, so a subclass override runs before
        // that subclass's own field initializers have executed.
        mMapContainer = createMapContainer();
    }

    protected H5MapContainer createMapContainer(){
        return new H5MapContainer();
    }

    public Bitmap getSnapshot() {
        return mMapContainer.getPreSnapshot();
    }

    @Override
    public View getView(int width, int height, String optionId, String elementId, Map<String, String> options) {
        RVLogger.d("RVEmbedMapView", "getView width " + width + " height " + height + " viewId " + optionId);
        // viewCreated is set only on the first call and never reset, so every later call goes to
        // restoreView with the new size and options instead of building a second view.
        if(viewCreated) {
            return mMapContainer.restoreView(width, height, options);
        } else {
            viewCreated = true;
            return mMapContainer.getView(width, height, options);
        }
    }

    @Override
    public void onAttachedToWebView() {
        RVLogger.d("RVEmbedMapView", "onAttachedToWebView");
        mMapContainer.onAttached();
    }

    @Override
    public void onDetachedToWebView() {
        RVLogger.d("RVEmbedMapView", "onDetachedToWebView");
        mMapContainer.onDetached();
    }

    @Override
    public void onCreate(Map<String, String> optionParam) {
        super.onCreate(optionParam);
        // With no outer page, activity stays null and the container's onCreate receives a null
        // activity.
        Activity activity = null;
        if (mOuterPage != null) {
            RVLogger.d("RVEmbedMapView", mOuterPage.getRender().getUserAgent());
            activity = mOuterPage.getRender().getActivity();
        }

        // The callback and element id are set before the container's onCreate, so they are already
        // in place when it starts.
        mMapContainer.setExtraJsCallback(new RVPageCallback(mOuterPage));
        mMapContainer.setElementId(mViewId);
        mMapContainer.onCreate(activity, mOuterPage);
    }

    @Override
    public void onReceivedMessage(String event, JSONObject param, BridgeCallback callback) {
        mMapContainer.onReceivedMessage(event, param, new RVContextCallback(callback));
    }

    @Override
    public void onReceivedRender(JSONObject param, BridgeCallback callback) {
        mMapContainer.onReceivedRender(param, new RVContextCallback(callback));
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onDestroy() {
        RVLogger.d("RVEmbedMapView", "onDestroy");
        mMapContainer.onDestroy();
        super.onDestroy();

    }

    @Override
    public void onWebViewResume() {
        RVLogger.d("RVEmbedMapView", "onWebViewResume");
        mMapContainer.onResume();
    }

    @Override
    public void onWebViewPause() {
        RVLogger.d("RVEmbedMapView", "onWebViewPause");
        mMapContainer.onPause();
    }

    @Override
    public void onEmbedViewVisibilityChanged(int visibility) {
        RVLogger.d("RVEmbedMapView", "onEmbedViewVisibilityChanged: " + visibility);
    }

    public void setPerformanceReporter(IEmbedPerformanceReporter performanceReporter) {
        // This reaches directly into the container's renderController field rather than going
        // through a container method.
        mMapContainer.renderController.setPerformanceReporter(performanceReporter);
    }

    public void triggerPreSnapshot() {
        mMapContainer.triggerPreSnapshot();
    }

    @Override
    public String getType() {
        // Fixed type string for this embedded view.
        return "map";
    }
}
