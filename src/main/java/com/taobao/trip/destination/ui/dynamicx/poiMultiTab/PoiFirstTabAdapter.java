/*
 * Adapter for the first-level tab row. It inflates the first-tab layout for each item and, on
 * selection, passes the tab's typeCode to the listener.
 */
package com.taobao.trip.destination.ui.dynamicx.poiMultiTab;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;

public class PoiFirstTabAdapter extends BaseTabAdapter {

    @Override
    public void onTabSelected(JSONObject data) {
        String tabCode = data.getString("typeCode");
        // Needs the non-null listener given to the constructor. tabCode is null when the tab
        // object has no typeCode.
        listener.firstTabSelected(tabCode);
    }

    public PoiFirstTabAdapter(TabSelectListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View tabView = LayoutInflater.from(parent.getContext()).inflate(R.layout.destination_poi_first_tab, parent, false);
        return new FirstTabViewHolder(tabView);
    }
}
