/*
 * Hosts the common map screen and hands the parsed intent to three processors. onCreate inflates
 * the layout and finds the views, then runs DependsFactory injection, and only then parses the
 * intent. The parsed object sets the tracking values and is passed to the map processor, the
 * info-card processor and the navigation processor, in that order, before the back and navigation
 * buttons are set up. Every lifecycle callback is forwarded to the map view, and the tracking
 * values are reported through getPageName and getPageSpmCnt.
 */
package com.zenvelix.map.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.zenvelix.map.ZenvelixMapView;
import com.zenvelix.map.busstation.AllBusStationInfo;
import com.taobao.trip.commonui.widget.NavigationView.NavigationImageView;

import mivevan.android.tracker.page.TrackParams;

public class CommonBasicMapActivity extends Activity implements TrackParams {
    private ZenvelixMapView mapView;
    private ViewGroup infoCardContainer;
    private InfoCardProcessor infoCardProcessor;
    private AbstractMapProcessor mapViewProcessor;
    private Processor navProcessor;

    /**
     * Tracking defaults, reported until values from the intent replace them.
     */
    String pageName = "common_basic_map";
    String spm = "181.11136010.0.0";

    /**
     * Null or empty arguments keep the current values.
     */
    private void setTrackParams(String spm, String pageName) {
        if (!TextUtils.isEmpty(spm)) {
            this.spm = spm;
        }
        if (!TextUtils.isEmpty(pageName)) {
            this.pageName = pageName;
        }
    }

    public ZenvelixMapView getMapview() {
        return mapView;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_map_layout);
        initView();
        // Must come before process, which calls all three processors and so needs them set by
        // then.
        inject();
        Intent intent = getIntent();
        process(intent);
    }

    private void initView() {
        infoCardContainer = findViewById(R.id.container_common_map_info_card);
        mapView = findViewById(R.id.common_map);
    }

    private void inject() {
        DependsFactory.injectInto(this, getIntent());
    }

    private void process(Intent intent) {
        // With no intent nothing below runs. With no extras the info card is hidden and every
        // later step is skipped, including the back button listener.
        if (intent == null) {
            return;
        }
        if (intent.getExtras() == null) {
            infoCardContainer.setVisibility(View.GONE);
            return;
        }
        // Whatever is parsed, even null, is handed to all three processors; only the two types
        // checked here change the tracking values.
        final Object object = DependsFactory.parseParams(intent);
        //设置埋点信息
        if (object != null) {
            if (object instanceof CommonMapParams) {
                setTrackParams(((CommonMapParams) object).getSpm(), ((CommonMapParams) object).getPageName());
            } else if (object instanceof AllBusStationInfo) {
                // Bus station data gets fixed tracking values instead of values from the params.
                setTrackParams("181.9208351.0.0", "Bus_Map");
            }
        }
        /*
         * 处理地图中心
         * */
        mapViewProcessor.process(this, object);
        /*
         * 处理信息卡片
         * */
        infoCardProcessor.setContainer(infoCardContainer);
        infoCardProcessor.process(this, object);

        navProcessor.process(this, object);

        findViewById(R.id.btn_common_map_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        NavigationImageView navigationView = findViewById(R.id.btn_common_map_navigation_view);
        navigationView.setIconColor("#FFFFFF");

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle callback reaches the map view after the framework's own call.
        mapView.onStart();
        Log.d("MapBox", "onStart" + this.toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        Log.d("MapBox", "onResume" + this.toString());
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        Log.d("MapBox", "onPause" + this.toString());
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        Log.d("MapBox", "onDestroy" + this.toString());
    }

    /**
     * Setters through which the processors are supplied before process uses them.
     */
    public void setInfoCardProcessor(InfoCardProcessor infoCardProcessor) {
        this.infoCardProcessor = infoCardProcessor;
    }

    public void setMapViewProcessor(AbstractMapProcessor mapViewProcessor) {
        this.mapViewProcessor = mapViewProcessor;
    }

    public void setNavProcessor(Processor navProcessor) {
        this.navProcessor = navProcessor;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public String getPageSpmCnt() {
        return spm;
    }
}
