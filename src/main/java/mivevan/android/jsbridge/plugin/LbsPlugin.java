/*
 * Serves the "lbs" bridge call by answering with a location serialized to JSON through fastjson,
 * or with an error result. execute first decides whether a cached location may be used. If not, it
 * either asks LocationManager for a fresh fix through requestLocation or, when fine-location
 * permission is missing, requests that permission and continues only if it is granted. Each path
 * reports through the JsCallBackContext passed to execute. The show_dialog flag is carried into
 * requestLocation, where it decides whether failure codes also open settings prompts.
 */
package mivevan.android.jsbridge.plugin;

import android.Manifest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.location.LocationChangeListener;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.permission.PermissionsHelper;

import java.util.List;

@JsApiMetaData(method = "lbs", securityLevel = 2)
@AutoService(JsApiPlugin.class)
public class LbsPlugin extends JsApiPlugin {
    @Override
    protected boolean execute(String action, JSONObject param, JsCallBackContext context) {
        // 检查是否强制更新
        boolean forceUpdate = false;
        // "force_update" wins over "_force_update" when both keys exist. getBooleanValue yields
        // false for an absent or null value, so by default the cache may be used.
        if (param.containsKey("force_update")) {
            forceUpdate = param.getBooleanValue("force_update");
        } else if (param.containsKey("_force_update")) {
            forceUpdate = param.getBooleanValue("_force_update");
        }

        // 如果不是强制更新，尝试返回缓存的位置信息
        if (!forceUpdate) {
            // A cached fix is returned at once, with no permission check and no new request; only
            // a null cache falls through.
            LocationVO location = LocationManager.getInstance().getLastLocation();
            if (location != null) {
                context.success(JSON.toJSONString(location));
                return true;
            }
        }

        // 检查权限并请求位置
        boolean showDialog = param.getBooleanValue("show_dialog");
        // A forced update skips the permission check and goes straight to a new request, so the
        // permission dialog is reached only when not forcing and the permission is absent.
        if (forceUpdate || PermissionsHelper.hasAllPermissions(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // 直接请求位置
            requestLocation(context, showDialog);
        } else {
            // 需要请求权限
            if (showDialog) {
                // Granting re-enters requestLocation with showDialog true, since this branch is
                // taken only when show_dialog was set.
                PermissionsHelper.requestPermissions2(mContext, new PermissionsHelper.PermissionCallbacks() {
                            @Override
                            public void onPermissionsGranted(int requestCode, List<String> perms) {
                                //permission granted
                                requestLocation(context, true);
                            }

                            @Override
                            public void onPermissionsDenied(int requestCode, List<String> perms) {
                                CallBackResult callBackResult = new CallBackResult();
                                callBackResult.addData("errorCode", 1);
                                callBackResult.addData("errorMsg", "权限获取失败");
                                context.error(callBackResult);
                                // Settings tips are shown for every denial except one carrying
                                // this exact request code.
                                if (-2147483647 != requestCode) {
                                    PermissionsHelper.showLocationSettingsTips(false);
                                }
                            }
                        },
                        Manifest.permission.ACCESS_FINE_LOCATION);
            } else {
                // Without show_dialog the caller gets errorCode 1 right away and no permission
                // prompt appears.
                CallBackResult callBackResult = new CallBackResult();
                callBackResult.addData("errorCode", 1);
                callBackResult.addData("errorMsg", "定位数据为空");
                context.error(callBackResult);
            }
        }
        return true;
    }

    /**
     * 请求位置
     */
    private void requestLocation(JsCallBackContext context, boolean showDialog) {
        // The listener reports each result to the context captured from execute.
        LocationManager.getInstance().requestLocation(new LocationChangeListener() {
            @Override
            public void onLocationChange(LocationVO locationUIModel) {
                // A non-null fix becomes the success payload as JSON; a null one is reported as
                // errorCode 1 with the same message used for a missing permission without a
                // dialog.
                if (locationUIModel != null) {
                    context.success(JSON.toJSONString(locationUIModel));
                } else {
                    CallBackResult callBackResult = new CallBackResult();
                    callBackResult.addData("errorCode", 1);
                    callBackResult.addData("errorMsg", "定位数据为空");
                    context.error(callBackResult);

                }
            }

            /**
             * 定位失败的回调
             *
             * @param code 错误码
             * @param msg 错误消息
             */
            @Override
            public void onLocationFailed(int code, String msg) {
                CallBackResult callBackResult = new CallBackResult();
                // The location provider's own code and message are passed through unchanged to the
                // caller.
                callBackResult.addData("errorCode", code);
                callBackResult.addData("errorMsg", msg);
                context.error(callBackResult);
                
                // Follow-up prompts appear only when show_dialog was requested. Code -3 schedules
                // the delayed settings screen, code -2 shows the tips, and any other code shows
                // nothing extra.
                if (showDialog) {
                    if (code == -3) {
                        PermissionsHelper.showLocationSettingsDelayed();
                    } else if (code == -2) {
                        PermissionsHelper.showLocationSettingsTips(false);
                    }
                }
            }
        });
    }
}
