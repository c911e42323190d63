/*
 * Base RecyclerView adapter for a single-selection row of tabs, read from a JSON array of objects
 * that carry a name field. setData replaces the list and resets the selection to the first tab.
 * Binding hands the drawing to the subclass's view holder and installs a click handler. That
 * handler moves the selection, passes the tab's object to onTabSelected, and refreshes every item.
 * Subclasses supply the view holder and turn a selection into a TabSelectListener call.
 */
package com.taobao.trip.destination.ui.dynamicx.poiMultiTab;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.uniapi.UniApi;

public abstract class BaseTabAdapter extends RecyclerView.Adapter {

    private JSONArray tabData;
    private int selectedIndex = 0;
    public TabSelectListener listener;

    public BaseTabAdapter(TabSelectListener listener) {
        this.listener = listener;
        // Starts as an empty array, so setData and getItemCount never find it null.
        this.tabData = new JSONArray();
    }

    @Override
    public int getItemCount() {
        return tabData != null ? tabData.size() : 0;
    }

    public void setData(JSONArray data) {
        tabData.clear();
        if (data != null) {
            // The adapter keeps its own list, so adding to or removing from the caller's array
            // later does not change it.
            tabData.addAll(data);
        }
        selectedIndex = 0;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public abstract BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BaseViewHolder) {
            try {
                final JSONObject jsonObject = tabData.getJSONObject(position);
                String tabName = jsonObject.getString("name");
                // A tab with no name is not rebound, so a recycled holder keeps the text and style
                // it last showed.
                if (!TextUtils.isEmpty(tabName)) {
                    ((BaseViewHolder) holder).bindTab(tabName, position == selectedIndex);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the tab that is already selected does nothing. Otherwise the
                        // position captured at bind time becomes the selection, and the full
                        // refresh redraws both the old and the new selected tab.
                        if (selectedIndex != position) {
                            selectedIndex = position;
                            onTabSelected(jsonObject);
                            notifyDataSetChanged();
                        }
                    }
                });
            } catch (Exception e) {
                UniApi.getLogger().e("BaseTabAdapter", e);
            }
        }

    }

    public abstract void onTabSelected(JSONObject data);

    /**
     * Callbacks for the two tab levels: a first-level tab reports its code and a second-level tab
     * reports its id.
     */
    public interface TabSelectListener {
        void firstTabSelected(String firstTabCode);

        void secondTabSelected(String secondTabId);
    }
}
