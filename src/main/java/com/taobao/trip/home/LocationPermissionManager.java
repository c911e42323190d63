/*
 * Decides when to ask for location permission and how to ask, and reports whether location can be
 * used at all. Automatic entry points (config-driven, once per install or upgrade) and manual ones
 * all funnel into checkPermissionsAndShowDialog. That method collects the missing coarse/fine
 * permissions, tracks each one, and optionally throttles to one prompt per 24 hours. It then
 * either shows an in-app rationale dialog first or goes straight to requestPermissions. The
 * grant/deny callback there either fetches a location or sends the user to the denied dialog or
 * the app settings page.
 */
package com.taobao.trip.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.home.utils.HomeTrackHelper;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.permission.PermissionDialogBuilder;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationPermissionManager {
    /**
     * Process-wide guard for the automatic request. It is only ever set to true in this class, so
     * once one automatic request has started, later calls to requestLocationPermissionIfNeeded
     * return immediately.
     */
    private static boolean requesting = false;

    /**
     * The holder class creates the singleton lazily on first getInstance call, relying on JVM
     * class initialisation for thread safety.
     */
    private static class Holder {
        private static final LocationPermissionManager INSTANCE = new LocationPermissionManager();
    }

    public static LocationPermissionManager getInstance() {
        return Holder.INSTANCE;
    }

    private LocationPermissionManager() {

    }

    /**
     * 按配置在新安装或升级后申请一次定位权限
     */
    public void requestLocationPermissionIfNeeded(Activity a, JSONObject params) {
        if(a == null){
            UniApi.getLogger().e("LocationPermissionManager", "activity is null");
            return;
        }
        if (requesting) {
            return;
        }
        // Both flags default to "false", so a null params means no automatic request. A present
        // params with a missing key yields null, which is not "false" and therefore enables the
        // request; for example, params {} on a new install does request.
        String upgrade = "false";
        String request = "false";
        try {
            if (params != null) {
                upgrade = params.getString("upgradeReqLocationPermission");
                request = params.getString("reqLocationPermission");
            }
        } catch (Exception e) {
            UniApi.getLogger().w("StackTrace", e);
        }
        boolean isQuanxianNewInstall = VersionUtils.isNewInstall(StaticContext.context());
        boolean isQuanxianUpgrade = VersionUtils.isUpgrade(StaticContext.context());
        // A new install is checked first, so the upgrade flag is only consulted when the install
        // case does not apply.
        if (!"false".equals(request) && isQuanxianNewInstall) {
            requesting = true;
            // tips is false, so the 24-hour throttle in checkPermissionsAndShowDialog is skipped
            // for this automatic request.
            requestLocationPermission(a, false);
        } else if (!"false".equals(upgrade) && isQuanxianUpgrade) {
            requesting = true;
            requestLocationPermission(a, false);
        }
    }

    /**
     * 跳转到应用详情,可手动开启应用使用相关权限
     */
    public void gotoDetailSettings(final Activity a) {
        UniApi.getLogger().w("LocationPermissionManager", "gotoDetailSettings");
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package:" URI opens this app's own details page; result code 101 is returned to
            // the activity's onActivityResult.
            Uri uri = Uri.parse("package:" + a.getPackageName());
            intent.setData(uri);
            a.startActivityForResult(intent, 101);
        } catch (Exception e) {

            UniApi.getLogger().w("LocationPermissionManager", "Error: " + e);
        }
    }

    /**
     * Location is usable only when the system location switch is on and both permissions are held.
     */
    public boolean hasLocationPermission() {
        if (isLocationServiceEnabled() && hasLocationPermissionSilently()) {
            return true;
        }
        return false;
    }

    /**
     * 定位开关在系统设置中开启
     */
    public boolean isLocationServiceEnabled() {
        //定位开关开启
        LocationManager locationManager = (LocationManager) StaticContext.context().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        // Either provider being enabled is enough; the result is false only when GPS and network
        // are both off.
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }

    /**
     * 定位权限在应用详情中开启
     */
    private boolean hasLocationPermissionSilently() {
        //权限开启
        boolean permission = true;
        // Before Android M, permissions are granted at install time, so the default true stands.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] rquestPermission = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            // Both permissions must be held; the first missing one makes the result false.
            for (int i = 0; i < rquestPermission.length; i++) {
                if (!PermissionsHelper.hasAllPermissions(rquestPermission[i])) {
                    permission = false;
                    break;
                }
            }
        }
        return permission;
    }

    public void requestPermissions(Activity activity, String rationale, boolean showDenied, HashMap<String, String> conf, String[] permission) {
        // showDenied chooses what a denial leads to: the library's denied dialog, or the app
        // details settings page where the user can enable location manually.
        PermissionsHelper.requestPermissionsInternal(activity, rationale, false, new PermissionsHelper.PermissionCallbacks() {
            @Override
            public void onPermissionsGranted(int requestCode, List<String> perms) {
                HomeTrackHelper.trackClick(null, "request_permission", "181.9476855.request_permission.location_granted", null);
                // The grant is tracked before this check, so a null list still records the event
                // but skips the location fetch.
                if (perms == null) {
                    return;
                }
                mivevan.android.location.LocationManager.getInstance().requestLocation(null);
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<String> perms) {
                HomeTrackHelper.trackClick(null, "request_permission", "181.9476855.request_permission.locationdenied", null);
                if (showDenied) {
                    PermissionsHelper.showDeniedDialog(perms, true);
                } else {
                    gotoDetailSettings(activity);
                }
            }
        }, conf, permission);
    }

    /**
     * 权限申请,带提示
     */
    public void requestLocationPermission(Activity activity, boolean tips) {
        // This always uses the in-app rationale dialog and the denied dialog, and never checks the
        // system location switch.
        checkPermissionsAndShowDialog(activity, tips, true, true, false);
    }

    public void checkPermissionsAndShowDialog(final Activity activity, boolean tips, boolean internal, boolean showDenied, boolean checkSystemSetting) {
        // Below Android M this does nothing, including the system location-switch check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        List<String> unauthorizedPermissions = new ArrayList<String>();
        // One tracking event is sent per missing permission, labelled "fine" or "coarse", so a
        // user missing both produces two events.
        for (String permission : permissions) {
            if (!PermissionsHelper.hasAllPermissions(permission)) {
                unauthorizedPermissions.add(permission);
                String type = "?";
                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                    type = "fine";
                } else {
                    type = "coarse";
                }
                //申请权限打点
                Map<String, String> args = new HashMap<>();
                args.put("bizType", "homepage_location");
                args.put("page", "location_request");
                args.put("type", type);
                UniApi.getUserTracker().trackOriginalCommitEvent("HomeLocation", 19999, "homepage_location", "location_request", type, args);
            }
        }
        if (!unauthorizedPermissions.isEmpty()) {
            UniApi.getLogger().w("LocationPermissionManager", new StringBuilder().append("no permission: ").append(JSON.toJSONString(unauthorizedPermissions)).toString());
            // The throttle applies only when tips is true. For example, a prompt three hours ago
            // gives 10,800,000 ms, which is less than 86,400,000, so it returns with no dialog. A
            // stored time of 0 means never shown and always passes.
            if (tips) {
                //当前时间与上次弹窗时间
                long currentTime = System.currentTimeMillis();
                long lastLocationPopTime = getLastLocationPopTime();
                //24小时内不多次弹窗
                long interval = 1000 * 60 * 60 * 24;//毫秒为单位
                if (((currentTime - lastLocationPopTime) < interval) && (lastLocationPopTime != 0l)) {
                    return;
                }
                // The time is saved before any dialog appears, so dismissing the dialog still
                // starts a new 24-hour window.
                setLastLocationPopTime(currentTime);
            }
            HomeTrackHelper.trackManualExposure("181.9476855.request_permission.location", 666, null);
            HashMap<String, String> conf = new HashMap<>();
            conf.put("dialog_button_positive", "开启定位");
            // Only the permissions found missing above are requested, not always both.
            final String[] user_require_permissions = unauthorizedPermissions.toArray(new String[0]);
            final String rationale = "途伴申请您设备的位置信息，向您推荐周边旅行资源和您定位出发地的好价资讯。";
            if (internal) {
                //先弹出应用内说明对话框
                PermissionDialogBuilder builder = new PermissionDialogBuilder(activity)
                        .setPermissions(user_require_permissions)
                        .setMessage(rationale);
                builder.setListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case Dialog.BUTTON_POSITIVE:
                                // Only the positive button leads to the system request; any other
                                // button closes the dialog without requesting.
                                requestPermissions(activity, rationale + "您可通过设备设置关闭该授权。", showDenied, conf, user_require_permissions);
                                break;
                            default:
                                break;
                        }
                    }
                });
                builder.show();
            } else {
                //直接发起系统权限申请
                requestPermissions(activity, rationale + "您可通过设备设置关闭该授权。", showDenied, conf, user_require_permissions);
            }
        } else if (checkSystemSetting) {
            if (!isLocationServiceEnabled()) {
                UniApi.getLogger().w("LocationPermissionManager", "location is not enabled");
                gotoLocationSettings(activity);
            }
        }
    }

    public void gotoLocationSettings(Activity a) {
        UniApi.getLogger().w("LocationPermissionManager", "gotoLocationSettings");
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Result code 102 lets the activity tell this settings return apart from the
            // app-details return (101).
            a.startActivityForResult(intent, 102);
        } catch (Exception e) {
            UniApi.getLogger().w("LocationPermissionManager", "Error: " + e);
        }
    }

    /**
     * 定位权限申请
     */
    public void checkLocationPermissionStatus(Activity activity, boolean tips) {
        // This skips the in-app dialog and requests directly. A denial shows the denied dialog or
        // opens app settings depending on the stored status, and the location switch is checked
        // when permissions are already held.
        checkPermissionsAndShowDialog(activity, tips, false, getLocationPermissionRequestStatus(activity), true);
    }

    public boolean getLocationPermissionRequestStatus(Activity activity) {
        // Reads a flag keyed by the coarse-location permission name from the
        // "permission_request_status" preferences, and returns true when nothing is stored.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("permission_request_status", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(Manifest.permission.ACCESS_COARSE_LOCATION, true);
    }

    /**
     * Returns 0 when no value is stored or reading fails, which the throttle treats as never
     * prompted.
     */
    private long getLastLocationPopTime() {
        long result = 0l;
        try {
            SharedPreferences pref = FSharedPreferences.getDefault();
            result = pref.getLong("homeLastLocationPopTime", 0l);
        } catch (Exception e) {
            UniApi.getLogger().w("HomeLocation", e);
        }
        return result;
    }

    private void setLastLocationPopTime(long time) {
        try {
            SharedPreferences pref = FSharedPreferences.getDefault();
            Editor editor = pref.edit();
            // commit writes synchronously, so the new time is stored before the prompt continues.
            editor.putLong("homeLastLocationPopTime", time).commit();
        } catch (Exception e) {
            UniApi.getLogger().w("HomeLocation", e);
        }
    }
}
