/*
 * Drives a map screen from CommonMapParams: it centers the camera at zoom 15 and drops a titled
 * marker on the given point, and it makes the locate button move to the user's location. When the
 * map is ready it shows the user location and keeps the scale text current on every camera change.
 * It also shifts the map logo so it sits to the right of the scale bar. isAbroad reports any point
 * without coordinates, or outside mainland China bounds, as abroad.
 */
package com.zenvelix.map.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.zenvelix.map.BoundsPointJudgeUtil;
import com.zenvelix.map.ZenvelixMapView;
import com.zenvelix.map.api.ZenvelixMap;
import com.zenvelix.map.api.addon.TripMarker;
import com.zenvelix.map.api.addon.TripMarkerOptions;
import com.zenvelix.map.api.camera.CameraPosition;
import com.zenvelix.map.api.camera.CameraUpdateFactory;
import com.zenvelix.map.api.event.TripOnCameraChangeListener;
import com.zenvelix.map.api.position.LatLng;

public class BasicMapProcessor extends AbstractMapProcessor<CommonMapParams> {
    private View locateButton;
    private TextView scaleText;
    /**
     * Pixel width of the scale-bar drawable, loaded lazily by getScaleText. 0 means not yet
     * loaded, so a drawable with zero minimum width is read again on every call.
     */
    private int scaleBarWidth = 0;

    public BasicMapProcessor(ZenvelixMapView mapView, View locateButton, TextView scaleText) {
        super(mapView);
        this.locateButton = locateButton;
        this.scaleText = scaleText;
    }

    /**
     * Reads the map's distance per pixel and shows the distance that the whole bar width covers.
     */
    private void refreshScaleBar() {
        float scalePerPixel = map.getScalePerPixel();
        scaleText.setText(getScaleText(scalePerPixel));
    }

    private String getScaleText(float scalePerPixel) {
        if (scaleBarWidth == 0) {
            scaleBarWidth = activity.getResources().getDrawable(R.drawable.ic_common_map_scale_bar).getMinimumWidth();
        }
        // Distance spanned by the bar, truncated to whole units. A 100 px bar at 3.47 per pixel
        // gives 347, shown as 340米. 2500 becomes 2公里 because kilometers are cut down, not rounded.
        // Values of 10 or less are shown as they are.
        int minDistance = (int) (scaleBarWidth * scalePerPixel);
        String unit = "米";
        if (minDistance > 10 && minDistance < 1000) {
            minDistance = minDistance / 10 * 10;
        }else if (minDistance >= 1000 ){
            minDistance = minDistance / 1000;
            unit = "公里";
        }
        return minDistance + unit;
    }

    @Override
    public void onMapReady(ZenvelixMap map) {
        super.onMapReady(map);
        showUserLocation();
        // Must run before the logo margin below, because this first call caches scaleBarWidth.
        refreshScaleBar();
        map.setOnCameraChangeListener(new TripOnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                refreshScaleBar();
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

            }
        });
        // Places the logo 20 px past the end of the scale bar, taking the bar's left edge from its
        // parent's position in the window.
        int[] location = new int[2];
        ((View) scaleText.getParent()).getLocationInWindow(location);
        int x = location[0];
        this.map.getUiSettings().setLogoLeftMargin(x + scaleBarWidth + 20);
    }

    @Override
    protected boolean isAbroad(CommonMapParams params) {
        double[] latLng = params.getLatLng();
        if (latLng != null) {
            boolean inMainlandChina = BoundsPointJudgeUtil.isInMainlandChina(latLng[0], latLng[1]);
            return !inMainlandChina;
        }
        // Without coordinates the point counts as abroad.
        return true;
    }

    @Override
    public void process(Activity activity, CommonMapParams params) {
        super.process(activity, params);
        locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToUserLocation();
            }
        });
    }

    @Override
    protected void setupCamera(CommonMapParams params) {
        double[] latLng = params.getLatLng();
        if (isLocationValid(latLng)) {
            LatLng coordinate = new LatLng(latLng[0], latLng[1]);
            CameraUpdateFactory factory = map.cameraUpdateFactory();
            // Centers on the point at zoom level 15; for an invalid location the camera is left as
            // it is.
            map.moveCamera(factory.newLatLngZoom(coordinate, 15));
        }
    }

    @Override
    protected void setupMarkers(CommonMapParams params) {
        double[] latLng = params.getLatLng();
        if (isLocationValid(latLng)) {
            //marker
            LatLng coordinate = new LatLng(latLng[0], latLng[1]);
            String title = params.getTitle();
            addCustomMarker(coordinate, title);
        }
    }

    /**
     * Renders the marker layout, with the title filled in, into a bitmap icon and adds it at the
     * coordinate.
     */
    private void addCustomMarker(LatLng coordinate, String title) {
        TripMarkerOptions options = map.newMarkerOptions();
        View marker = LayoutInflater.from(activity).inflate(R.layout.common_map_marker_layout, null, false);
        TextView textView = marker.findViewById(R.id.tv_common_map_marker_title);
        textView.setText(title);
        Bitmap bitmap = convertViewToBitmap(marker);
        TripMarker addedMarker = map.addMarker(options.icon(bitmap).position(coordinate));
        //marker中部
        float anchorU = 0.5f;
        //marker底部
        float anchorV = getMarkerAnchorV(marker);
        addedMarker.setAnchor(anchorU, anchorV);
    }

    /**
     * Ratio of the icon's height to the whole marker's height, so 40 px of 60 px gives about 0.67.
     * It reads measured sizes, so it only works after convertViewToBitmap has measured the view.
     */
    private float getMarkerAnchorV(View marker) {
        View icon = marker.findViewById(R.id.iv_common_map_marker);
        return icon.getMeasuredHeight()/(float)marker.getMeasuredHeight();
    }

    /**
     * Measures with UNSPECIFIED specs so the view takes its natural size, lays it out at the
     * origin and returns its drawing cache as the bitmap. Any earlier cache is destroyed first so
     * an old image is not reused.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.destroyDrawingCache();
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache(true);
    }
}
