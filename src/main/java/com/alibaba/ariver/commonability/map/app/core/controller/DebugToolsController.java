/*
 * Gates a set of debug hooks for the map container behind one flag. onCreate turns the flag on
 * only when the app reports debug mode and the config enables debug tools. Every other hook checks
 * the flag first and returns true while disabled; when enabled it logs its own name and returns
 * false. Because mEnabled starts false and only onCreate sets it, any hook called before onCreate
 * takes the disabled path. The sendDebugMessage taking a type and a Bundle packs them, with a
 * timestamp, into a Message and hands that to the Message overload.
 */
package com.alibaba.ariver.commonability.map.app.core.controller;

import android.os.Bundle;
import android.os.Message;

import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class DebugToolsController extends H5MapController {
    public static final String ACTION_DEBUG_LOGGER = "debugLogger";
    public static final String ACTION_RENDER_CHANGE = "renderChange";
    /**
     * Bundle keys that the two-argument sendDebugMessage writes into each message's data.
     */
    public static final String KEY_ACTION_TYPE = "actionType";
    public static final String KEY_ACTION_PARAM = "actionParam";
    public static final String KEY_ACTION_TIME = "actionTime";

    /**
     * Once onCreate sets it to true, nothing in this class clears it, so onDestroy and later hooks
     * still take the enabled path.
     */
    protected boolean mEnabled;

    public DebugToolsController(H5MapContainer mapContainer) {
        super(mapContainer);
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /*** ****************************************** life cycle ***********************************************/
    public boolean onCreate() {
        // Both checks must pass. For example, a debug app whose config disables debug tools stays
        // disabled, and this returns true.
        if (mMapContainer.appInfoController.isDebug()
                && mMapContainer.configController.isDebugToolsEnabled()) {
            mEnabled = true;
        }

        if (!mEnabled) {
            return true;
        }
        RVLogger.d("RVEmbedMapView","DebugToolsController.onCreate");
        return false;
    }

    public boolean onDestroy() {
        if (!mEnabled) {
            return true;
        }
        RVLogger.d("RVEmbedMapView","DebugToolsController.onDestroy");
        return false;
    }

    public boolean onPause() {
        if (!mEnabled) {
            return true;
        }
        RVLogger.d("RVEmbedMapView","DebugToolsController.onPause");
        return false;
    }

    public boolean onResume() {
        if (!mEnabled) {
            return true;
        }
        RVLogger.d("RVEmbedMapView","DebugToolsController.onResume");
        return false;
    }

    /*** ****************************************** lifecycle ***********************************************/
    public boolean onAttached() {
        if (!mEnabled) {
            return true;
        }
        RVLogger.d("RVEmbedMapView","DebugToolsController.onAttached");
        return false;
    }

    public boolean onDetached() {
        if (!mEnabled) {
            return true;
        }
        RVLogger.d("RVEmbedMapView","DebugToolsController.onDetached");
        return false;
    }

    /*** ****************************************** Debug方法 ***********************************************/
    public boolean sendDebugMessage(String actionType, Bundle actionParam) {
        if (!mEnabled) {
            return true;
        }

        // Example: sendDebugMessage(ACTION_RENDER_CHANGE, params) yields data with actionType
        // "renderChange", actionParam set to the given Bundle, and actionTime set to the current
        // epoch milliseconds.
        Bundle mapMessageData = new Bundle();
        mapMessageData.putString(KEY_ACTION_TYPE, actionType);
        mapMessageData.putParcelable(KEY_ACTION_PARAM, actionParam);
        mapMessageData.putLong(KEY_ACTION_TIME, System.currentTimeMillis());

        // No target Handler is set, and the overload below only logs the message.
        Message mapMessage = new Message();
        mapMessage.setData(mapMessageData);
        // The overload repeats the flag check, so the result is always false once this point is
        // reached.
        return sendDebugMessage(mapMessage);
    }

    public boolean sendDebugMessage(Message mapMessage) {
        if (!mEnabled) {
            return true;
        }
        RVLogger.d("RVEmbedMapView","DebugToolsController.sendMessage: " + mapMessage);
        return false;
    }

    public boolean onReceivedMessage(String actionType, JSONObject actionParam) {
        if (!mEnabled) {
            return true;
        }

        RVLogger.d("RVEmbedMapView","DebugToolsController.onReceivedMessage: " + actionType);
        return false;
    }

    public boolean onReceivedRender(JSONObject jsData) {
        if (!mEnabled) {
            return true;
        }
        RVLogger.d("RVEmbedMapView","DebugToolsController.onReceivedRender");
        return false;
    }

    /**
     * None of the four view hooks reads its status codes or parameter maps; only the flag decides
     * the result.
     */
    public boolean getView(int retType, int retCode, Map<String, String> retParams) {
        if (!mEnabled) {
            return true;
        }
        RVLogger.d("RVEmbedMapView","DebugToolsController.getView");
        return false;
    }

    public boolean afterGetView(int priStatus, int subStatus, Map<String, String> params) {
        if (!mEnabled) {
            return true;
        }
        RVLogger.d("RVEmbedMapView","DebugToolsController.afterGetView");
        return false;
    }

    public boolean restoreView(int retType, int retCode, Map<String, String> retParams) {
        if (!mEnabled) {
            return true;
        }
        RVLogger.d("RVEmbedMapView","DebugToolsController.restoreView");
        return false;
    }

    public boolean afterRestoreView(int priStatus, int subStatus, Map<String, String> params) {
        if (!mEnabled) {
            return true;
        }
        RVLogger.d("RVEmbedMapView","DebugToolsController.afterRestoreView");
        return false;
    }
}
