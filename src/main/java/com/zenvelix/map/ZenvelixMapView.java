package com.zenvelix.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zenvelix.map.api.MapProvider;
import com.zenvelix.map.api.event.TripOnMapFailCallback;
import com.zenvelix.map.api.event.TripOnMapLoadedListener;
import com.zenvelix.map.api.event.TripOnMapReadyCallback;
import com.zenvelix.map.internal.amap.AMapProvider;

/**
 * The map view pages put in their layouts. Its map engine is made on the first getMap; the
 * page's lifecycle calls are passed on to it. When the engine fails and the SDK allows fallback,
 * the view hides itself.
 */
public class ZenvelixMapView extends FrameLayout {
    private MapProvider provider;

    public ZenvelixMapView(Context context) {
        super(context);
    }

    public ZenvelixMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void getMap(TripOnMapReadyCallback callback) {
        if (provider == null) {
            provider = new AMapProvider(getContext());
        }
        provider.getMap(callback, new TripOnMapFailCallback() {
            @Override
            public void onMapFail(String reason) {
                if (ZenvelixMapSDK.isFallback()) {
                    setVisibility(GONE);
                }
            }
        }, this);
    }

    /** Only after getMap; before it there is no engine to listen to. */
    public void addOnMapLoadedListener(TripOnMapLoadedListener listener) {
        if (provider != null) {
            provider.addOnMapLoadedListener(listener);
        }
    }

    public void onStart() {
        if (provider != null) {
            provider.onStart();
        }
    }

    public void onResume() {
        if (provider != null) {
            provider.onResume();
        }
    }

    public void onPause() {
        if (provider != null) {
            provider.onPause();
        }
    }

    public void onStop() {
        if (provider != null) {
            provider.onStop();
        }
    }

    public void onDestroy() {
        if (provider != null) {
            provider.onDestroy();
        }
    }

    public void onLowMemory() {
        if (provider != null) {
            provider.onLowMemory();
        }
    }
}
