/*
 * Links an underline tab indicator to a JSON array of tabs and reports tab switches as string
 * values. bindTabs must run first: it stores the array, hands the labels and the starting position
 * to the indicator, and registers this object as the indicator's page-change callback. When the
 * user moves to another tab, onPageChange reads that tab's value from the same array, logs a click
 * and passes the value to the listener.
 */
package com.taobao.trip.ultronbusiness.orderlist.controller;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.ultronbusiness.orderlist.widget.OrderListUnderLineTabIndicator;

import java.util.ArrayList;
import java.util.List;

public class OrderTabController implements OrderListUnderLineTabIndicator.OnPageChangeListener {

    public interface OnTabChangedListener {
        void onTabChanged(String value);
    }

    private OrderListUnderLineTabIndicator indicator;
    private JSONArray tabData;
    private OnTabChangedListener listener;

    public OrderTabController(OrderListUnderLineTabIndicator indicator) {
        this.indicator = indicator;
    }

    public void setOnTabChangedListener(OnTabChangedListener listener, String unused) {
        this.listener = listener;
    }

    public void bindTabs(JSONArray tabData) {
        indicator.setVisibility(View.VISIBLE);
        this.tabData = tabData;
        // Stays 0 unless a tab's "selected" is "true"; if several tabs are marked, the last one
        // wins, e.g. tabs 1 and 3 marked gives 3.
        int selectedPosition = 0;
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabData.size(); i++) {
            JSONObject tab = tabData.getJSONObject(i);
            String selected = tab.getString("selected");
            String label = tab.getString("label");
            labels.add(label);
            if ("true".equals(selected)) {
                selectedPosition = i;
            }
        }
        String[] labelArray = new String[labels.size()];
        indicator.setUp(labels.toArray(labelArray), selectedPosition, this);
    }

    public void show() {
        indicator.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onPageChangeNeedIndicate(int position) {
        return true;
    }

    @Override
    public void onPageChange(int fromPosition, int toPosition, View clickedView) {
        // Ignores a tap on the current tab, negative positions, a call before bindTabs and
        // positions past the last tab, so the lookup below stays in bounds.
        if (fromPosition == toPosition || fromPosition < 0 || toPosition < 0
                || tabData == null || toPosition >= tabData.size()) {
            return;
        }
        String value = tabData.getJSONObject(toPosition).getString("value");
        // Without a listener nothing happens, not even the click tracking.
        if (listener != null) {
            SpmOrderListHelper.trackClick(clickedView, value);
            listener.onTabChanged(value);
        }
    }
}
