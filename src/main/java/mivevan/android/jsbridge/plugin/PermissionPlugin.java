/*
 * Bridges page requests about Android runtime permissions to the app's permission helper. execute
 * dispatches on "action". "request" and "check" first turn the "permission" param into system
 * permission names through convertPermission. "show_dialog" does the same, then shows a
 * location-settings tip or a denied dialog. "open_settings" opens a settings page. Failures reach
 * the page through sendError with a numeric code: -2 for bad input and -1 for denied or missing
 * permissions.
 */
package mivevan.android.jsbridge.plugin;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.google.auto.service.AutoService;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.appcompat.widget.ToastCompat;
import mivevan.android.context.StaticContext;
import mivevan.android.environment.EnvConstant;
import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.util.ErrorLogger2;

@AutoService(JsApiPlugin.class)
@JsApiMetaData(method = "permission", securityLevel = 1)
public class PermissionPlugin extends JsApiPlugin {

    /**
     * Maps a short alias such as "camera" or "lbs" to its system permission names, or accepts raw
     * "android.permission..." names. It returns null for null input, for "read_phone", for unknown
     * names, and for "media_location" below Android Q. Every caller treats null as a bad
     * parameter.
     */
    private String[] convertPermission(String name) {
        String[] permissions;
        if (name == null) {
            return null;
        }
        switch (name) {
            case "lbs":
                permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
                break;
            case "media":
                permissions = new String[]{"android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES"};
                break;
            case "camera":
                permissions = new String[]{"android.permission.CAMERA"};
                break;
            case "contacts":
                permissions = new String[]{"android.permission.READ_CONTACTS"};
                break;
            case "calender":
                permissions = new String[]{"android.permission.WRITE_CALENDAR"};
                break;
            case "album":
                permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                break;
            case "mic":
                permissions = new String[]{"android.permission.RECORD_AUDIO"};
                break;
            case "call_phone":
                permissions = new String[]{"android.permission.CALL_PHONE"};
                break;
            case "read_phone":
                // The toast appears only in debuggable builds or the PRECAST environment; in every
                // build the alias still resolves to null.
                if (EnvironUtils.debuggable() || (UniApi.getEnvironment().getEnvConstant() == EnvConstant.PRECAST)) {
                    ToastCompat.makeText(mContext, "\u2757\ufe0fread_phone\u6743\u9650\u5df2\u5220\u9664\uff0c\u8bf7\u4fee\u6539\u4ee3\u7801", Toast.LENGTH_SHORT).show();
                }
                permissions = null;
                break;
            case "media_location":
                // ACCESS_MEDIA_LOCATION exists only from Android Q (API 29), so older devices get
                // null and the caller reports a parameter error.
                permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new String[]{"android.permission.ACCESS_MEDIA_LOCATION"} : null;
                break;
            default:
                permissions = null;
                // 支持直接传入系统权限名或其 JSON 数组
                try {
                    // A "[" marks the name as a JSON array; for example
                    // ["android.permission.CAMERA","foo"] keeps only the camera entry.
                    if (name.contains("[")) {
                        List<String> list = JSON.parseObject(name, new TypeReference<List<String>>() {
                        });
                        ArrayList matched = new ArrayList();
                        for (int i = 0; i < list.size(); i++) {
                            // A null entry makes startsWith throw; the catch below logs it and the
                            // result stays null.
                            if (list.get(i).startsWith("android.permission")) {
                                matched.add(list.get(i));
                            }
                        }
                        // If no entry matches, the result is an empty array rather than null, so
                        // callers go on with it instead of reporting a parameter error.
                        permissions = (String[]) matched.toArray(new String[0]);
                    } else {
                        if (name.startsWith("android.permission")) {
                            permissions = new String[]{name};
                        }
                    }
                } catch (Exception exception) {
                    ErrorLogger2.logError("permission convertPermission error ", exception, UniApi.getLogger(), "PermissionPlugin");
                }
                break;
        }
        return permissions;
    }

    /**
     * Puts the numeric code and message under "error_code" and "error_msg" of one result object
     * before failing the callback.
     */
    private void sendError(int errorCode, String errorMsg, JsCallBackContext jsCallBackContext) {
        CallBackResult callBackResult = new CallBackResult();
        callBackResult.addData("error_code", Integer.valueOf(errorCode));
        callBackResult.addData("error_msg", errorMsg);
        jsCallBackContext.error(callBackResult);
    }

    @Override
    protected boolean execute(String method, JSONObject params, final JsCallBackContext jsCallBackContext) {
        String action = params.getString("action");
        final String rationale = params.getString("rationale");
        if ("request".equals(action)) {
            // A missing or malformed "ext" gives an empty map, which is passed to the helper along
            // with the permissions.
            final HashMap<String, String> extMap = parseExt(params.getString("ext"));
            final String[] permissions = convertPermission(params.getString("permission"));
            if (permissions == null) {
                sendError(-2, "permission\u53c2\u6570\u9519\u8bef", jsCallBackContext);
            } else {
                // The page is answered later from these callbacks, not when execute returns. A
                // grant gives success; a denial gives -1 with the denied names as a JSON array,
                // for example ["android.permission.CAMERA"].
                PermissionsHelper.requestPermissionsWithTips(this.mContext, rationale, new PermissionsHelper.PermissionCallbacks() {
                    @Override
                    public void onPermissionsDenied(int i, List<String> list) {
                        PermissionPlugin.this.sendError(-1, JSON.toJSONString(list), jsCallBackContext);
                    }

                    @Override
                    public void onPermissionsGranted(int i, List<String> list) {
                        jsCallBackContext.success();
                    }
                }, extMap, permissions);
            }
        } else if ("check".equals(action)) {
            String[] permissions = convertPermission(params.getString("permission"));
            if (permissions == null) {
                sendError(-2, "permission\u53c2\u6570\u9519\u8bef", jsCallBackContext);
            } else if (PermissionsHelper.hasAllPermissions(permissions)) {
                jsCallBackContext.success();
            } else {
                sendError(-1, JSON.toJSONString(permissions), jsCallBackContext);
            }
        } else if ("open_settings".equals(action)) {
            // Opens the same page route whatever permission was named, then succeeds at once.
            UniApi.getNavigation().openPage(this.mContext, "page://sys_notification_setting", null);
            jsCallBackContext.success();
        } else if ("show_dialog".equals(action)) {
            String permission = params.getString("permission");
            String[] permissions = convertPermission(permission);
            if (permissions == null) {
                sendError(-2, "permission\u53c2\u6570\u9519\u8bef", jsCallBackContext);
            } else {
                // Only the literal "lbs" alias takes the location branch; a raw
                // ACCESS_FINE_LOCATION name goes to the denied dialog instead.
                if ("lbs".equals(permission)) {
                    boolean locationEnabled = false;
                    LocationManager systemService = (LocationManager) StaticContext.context().getSystemService(Context.LOCATION_SERVICE);
                    if (systemService != null) {
                        boolean isProviderEnabled = systemService.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        boolean isProviderEnabled2 = systemService.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                        // Location counts as on when either the GPS or the network provider is
                        // enabled. A null LocationManager leaves it false, so true is passed to
                        // showLocationSettingsTips.
                        if (isProviderEnabled || isProviderEnabled2) {
                            locationEnabled = true;
                        }
                    }
                    PermissionsHelper.showLocationSettingsTips(!locationEnabled);
                } else {
                    PermissionsHelper.showDeniedDialog(Arrays.asList(permissions), true);
                }
                // No grant result is awaited here, so the page always gets -1 with the original
                // string JSON-quoted; for example camera becomes "camera" with quotes.
                sendError(-1, JSON.toJSONString(permission), jsCallBackContext);
            }
        } else {
            sendError(-2, "action\u53c2\u6570\u9519\u8bef", jsCallBackContext);
        }
        return true;
    }

    /**
     * Parses "ext" as a JSON object of string values, such as {"a":"1"}. Empty or null input and
     * parse failures both yield an empty map, and a parse failure is logged.
     */
    HashMap<String, String> parseExt(String ext) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (TextUtils.isEmpty(ext)) {
            return hashMap;
        }
        try {
            return JSON.parseObject(ext, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception e) {
            ErrorLogger2.logError("permission parseExt error ", e, UniApi.getLogger(), "PermissionPlugin");
            return hashMap;
        }
    }
}
