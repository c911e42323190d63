/*
 * Streams location updates to the web page while watching is on. Each update is pushed as a WV.LBS
 * event whose data is a coords object holding longitude, latitude and heading. execute reads
 * status, start by default, and starts or stops the watch. One listener is created lazily and
 * reused, and starting needs fine-location permission. onPause and onDestroy stop the watch and
 * onResume starts it again. Location failures go to the first callback context, which is kept in a
 * field.
 */
package mivevan.android.jsbridge.plugin;

import android.Manifest;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.location.LocationChangeListener;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.permission.PermissionsHelper;

@JsApiMetaData(method = "watch_lbs", securityLevel = 2)
@AutoService(JsApiPlugin.class)
public class WatchLbs extends JsApiPlugin {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Typed as Object and cast back in startWatch. It is created on the first start and cleared
     * only in onDestroy, so repeated starts register the same instance.
     */
    private Object listener;
    /**
     * The first callback context seen by execute; later calls do not replace it. Only location
     * failures use it, and onDestroy clears it.
     */
    private JsCallBackContext callbackContext;

    @Override
    public boolean execute(String action, JSONObject params, final JsCallBackContext callbackContext) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, action, params, callbackContext});
        }
        String status = "start";

        // With null params or no status key, the default start is kept.
        if (params != null && params.containsKey("status")) {
            status = params.getString("status");
        }

        if (this.callbackContext == null) {
            this.callbackContext = callbackContext;
        }
        switch (status) {
            case "start":
                startWatch(callbackContext);
                break;
            case "stop":
                stopWatch(callbackContext);
                break;
            default:
                // Any status other than start or stop gets error -1.
                callbackContext.error("-1", "status参数不正确", true);
                break;
        }
        return true;
    }

    private void startWatch(final JsCallBackContext callbackContext) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, callbackContext});
            return;
        }
        if (listener == null) {
            listener = new LocationChangeListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onLocationChange(LocationVO locationVO) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, locationVO});
                        return;
                    }
                    JSONObject dataJson = new JSONObject();
                    dataJson.put("longitude", locationVO.getLongtitude());
                    dataJson.put("latitude", locationVO.getLatitude());
                    dataJson.put("heading", locationVO.getBearing());

                    JSONObject retData = new JSONObject();
                    retData.put("coords", dataJson);

                    String dataStr = retData.toJSONString();

                    // Updates go out as page events rather than callbacks, so one start keeps
                    // delivering until the watch is stopped.
                    mWebView.fireEvent("WV.LBS", dataStr);
                }

                @Override
                public void onLocationFailed(int errorInfo, String msg) {
                    if (InstrumentAPI.support($surgeonFlag, "2")) {
                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, errorInfo, msg});
                        return;
                    }
                    // Uses the stored context rather than the one given to startWatch, so failures
                    // still reach the page after onResume, which passes null.
                    if (WatchLbs.this.callbackContext != null) {
                        CallBackResult data = new CallBackResult();
                        data.addData("status", msg);
                        WatchLbs.this.callbackContext.error(data);
                    }
                }
            };
        }
        LocationChangeListener changeListener = (LocationChangeListener) listener;
        // Permission is checked on every start, including resume. Without it the listener is not
        // registered, and a caller that passed a context gets error_code 1.
        if (PermissionsHelper.hasAllPermissions(Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationManager.getInstance().startPermanentLocation(changeListener);
            // A null context comes from onResume, where no reply is sent.
            if (callbackContext != null) {
                callbackContext.success();
            }
        } else {
            if (callbackContext != null) {
                CallBackResult data = new CallBackResult();
                data.addData("error_code", 1);
                data.addData("error_msg", "权限获取失败");
                callbackContext.error(data);
            }
        }
    }

    private void stopWatch(JsCallBackContext callbackContext) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, callbackContext});
            return;
        }
        // Calls stopAll on the location manager rather than removing this listener alone; a null
        // context (pause, destroy) means no reply.
        LocationManager.getInstance().stopAll();
        if (callbackContext != null) {
            callbackContext.success();
        }
    }

    @Override
    public void onDestroy() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        if (listener != null) {
            // Dropping the listener means a later start builds a new one.
            listener = null;
        }
        stopWatch(null);
        callbackContext = null;
    }

    @Override
    public void onPause() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // onResume calls startWatch whether or not watching was on before the pause.
        stopWatch(null);
    }

    @Override
    public void onResume() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        startWatch(null);
    }
}
