/*
 * Draws numbered journey stops on an asynchronously obtained map and frames the camera around
 * them. The caller constructs the manager, optionally calls setCenter, then initMap, which
 * initialises the SDK and requests the map. setPois may be called before or after the map is
 * ready: the list is stored and drawn either immediately or in onMapReady. drawPois rebuilds
 * markers, the connecting line and the points list. fitBounds and fitForState then reframe using
 * points, or when there are none a box around the centre or the last known device location.
 */
package com.taobao.trip.journey.ui.map;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zenvelix.commonui.utils.UIDataTools;
import com.zenvelix.fast.R;
import com.zenvelix.map.ZenvelixMapSDK;
import com.zenvelix.map.ZenvelixMapSDKConfig;
import com.zenvelix.map.ZenvelixMapView;
import com.zenvelix.map.api.ZenvelixMap;
import com.zenvelix.map.api.addon.TripMarker;
import com.zenvelix.map.api.addon.TripMarkerOptions;
import com.zenvelix.map.api.addon.TripPolyline;
import com.zenvelix.map.api.addon.TripPolylineOptions;
import com.zenvelix.map.api.camera.CameraUpdateFactory;
import com.zenvelix.map.api.event.TripOnMapClickListener;
import com.zenvelix.map.api.event.TripOnMapReadyCallback;
import com.zenvelix.map.api.event.TripOnMarkerClickListener;
import com.zenvelix.map.api.position.LatLng;
import com.zenvelix.map.api.position.LatLngBounds;
import com.taobao.trip.journey.ui.common.JourneyType;
import com.taobao.trip.journey.ui.module.PlayNewPoi;

import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws numbered markers for journey POIs on a ZenvelixMap, links them with a line, and fits the
 * camera to them. With no points it falls back to the center or the last device location.
 */
public class MapNewManager {

    private Activity activity;
    private ZenvelixMapView mapView;

    /**
     * Null until onMapReady delivers the map; drawPois and fitBounds return early while it is
     * null.
     */
    private ZenvelixMap map = null;
    private CameraUpdateFactory cameraUpdateFactory;

    private LatLng center;
    /**
     * Both fallback boxes are built at most once, lazily inside drawPois, and then reused by every
     * later fitBounds.
     */
    private LatLngBounds centerBounds;
    private LatLngBounds locationBounds;
    private int collapsedPadding;
    private int expandedPadding;
    private int sidePadding;
    private int bottomPadding;
    private List<PlayNewPoi> pois = null;
    /**
     * Replaced on each drawPois with the coordinates actually drawn, in list order; fitBounds
     * frames these when present.
     */
    private List<LatLng> points;
    private TripOnMapClickListener mapClickListener;
    private boolean abroad;

    public MapNewManager(Activity activity, ZenvelixMapView mapView) {

        this.activity = activity;
        this.mapView = mapView;

        // Pixel paddings for the camera: 60dp on the top, left and right, and an initial 475dp at
        // the bottom. collapsedPadding and expandedPadding stay 0 until their setters are called.
        sidePadding = UIDataTools.dip2px(activity, 60);
        bottomPadding = UIDataTools.dip2px(activity, 475);
    }


    /**
     * Empty input is ignored, and a parse failure is logged and leaves the previous centre in
     * place. Because centerBounds is built only once, a centre set after the first drawPois with a
     * map no longer changes the fallback framing.
     */
    public void setCenter(String lat, String lon) {

        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            return;
        }
        try {
            center = new LatLng(Double.valueOf(lat), Double.valueOf(lon));
        } catch (Throwable e) {
            UniApi.getLogger().w("JourneyNewMapManager", e);
        }

    }

    public void initMap(boolean abroad) {
        this.abroad = abroad;
        ZenvelixMapSDKConfig mapSDKConfig = new ZenvelixMapSDKConfig.Builder()
                .abroad(this.abroad)
                .fallback(false)
                .build();
        ZenvelixMapSDK.initialize(activity, mapSDKConfig);
        mapView.getMap(new TripOnMapReadyCallback() {
            @Override
            public void onMapReady(ZenvelixMap zenvelixMap) {
                map = zenvelixMap;
                if (map != null) {
                    cameraUpdateFactory = map.cameraUpdateFactory();
                    map.setOnMapClickListener(new TripOnMapClickListener() {
                        @Override
                        public void onMapClick(LatLng latLng) {
                            if (mapClickListener != null) {
                                mapClickListener.onMapClick(latLng);
                            }
                        }
                    });
                    // Marker taps are swallowed here and never reach mapClickListener; only taps
                    // on the map itself are forwarded.
                    map.setOnMarkerClickListener(new TripOnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(TripMarker tripMarker) {
                            return true;
                        }
                    });

                }

                // Draws a list that setPois stored before the map existed.
                if (pois != null)
                    drawPois(pois);
            }
        });

    }


    public void setCollapsedPadding(int padding) {
        this.collapsedPadding = padding;
    }

    public void setExpandedPadding(int padding) {
        this.expandedPadding = padding;
    }

    public void setOnMapClickListener(TripOnMapClickListener clickListener) {
        this.mapClickListener = clickListener;
    }

    public void setPois(List<PlayNewPoi> poiList) {
        this.pois = poiList;

        if (map == null) {
            return;
        }
        drawPois(this.pois);

    }

    private void drawPois(List<PlayNewPoi> poiList) {
        this.pois = poiList;
        if (map == null) {
            return;
        }

        // Removes the previous markers and line, so repeated calls redraw from scratch.
        map.clear();
        points = new ArrayList<LatLng>();
        if (center != null && centerBounds == null) {
            centerBounds = boundsAround(center);
        }

        if (locationBounds == null) {
            // Uses only the cached last location; no new fix is requested, so locationBounds stays
            // null when none exists yet.
            LocationVO location = LocationManager.getInstance().getLastLocation();
            if (location != null) {
                locationBounds = boundsAround(new LatLng(location.getLatitude(), location.getLongtitude()));

            }
        }

        // With nothing to draw, the camera still moves to the fallback box using the current
        // bottomPadding.
        if (this.pois == null || this.pois.size() == 0) {
            fitBounds(bottomPadding);
            return;
        }

        MarkerBitmapNewFactory factory = MarkerBitmapNewFactory.getInstance(activity);

        // count rises for every POI that has a non-NOTE card type, even one whose coordinates are
        // missing or unparsable. Labels therefore follow list position. For example, with types
        // [A, NOTE, B without coordinates, C], A is marked "1", B gets no marker, and C is marked
        // "3".
        int count = 0;
        for (PlayNewPoi point_entity : this.pois) {
            if (point_entity.getCardType() != null && point_entity.getCardType() != JourneyType.NOTE) {
                count++;
                TripMarkerOptions markerOptions = map.newMarkerOptions();
                if (point_entity.getLatitude() != null && point_entity.getLongitude() != null) {
                    try {
                        LatLng latLng = new LatLng(Double.valueOf(point_entity.getLatitude()), Double.valueOf(point_entity.getLongitude()));
                        points.add(latLng);
                        Bitmap markerBitmap = factory.createMarkerBitmap(String.valueOf(count), null);
                        markerOptions
                                .title(null)
                                .position(latLng)
                                .icon(markerBitmap);
                        map.addMarker(markerOptions);
                    } catch (Throwable e) {
                        UniApi.getLogger().w("JourneyNewMapManager", e);
                    }
                }
            }

        }
        // A line needs at least two points; it joins the markers in list order, 12 wide in the
        // line colour resource.
        if (points.size() > 1) {
            TripPolylineOptions polylineOptions = map.newPolylineOptions();
            polylineOptions.addAll(points);
            TripPolyline outlinePolyline = map.addPolyline(polylineOptions);
            outlinePolyline.setWidth(12);
            outlinePolyline.setColor(activity.getResources().getColor(R.color.journey_map_color_line));
        }
        fitBounds(bottomPadding);


    }


    /**
     * The padding is stored, so a later drawPois reframes with the panel padding last used. The
     * framing target is the points box, or a small box around the only point, or the centre box,
     * or the location box. If the camera call throws, the error is logged and the camera stays
     * where it was.
     */
    public void fitBounds(int bottomPadding) {
        if (map == null) {
            return;
        }

        this.bottomPadding = bottomPadding;
        LatLngBounds latLngBounds;
        if (this.points != null && this.points.size() != 0) {
            LatLngBounds.Builder builder = map.boundsBuilder();
            // A lone point would give a zero-size bounds, so a fixed box is built around it
            // instead.
            if (this.points.size() == 1) {
                latLngBounds = boundsAround(this.points.get(0));
            } else {
                for (LatLng latlng : this.points) {
                    builder.include(latlng);
                }
                latLngBounds = builder.build();
            }
        } else {
            latLngBounds = centerBounds == null ? locationBounds : centerBounds;
        }

        try {
            map.animateCamera(cameraUpdateFactory.newLatLngBounds(latLngBounds,
                    sidePadding,
                    sidePadding,
                    sidePadding,
                    this.bottomPadding),
                    300,
                    null);
        } catch (Throwable e) {
            UniApi.getLogger().w("JourneyNewMapManager", e.getMessage());
        }
    }


    /**
     * Builds a box around one point whose span depends on sidePadding in pixels. Latitude is
     * offset by ±30/(2·sidePadding) and longitude by ±30/sidePadding. With sidePadding 180 this is
     * about ±0.083° latitude and ±0.167° longitude, so the box is larger on lower-density screens.
     * It calls map.boundsBuilder and is reached only after map is known to be non-null.
     */
    private LatLngBounds boundsAround(LatLng latLng) {
        LatLngBounds.Builder builder = map.boundsBuilder();
        builder.include(offsetLatLng(latLng, 0, (double) -30 / sidePadding));
        builder.include(offsetLatLng(latLng, (double) 30 / (sidePadding * 2), 0));
        builder.include(offsetLatLng(latLng, 0, (double) 30 / sidePadding));
        builder.include(offsetLatLng(latLng, (double) -30 / (sidePadding * 2), 0));
        return builder.build();
    }

    private LatLng offsetLatLng(LatLng latLng, double offsetLat, double offsetLng) {
        return new LatLng(latLng.getLatitude() + offsetLat, latLng.getLongitude() + offsetLng);
    }

    /**
     * Reframes for the bottom panel state, using the padding given to the matching setter.
     */
    public void fitForState(boolean isExpanded) {
        fitBounds(isExpanded ? expandedPadding : collapsedPadding);
    }


}
