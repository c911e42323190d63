/*
 * Handles location results for moveToUserLocation. A fix updates the processor's current-location
 * marker and moves the camera to it at zoom 15. A null fix or a failure shows a toast telling the
 * user to allow location in the app's settings. It reads processor.map and processor.uiHelper
 * directly, so both must already be set.
 */
package com.zenvelix.map.common;

import android.widget.Toast;

import com.zenvelix.map.api.position.LatLng;

import mivevan.android.location.LocationChangeListener;
import mivevan.android.location.LocationVO;

public class CameraLocationListener implements LocationChangeListener {

    final AbstractMapProcessor processor;

    CameraLocationListener(AbstractMapProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onLocationChange(LocationVO locationVO) {
        if (locationVO != null) {
            processor.markUserLocation(locationVO);
            LatLng latLng = new LatLng(locationVO.getLatitude(), locationVO.getLongtitude());
            // moveCamera jumps to the position without animating it.
            processor.map.moveCamera(processor.map.cameraUpdateFactory().newLatLngZoom(latLng, 15));
        } else {
            processor.uiHelper.showToast("定位失败，请在手机的“设置>应用>示例应用>权限>定位”,设置为“允许”后再试试", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onLocationFailed(int i, String errorMessage) {
        processor.uiHelper.showToast("定位失败，请在手机的“设置>应用>示例应用>权限>定位”,设置为“允许”后再试试", Toast.LENGTH_SHORT);
    }
}
