/*
 * Starts a single location fetch through the shared location manager once location permissions are
 * granted, logging any exception instead of throwing it. On denial, it shows the library's denied
 * dialog for the refused permissions.
 */
package com.taobao.trip.home;

import mivevan.android.location.LocationManager;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uniapi.UniApi;

import java.util.List;

public class LocationPermissionCallback implements PermissionsHelper.PermissionCallbacks {

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        try {
            //权限获取到,获取一次定位
            LocationManager.getInstance().requestLocation(null);
        } catch (Exception e) {
            UniApi.getLogger().w("HomeLocation", e);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        PermissionsHelper.showDeniedDialog(perms,true);
    }
}
