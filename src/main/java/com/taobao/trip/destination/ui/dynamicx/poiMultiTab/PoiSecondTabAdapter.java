/*
 * Second-level tab adapter: inflates destination_poi_second_tab rows into SecondViewHolder and
 * reports a tapped tab's "id" to the TabSelectListener.
 */
package com.taobao.trip.destination.ui.dynamicx.poiMultiTab;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;

public class PoiSecondTabAdapter extends BaseTabAdapter {

    public PoiSecondTabAdapter(TabSelectListener listener) {
        super(listener);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.destination_poi_second_tab, parent, false);
        return new SecondViewHolder(view);
    }

    @Override
    public void onTabSelected(JSONObject data) {
        // A tab without an "id" field passes null to the listener.
        String id = data.getString("id");
        listener.secondTabSelected(id);
    }

}
