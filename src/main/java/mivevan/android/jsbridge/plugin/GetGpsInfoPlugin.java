/*
 * Answers "get_gps_info" with the device's longitude and latitude as a JSON string. A last known
 * location from LocationManager is returned at once. Otherwise the plugin asks for fine and coarse
 * location permission and, once it is granted, requests a fresh location whose result or failure
 * reaches the callback later. A refusal is remembered in a static flag, so later calls skip the
 * prompt and fail right away.
 */
package mivevan.android.jsbridge.plugin;

import android.Manifest;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.location.LocationChangeListener;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.permission.PermissionsHelper;

import java.util.List;

@AutoService(JsApiPlugin.class)
@JsApiMetaData(method = "get_gps_info", securityLevel = 2)
public class GetGpsInfoPlugin extends JsApiPlugin {
    /**
     * This flag is shared by every instance for the life of the process. It is set on denial and
     * never cleared in this class, so after one refusal every call without a cached location ends
     * in the "-1" error without asking again.
     */
    private static boolean permissionDenied;

    @Override
    protected boolean execute(String method, JSONObject params, @NonNull final JsCallBackContext callback) {
        LocationVO location = LocationManager.getInstance().getLastLocation();
        if (location != null) {
            JSONObject resultJson = new JSONObject();
            resultJson.put("long", location.getLongitude());
            resultJson.put("lat", location.getLatitude());
            // The cached path omits "isFineLocation", which only the fresh-location path adds.
            callback.success(resultJson.toJSONString());
        } else {
            if (!permissionDenied) {
                PermissionsHelper.requestPermissionsWithRationale(mContext, "当前需要用到定位权限", new PermissionsHelper.PermissionCallbacks() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> perms) {
                        LocationManager.getInstance()
                                .requestLocation(new LocationChangeListener() {
                                    @Override
                                    public void onLocationChange(LocationVO location) {
                                        // If the listener is handed a null location, nothing is
                                        // sent to the callback.
                                        if (location != null) {
                                            JSONObject resultJson = new JSONObject();
                                            resultJson.put("long", location.getLongitude());
                                            resultJson.put("lat", location.getLatitude());
                                            resultJson.put("isFineLocation", location.isFineLocation());
                                            callback.success(resultJson.toJSONString());
                                        }
                                    }

                                    @Override
                                    public void onLocationFailed(int errorCode, String errorMsg) {
                                        // Failures carry the location error code and message as
                                        // data, rather than the "-1" code used for permission
                                        // errors.
                                        CallBackResult result = new CallBackResult();
                                        result.addData("errorCode", errorCode);
                                        result.addData("errorMsg", errorMsg);
                                        callback.error(result);
                                    }
                                });
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<String> perms) {
                        permissionDenied = true;
                        UIHelper.showToast(mContext, "亲~请到手机设置>应用>示例应用>权限>读取位置信息，设置为\"开通\"后再试试。", Toast.LENGTH_LONG);
                        callback.error("-1", "权限获取失败");
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            } else {
                // This branch is reached only after an earlier denial in this process.
                callback.error("-1", "权限获取失败");
            }
        }
        return true;
    }
}
