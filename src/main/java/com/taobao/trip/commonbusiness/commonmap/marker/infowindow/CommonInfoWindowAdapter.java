/*
 * Builds the popup view shown above a map marker from JSON carried in the marker's snippet. One
 * layout is inflated on first use and its four text views are cached, then refilled on every later
 * call, so each call must reset any text, visibility or click listener it touches. The snippet is
 * parsed into MarkerData, and its info-window part supplies the texts; the button forwards clicks,
 * together with the marker, to the listener held by the base class. An empty snippet, a parse
 * error or a missing info-window part yields null instead of a view.
 */
package com.taobao.trip.commonbusiness.commonmap.marker.infowindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.zenvelix.map.api.addon.TripMarker;
import com.taobao.trip.commonbusiness.commonmap.biz.MapManager;
import com.taobao.trip.commonbusiness.commonmap.model.base.MarkerData;
import com.taobao.trip.commonbusiness.commonmap.model.base.MarkerInfoWindowData;

import mivevan.android.uniapi.UniApi;

public class CommonInfoWindowAdapter extends com.taobao.trip.commonbusiness.commonmap.marker.infowindow.BaseInfoWindowAdapter {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Inflated once by getInfoWindow and then shared by every marker this adapter serves; it holds
     * the cached text views declared below.
     */
    private View mInfoWindow;
    private static final String TAG = "CommonInfoWindowAdapter";

    public CommonInfoWindowAdapter(Context context) {
        super(context);
    }

    public CommonInfoWindowAdapter(Context context, MapManager.MarkerInfoWindowClickListener infoWindowSelectListener) {
        super(context, infoWindowSelectListener);
    }

    /**
     * Child views of mInfoWindow, looked up right after inflation; they stay null until the first
     * getInfoWindow call.
     */
    private TextView mInfoWindowTitle;
    private TextView mInfoWindowSubtitle;
    private TextView mInfoWindowBtn;
    private TextView mInfoWindowContent;

    @Override
    public View getInfoWindow(final TripMarker tripMarker) {
        ISurgeon surgeon = $surgeonFlag;
        // When the instrumentation hook supports id "1", the whole call is handed to it and none
        // of the code below runs.
        if (InstrumentAPI.support(surgeon, "1")) {
            return (View) surgeon.surgeon$dispatch("1", new Object[]{this, tripMarker});
        }

        if (mInfoWindow == null) {
            // A null parent with attach set to false gives a detached view that the map places
            // itself; later calls skip this block and only refill the texts.
            mInfoWindow = LayoutInflater.from(mContext).inflate(R.layout.commbiz_map_info_window_layout, null, false);
            mInfoWindowTitle = mInfoWindow.findViewById(R.id.info_window_title);
            mInfoWindowSubtitle = mInfoWindow.findViewById(R.id.info_window_subtitle);
            mInfoWindowBtn = mInfoWindow.findViewById(R.id.info_window_btn);
            mInfoWindowContent = mInfoWindow.findViewById(R.id.info_window_content);
        }
        String jsonStr = tripMarker.getSnippet();
        MarkerData markerData = null;
        surgeon = $surgeonFlag;
        // Hook id "2" can replace just the parsing step; the rendering below still uses whatever
        // it returns.
        if (InstrumentAPI.support(surgeon, "2")) {
            markerData = (MarkerData) surgeon.surgeon$dispatch("2", new Object[]{this, jsonStr});
        } else {
            try {
                // A null or empty snippet is not parsed, and any error thrown while parsing is
                // caught and logged as a warning; either way markerData stays null and the method
                // returns null.
                if (!TextUtils.isEmpty(jsonStr)) {
                    markerData = JSON.parseObject(jsonStr, MarkerData.class);
                }
            } catch (Throwable error) {
                UniApi.c().w(TAG, error);
            }
        }
        MarkerInfoWindowData infoWindowData = null;
        if (markerData != null) {
            infoWindowData = markerData.getInfoWindow();
            if (infoWindowData != null) {
                mInfoWindowTitle.setText(infoWindowData.getTitle());
                mInfoWindowSubtitle.setText(infoWindowData.getSubTitle());
                mInfoWindowBtn.setText(infoWindowData.getBtnText());
                String content = infoWindowData.getContent();
                // Both branches set visibility because the view is reused: without the VISIBLE
                // branch, a marker with content shown after one without would keep its content
                // hidden.
                if (TextUtils.isEmpty(content)) {
                    mInfoWindowContent.setVisibility(View.GONE);
                } else {
                    mInfoWindowContent.setText(content);
                    mInfoWindowContent.setVisibility(View.VISIBLE);
                }
                // A new listener replaces the previous one whenever data is shown, so a click
                // always reports the marker of the most recently filled window.
                mInfoWindowBtn.setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View v) {
                        ISurgeon clickSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(clickSurgeon, "1")) {
                            clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                            return;
                        }

                        // The listener is optional; without one, a click does nothing beyond the
                        // hook check.
                        if (mMarkerInfoWindowClickListener != null) {
                            mMarkerInfoWindowClickListener.onInfoWindowSelect(v, tripMarker);
                        }
                    }
                });
                return mInfoWindow;
            }
        }
        // Reached when no MarkerData was parsed or it carries no info-window part.
        return null;
    }
}
