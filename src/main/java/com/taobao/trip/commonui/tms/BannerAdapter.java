package com.taobao.trip.commonui.tms;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The banners of a TMS carousel: each entry of the array is drawn as the block its "type"
 * names, by the widget that owns the carousel.
 */
public class BannerAdapter extends BaseAdapter {

    private final TmsWidget owner;
    private final JSONArray banners;

    public BannerAdapter(TmsWidget owner, JSONArray banners) {
        this.owner = owner;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.length();
    }

    @Override
    public JSONObject getItem(int position) {
        return banners.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** A block that cannot be drawn shows as an empty view. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = owner.getBannerView(getItem(position));
        return view != null ? view : new View(parent.getContext());
    }
}
