/*
 * Adapts the engine-independent map interface to an AMap instance: each call converts positions
 * through Converter, forwards to AMap and wraps AMap objects in the app's types. Markers added
 * here are remembered against their AMap marker, so click callbacks hand back the same wrapper
 * that addMarker returned; clear empties both. Camera updates and polyline options handed out here
 * carry AMap objects inside, so they work only with this adapter. Route search runs asynchronously
 * and reports through its listener.
 */
package com.zenvelix.map.internal.amap;

import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlayOptions;
import com.amap.api.maps.model.UrlTileProvider;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.zenvelix.map.api.TripUiSettings;
import com.zenvelix.map.api.ZenvelixMap;
import com.zenvelix.map.api.addon.TripMarker;
import com.zenvelix.map.api.addon.TripMarkerOptions;
import com.zenvelix.map.api.addon.TripPolyline;
import com.zenvelix.map.api.addon.TripPolylineOptions;
import com.zenvelix.map.api.addon.TripTileOverlay;
import com.zenvelix.map.api.addon.TripTileOverlayOptions;
import com.zenvelix.map.api.camera.CameraUpdate;
import com.zenvelix.map.api.camera.CameraUpdateFactory;
import com.zenvelix.map.api.event.TripCancelableCallback;
import com.zenvelix.map.api.event.TripOnCameraChangeListener;
import com.zenvelix.map.api.event.TripOnMapClickListener;
import com.zenvelix.map.api.event.TripOnMarkerClickListener;
import com.zenvelix.map.api.position.LatLng;
import com.zenvelix.map.api.position.LatLngBounds;
import com.zenvelix.map.api.route.TripAddRouteOverlayListener;
import com.zenvelix.map.api.route.TripRouteOverlayOptions;
import com.zenvelix.map.internal.Converter;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mivevan.android.context.StaticContext;

/** The app's map on the AMap engine: each call is translated to AMap's, places through Converter. */
public class ZenvelixAMap implements ZenvelixMap {
    private final AMap aMap;
    /**
     * Maps each AMap marker added through addMarker to its wrapper; entries leave through
     * removeMarker and clear. Markers drawn by route overlays never enter this lookup.
     */
    private final Map<Marker, AMapMarker> markers = new ConcurrentHashMap<>();

    public ZenvelixAMap(AMap aMap) {
        this.aMap = aMap;
    }

    private static com.amap.api.maps.model.LatLngBounds toAMap(LatLngBounds bounds) {
        // Only the two corners are carried over, and AMap's bounds are rebuilt from them.
        return new com.amap.api.maps.model.LatLngBounds(Converter.toAMap(bounds.southwest), Converter.toAMap(bounds.northeast));
    }

    @Override
    public CameraUpdateFactory cameraUpdateFactory() {
        // Makes a new factory on each call; each update wraps an AMap CameraUpdate, which
        // moveCamera and animateCamera unwrap by cast.
        return new CameraUpdateFactory() {
            @Override
            public CameraUpdate newLatLngZoom(LatLng target, float zoom) {
                return new CameraUpdate(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(Converter.toAMap(target), zoom));
            }

            @Override
            public CameraUpdate changeLatLng(LatLng target) {
                return new CameraUpdate(com.amap.api.maps.CameraUpdateFactory.changeLatLng(Converter.toAMap(target)));
            }

            @Override
            public CameraUpdate zoomIn() {
                return new CameraUpdate(com.amap.api.maps.CameraUpdateFactory.zoomIn());
            }

            @Override
            public CameraUpdate zoomOut() {
                return new CameraUpdate(com.amap.api.maps.CameraUpdateFactory.zoomOut());
            }

            @Override
            public CameraUpdate zoomTo(float zoom) {
                return new CameraUpdate(com.amap.api.maps.CameraUpdateFactory.zoomTo(zoom));
            }

            @Override
            public CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
                // A single padding value applies to all four sides.
                return new CameraUpdate(com.amap.api.maps.CameraUpdateFactory.newLatLngBounds(toAMap(bounds), padding));
            }

            @Override
            public CameraUpdate newLatLngBounds(LatLngBounds bounds, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
                // The four paddings are passed in the same left, right, top, bottom order to
                // AMap's rect variant.
                return new CameraUpdate(com.amap.api.maps.CameraUpdateFactory.newLatLngBoundsRect(toAMap(bounds), paddingLeft, paddingRight, paddingTop, paddingBottom));
            }
        };
    }

    @Override
    public void moveCamera(CameraUpdate update) {
        // The cast assumes the update came from this map's factory, which wraps AMap's own update.
        aMap.moveCamera((com.amap.api.maps.CameraUpdate) update.internal());
    }

    @Override
    public void animateCamera(CameraUpdate update, long durationMs, final TripCancelableCallback callback) {
        // A null callback is passed on as null, so AMap runs the animation without reporting how
        // it ended; otherwise both outcomes are forwarded.
        aMap.animateCamera((com.amap.api.maps.CameraUpdate) update.internal(), durationMs, callback == null ? null : new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                callback.onFinish();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    @Override
    public TripMarkerOptions newMarkerOptions() {
        return new TripMarkerOptions();
    }

    @Override
    public TripMarker addMarker(TripMarkerOptions options) {
        // Position, title, snippet and anchor are always copied, but icon and z-index only when
        // set, which leaves AMap's defaults otherwise.
        MarkerOptions amapOptions = new MarkerOptions()
                .position(Converter.toAMap(options.position))
                .title(options.title)
                .snippet(options.snippet)
                .anchor(options.anchorU, options.anchorV);
        if (options.icon != null) {
            amapOptions.icon(BitmapDescriptorFactory.fromBitmap(options.icon));
        }
        if (options.zIndex != null) {
            amapOptions.zIndex(options.zIndex);
        }
        Marker marker = aMap.addMarker(amapOptions);
        AMapMarker tripMarker = new AMapMarker(marker);
        // Recording the pair lets the click listener return this very wrapper instead of a new
        // one.
        markers.put(marker, tripMarker);
        return tripMarker;
    }

    @Override
    public void removeMarker(TripMarker marker) {
        Marker amapMarker = marker.internal();
        // Drops the marker from the lookup first, then takes it off the map; the marker must be
        // one of this engine's wrappers for internal() to give an AMap marker.
        markers.remove(amapMarker);
        amapMarker.remove();
    }

    @Override
    public void selectMarker(TripMarker marker) {
        Marker amapMarker = marker.internal();
        // The marker is raised above the other markers before its info window opens.
        amapMarker.setToTop();
        amapMarker.showInfoWindow();
    }

    @Override
    public TripPolylineOptions newPolylineOptions() {
        return new AMapPolylineOptions();
    }

    @Override
    public TripPolyline addPolyline(TripPolylineOptions options) {
        // The options must come from newPolylineOptions, whose internal() gives AMap
        // PolylineOptions; the same object is kept for zoomToSpan.
        final PolylineOptions amapOptions = options.internal();
        final Polyline polyline = aMap.addPolyline(amapOptions);
        return new TripPolyline() {
            @Override
            public void setColor(int color) {
                polyline.setColor(color);
            }

            @Override
            public void setWidth(float width) {
                polyline.setWidth(width);
            }

            @Override
            public void zoomToSpan() {
                com.amap.api.maps.model.LatLngBounds.Builder builder = com.amap.api.maps.model.LatLngBounds.builder();
                // Bounds come from the points in the options, not from the drawn line, and are
                // fitted with 100 pixels of padding on each side.
                for (com.amap.api.maps.model.LatLng point : amapOptions.getPoints()) {
                    builder.include(point);
                }
                aMap.animateCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
            }

            @Override
            public void remove() {
                polyline.remove();
            }
        };
    }

    @Override
    public TripTileOverlay addTileOverlay(TripTileOverlayOptions options) {
        final com.zenvelix.map.api.addon.TripUrlTileProvider provider = options.tileProvider;
        // Each tile request from AMap goes to the app's provider with the same x, y and zoom, at
        // the provider's tile size.
        TileOverlayOptions amapOptions = new TileOverlayOptions().tileProvider(new UrlTileProvider(provider.tileWidth, provider.tileHeight) {
            @Override
            public URL getTileUrl(int x, int y, int zoom) {
                return provider.getTileUrl(x, y, zoom);
            }
        });
        // A null z-index or cache size leaves AMap's default.
        if (options.zIndex != null) {
            amapOptions.zIndex(options.zIndex);
        }
        if (options.memCacheSize != null) {
            amapOptions.memCacheSize(options.memCacheSize);
        }
        if (options.diskCacheSize != null) {
            amapOptions.diskCacheSize(options.diskCacheSize);
        }
        return new AMapTileOverlay(aMap.addTileOverlay(amapOptions));
    }

    @Override
    public void addRoute(final TripRouteOverlayOptions options, final TripAddRouteOverlayListener listener) {
        // The ends are rebuilt as search points, and these same two objects are also handed to the
        // overlay.
        final LatLonPoint from = new LatLonPoint(options.start.getLatitude(), options.start.getLongitude());
        final LatLonPoint to = new LatLonPoint(options.end.getLatitude(), options.end.getLongitude());
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);
        RouteSearch search;
        try {
            // RouteSearch creation is guarded: when it throws, the listener hears -1 at once on
            // the calling thread, and no search starts.
            search = new RouteSearch(StaticContext.context());
        } catch (Exception e) {
            listener.onRouteSearchFailed(-1);
            return;
        }
        search.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int code) {
                // Only code 1000 with at least one path counts as found; otherwise the listener
                // gets the code as it is, so code 1000 with no paths reports 1000 as a failure.
                if (code != 1000 || result == null || result.getPaths() == null || result.getPaths().isEmpty()) {
                    listener.onRouteSearchFailed(code);
                    return;
                }
                // Only the first path of the result is drawn.
                draw(new DefaultRouteOverlay(aMap, result.getPaths().get(0), from, to));
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int code) {
                if (code != 1000 || result == null || result.getPaths() == null || result.getPaths().isEmpty()) {
                    listener.onRouteSearchFailed(code);
                    return;
                }
                draw(new DefaultRouteOverlay(aMap, result.getPaths().get(0), from, to));
            }

            private void draw(DefaultRouteOverlay overlay) {
                // An unset color or width keeps RouteOverlay's defaults, #537EDC and 18.
                if (options.routeColor != null) {
                    overlay.setRouteColor(options.routeColor);
                }
                if (options.routeWidth != null) {
                    overlay.setRouteWidth(options.routeWidth);
                }
                overlay.setStartIcon(options.startIcon);
                overlay.setEndIcon(options.endIcon);
                // The route is drawn before the camera fits it, and only then handed to the
                // listener, which can later call removeFromMap on it.
                overlay.addToMap();
                overlay.zoomToSpan();
                listener.onRouteSearchSucceed(overlay);
            }
        });
        // The listener is set before either search starts, and the result arrives through it
        // later; any type other than TYPE_DRIVE runs a walk search.
        if (options.type == TripRouteOverlayOptions.TYPE_DRIVE) {
            search.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null, null, ""));
        } else {
            search.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo));
        }
    }

    @Override
    public LatLngBounds.Builder boundsBuilder() {
        // Builds engine-independent bounds, which are converted to AMap bounds only when passed to
        // a camera update.
        return new LatLngBounds.Builder();
    }

    @Override
    public TripUiSettings getUiSettings() {
        // The settings object is fetched once here, and the returned wrapper forwards each setter
        // straight to it.
        final UiSettings settings = aMap.getUiSettings();
        return new TripUiSettings() {
            @Override
            public void setCompassEnabled(boolean enabled) {
                settings.setCompassEnabled(enabled);
            }

            @Override
            public void setRotateGesturesEnabled(boolean enabled) {
                settings.setRotateGesturesEnabled(enabled);
            }

            @Override
            public void setTiltGesturesEnabled(boolean enabled) {
                settings.setTiltGesturesEnabled(enabled);
            }

            @Override
            public void setZoomControlsEnabled(boolean enabled) {
                settings.setZoomControlsEnabled(enabled);
            }

            @Override
            public void setLogoLeftMargin(int margin) {
                settings.setLogoLeftMargin(margin);
            }
        };
    }

    @Override
    public void setOnMarkerClickListener(final TripOnMarkerClickListener listener) {
        // Null removes AMap's listener. A tapped marker that was not added through addMarker, such
        // as a route's end marker, gets a fresh wrapper on each tap, so it is not the same object
        // across taps.
        aMap.setOnMarkerClickListener(listener == null ? null : new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                AMapMarker tripMarker = markers.get(marker);
                return listener.onMarkerClick(tripMarker != null ? tripMarker : new AMapMarker(marker));
            }
        });
    }

    @Override
    public void setOnMapClickListener(final TripOnMapClickListener listener) {
        aMap.setOnMapClickListener(listener == null ? null : new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(com.amap.api.maps.model.LatLng latLng) {
                // AMap's position is converted to the app's LatLng before the listener sees it.
                listener.onMapClick(Converter.from(latLng));
            }
        });
    }

    @Override
    public void setOnCameraChangeListener(final TripOnCameraChangeListener listener) {
        aMap.setOnCameraChangeListener(listener == null ? null : new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(com.amap.api.maps.model.CameraPosition position) {
                // Both the moving and the finished positions are converted the same way through
                // Converter.
                listener.onCameraChange(Converter.from(position));
            }

            @Override
            public void onCameraChangeFinish(com.amap.api.maps.model.CameraPosition position) {
                listener.onCameraChangeFinish(Converter.from(position));
            }
        });
    }

    @Override
    public void showMapText(boolean show) {
        aMap.showMapText(show);
    }

    @Override
    public void setMaxZoomLevel(float zoom) {
        aMap.setMaxZoomLevel(zoom);
    }

    @Override
    public void setMinZoomLevel(float zoom) {
        aMap.setMinZoomLevel(zoom);
    }

    @Override
    public void setCustomMapStylePath(String path) {
        aMap.setCustomMapStylePath(path);
    }

    @Override
    public float getScalePerPixel() {
        return aMap.getScalePerPixel();
    }

    @Override
    public void clear() {
        // The lookup is emptied along with the map, because AMap's clear removes its overlays.
        markers.clear();
        aMap.clear();
    }

    /** A marker of this map. */
    static class AMapMarker implements TripMarker {
        /**
         * The wrapped AMap marker; each method forwards to it, converting positions and bitmaps.
         */
        private final Marker marker;

        AMapMarker(Marker marker) {
            this.marker = marker;
        }

        @Override
        public String getId() {
            return marker.getId();
        }

        @Override
        public LatLng getPosition() {
            // Each read converts AMap's position into a new app LatLng.
            return Converter.from(marker.getPosition());
        }

        @Override
        public void setPosition(LatLng position) {
            marker.setPosition(Converter.toAMap(position));
        }

        @Override
        public void setIcon(Bitmap icon) {
            // The bitmap is wrapped as an AMap descriptor on each call.
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon));
        }

        @Override
        public String getTitle() {
            return marker.getTitle();
        }

        @Override
        public void setTitle(String title) {
            marker.setTitle(title);
        }

        @Override
        public String getSnippet() {
            return marker.getSnippet();
        }

        @Override
        public void setSnippet(String snippet) {
            marker.setSnippet(snippet);
        }

        @Override
        public void setAnchor(float anchorU, float anchorV) {
            marker.setAnchor(anchorU, anchorV);
        }

        @Override
        public void setZIndex(Float zIndex) {
            marker.setZIndex(zIndex);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T internal() {
            // The cast is unchecked: the caller's type must be Marker, as removeMarker and
            // selectMarker use it, and any other type fails with ClassCastException where the
            // result is assigned.
            return (T) marker;
        }
    }
}
