/*
 * Lists sort or room tabs. Each row shows the tab name, followed by its detail in parentheses when
 * one exists, and a check icon marks the selected row. The selected index lives in this adapter
 * and is compared against each position as rows are bound.
 */
package com.taobao.trip.picturecomment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.picturecomment.data.RoomTabInfo;

import java.util.ArrayList;

import app.util.StringBuilderFactory2;

/**
 * The type Picture rate list sort adapter.
 */
public class PictureRateListSortAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Kept by reference, so getCount follows the size of the caller's list at the time of each
     * call.
     */
    private ArrayList<RoomTabInfo> tabs;

    /**
     * The default of -1 matches no row, so no check icon shows until a position is set.
     */
    private int selectedPosition = -1;

    /**
     * Instantiates a new Picture rate list sort adapter.
     *
     * @param context the context
     * @param list    the list
     */
    public PictureRateListSortAdapter(Context context, ArrayList<RoomTabInfo> list) {
        tabs = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Sets selected position.
     *
     * @param position the position
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // A new row is inflated and its holder stored in the tag. Recycled rows reuse that holder
        // and skip the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.photo_select_item_rate_list_sort, null);
            holder.rootLayout = view.findViewById(R.id.layout_root);
            holder.titleView = (TextView) view.findViewById(R.id.photo_select_text_title);
            holder.selectIcon = (ImageView) view.findViewById(R.id.photo_select_image_select);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // For example, tabName "Deluxe" with tabDetail "12" is shown as "Deluxe(12)". An empty or
        // null detail leaves the name alone.
        StringBuffer tabStr = new StringBuffer();
        tabStr.append(tabs.get(position).tabName);
        if (!TextUtils.isEmpty(tabs.get(position).tabDetail)) {
            tabStr.append(StringBuilderFactory2.newBuilder("(").append(tabs.get(position).tabDetail).append(")").toString());
        }
        holder.titleView.setText(tabStr.toString());

        // INVISIBLE rather than GONE keeps the icon's space, so unselected rows keep the same
        // layout. The visibility is set in both branches because rows are recycled.
        if (selectedPosition == position) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    public static class ViewHolder {
        public View rootLayout;
        public TextView titleView;
        public ImageView selectIcon;
    }
}
