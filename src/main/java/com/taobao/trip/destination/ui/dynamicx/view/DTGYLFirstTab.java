/*
 * Shows a two-slot tab header inflated from a layout, fills the first slot from a JSON array and
 * announces tab state through in-process local broadcasts. setData passes the array to bindData,
 * which labels the first slot, stores its type string as that view's tag, hides the second slot,
 * selects tab 1 and styles it. Clicks, window attach and window detach read those tags back and
 * broadcast them, so listeners learn which tab type is active. Each of the view's methods first
 * hands off to the instrumentation hook when the hook supports that method's id, and then skips
 * its local body.
 */
package com.taobao.trip.destination.ui.dynamicx.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.destination.ui.dynamicx.TripUserTrackUtil;

import mivevan.android.uniapi.UniApi;

public class DTGYLFirstTab extends LinearLayout implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Label of the first tab. updateTabStyle swaps its size, weight and colour.
     */
    private TextView firstTabText;

    /**
     * Bar under the first tab, shown only while it is selected. It is made INVISIBLE rather than
     * GONE, so the layout keeps its space.
     */
    private View firstTabIndicator;

    private TextView secondTabText;

    private View secondTabIndicator;
    /**
     * Clickable container of the first tab. Its tag holds the tab type string from the data, and
     * that string is what the broadcasts carry.
     */
    private View firstViewGroup;
    private View secondViewGroup;
    /**
     * Recreated on each bind with a non-null array. It keeps the first tab's name.
     */
    private FirstTabModel tabModel;
    /**
     * Set to 1 or 2 by bindData and onClick. It stays 0 until data is bound, which makes
     * getSelectedTabType fall through to the second group's tag.
     */
    private int selectedTab;
    // Always false, so the delayed switch to the second tab never happens.
    private final boolean isStayInPage = false;

    public DTGYLFirstTab(@NonNull Context context) {
        super(context);
        // When the hook supports id "4" it takes over construction, so none of the child views are
        // looked up and the fields stay null.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, context});
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.destination_gyl_first_tab_layout, this);
        this.firstTabText = (TextView) findViewById(R.id.first_tab_textview);
        this.firstTabIndicator = findViewById(R.id.first_tab_indicator);
        this.secondTabText = (TextView) findViewById(R.id.second_tab_textview);
        this.secondTabIndicator = findViewById(R.id.second_tab_indicator);
        this.firstViewGroup = findViewById(R.id.first_view_group);
        // Both groups send their clicks to onClick on this view.
        this.firstViewGroup.setOnClickListener(this);
        this.secondViewGroup = findViewById(R.id.second_view_group);
        this.secondViewGroup.setOnClickListener(this);
    }

    /**
     * Gives tab i (1 or 2) the selected look: 21dip bold text in the chosen colour with its bar
     * visible. The other tab gets 18dip regular text, the unchosen colour and a hidden bar. Any
     * other value of i changes nothing.
     */
    private void updateTabStyle(int i) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this, i});
        } else if (i == 1) {
            this.firstTabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21.0f);
            this.firstTabText.setTypeface(Typeface.DEFAULT_BOLD);
            this.firstTabText.setTextColor(getResources().getColor(R.color.destination_gyl_tab_choosed_color));
            this.secondTabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
            this.secondTabText.setTypeface(Typeface.DEFAULT);
            this.secondTabText.setTextColor(getResources().getColor(R.color.destination_gyl_tab_unchoosed_color));
            this.firstTabIndicator.setVisibility(View.VISIBLE);
            this.secondTabIndicator.setVisibility(View.INVISIBLE);
        } else if (i == 2) {
            this.firstTabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
            this.firstTabText.setTypeface(Typeface.DEFAULT);
            this.firstTabText.setTextColor(getResources().getColor(R.color.destination_gyl_tab_unchoosed_color));
            this.secondTabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21.0f);
            this.secondTabText.setTypeface(Typeface.DEFAULT_BOLD);
            this.secondTabText.setTextColor(getResources().getColor(R.color.destination_gyl_tab_choosed_color));
            this.firstTabIndicator.setVisibility(View.INVISIBLE);
            this.secondTabIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the type tag of the selected group. selectedTab 1 gives the first group's tag; any
     * other value, including 0 before binding, gives the second group's. The result is null when
     * that group has no tag set.
     */
    private String getSelectedTabType() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (String) iSurgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return this.selectedTab == 1 ? (String) this.firstViewGroup.getTag() : (String) this.secondViewGroup.getTag();
    }

    /**
     * Resets the header from the array; a null array does nothing. If the first element is an
     * object with a "name" key, it supplies the label, and its "type" value becomes the first
     * group's tag. Exposure of the first group is tracked whenever the array has at least one
     * element, even when it has no name.
     */
    private void bindData(JSONArray jsonArray) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, jsonArray});
        } else if (jsonArray != null) {
            this.tabModel = new FirstTabModel();
            if (jsonArray.size() >= 1) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                if (jsonObject != null && jsonObject.containsKey("name")) {
                    this.tabModel.name = jsonObject.getString("name");
                    this.firstTabText.setText(this.tabModel.name);
                    this.firstViewGroup.setTag(jsonObject.getString("type"));
                    this.firstViewGroup.setVisibility(View.VISIBLE);
                }
                TripUserTrackUtil.getInstance().trackExposure(this.firstViewGroup, "dx_tab", "tab_1", null);
            }
            // Only the first slot is made visible here. The second is hidden but still takes up
            // its space.
            this.secondViewGroup.setVisibility(View.INVISIBLE);
            // Selection goes back to tab 1 on every bind, whatever was clicked before.
            this.selectedTab = 1;
            updateTabStyle(1);
            String firstTabType = (String) this.firstViewGroup.getTag();
            invalidate();
            // The runnable is posted to this view with a 500 ms delay. Its body, when enabled,
            // selects tab 2, restyles both tabs and broadcasts the second group's tag through
            // notifyTabUpate.
            postDelayed(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon iSurgeon = $surgeonFlag;
                    // The check is inverted here: the local body runs when the hook does not
                    // support id "1".
                    if (!InstrumentAPI.support(iSurgeon, "1")) {
                        if (DTGYLFirstTab.this.isStayInPage) {
                            DTGYLFirstTab.this.selectedTab = 2;
                            DTGYLFirstTab tab = DTGYLFirstTab.this;
                            tab.updateTabStyle(tab.selectedTab);
                            String secondTabType = (String) DTGYLFirstTab.this.secondViewGroup.getTag();
                            DTGYLFirstTab.this.notifyTabUpate(secondTabType);
                            return;
                        }
                        return;
                    }
                    iSurgeon.surgeon$dispatch("1", new Object[]{this});
                }
            }, 500L);
        }
    }

    /**
     * Sends the "com.tab.appear" broadcast through LocalBroadcastManager. APPEAR_STATE is true on
     * attach and false on detach, and FIRST_TAB_TYPE holds the tag passed in. Receivers must
     * register for that action string to get it.
     */
    public void notifyTabAppearOrNot(boolean appear, String firstTabType) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            iSurgeon.surgeon$dispatch("11", new Object[]{this, appear, firstTabType});
            return;
        }
        Intent intent = new Intent("com.tab.appear");
        intent.putExtra("APPEAR_STATE", appear);
        intent.putExtra("FIRST_TAB_TYPE", firstTabType);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Sends the "com.tab.update_first" broadcast with FIRST_TAB_TYPE set to whichever tab tag the
     * caller passes. onClick and the delayed switch in bindData call it.
     */
    public void notifyTabUpate(String firstTabType) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            iSurgeon.surgeon$dispatch("10", new Object[]{this, firstTabType});
            return;
        }
        Intent intent = new Intent("com.tab.update_first");
        intent.putExtra("FIRST_TAB_TYPE", firstTabType);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    protected void onAttachedToWindow() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
        notifyTabAppearOrNot(true, getSelectedTabType());
    }

    @Override
    public void onClick(View view) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this, view});
            return;
        }
        notifyTabUpate((String) view.getTag());
        if (view == this.firstViewGroup) {
            this.selectedTab = 1;
            updateTabStyle(1);
        } else if (view == this.secondViewGroup) {
            this.selectedTab = 2;
            updateTabStyle(2);
        } else {
            UniApi.getLogger().e("DTGYLFirstTab", "error click!");
        }
        // The click-tracking code ends with the selected index; after tapping the second group the
        // suffix is "tab_2".
        TripUserTrackUtil.getInstance().trackClick(view, "dx_tab", null, "181.9406239.dx_tab.tab_" + this.selectedTab);
    }

    @Override
    protected void onDetachedFromWindow() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
        notifyTabAppearOrNot(false, getSelectedTabType());
    }

    /**
     * Public entry point for data. Any exception thrown while binding is logged instead of
     * propagated, which can leave the views partly updated.
     */
    public void setData(JSONArray jsonArray) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this, jsonArray});
            return;
        }
        try {
            bindData(jsonArray);
        } catch (Exception e) {
            UniApi.getLogger().e("DTGYLFirstTab", e);
        }
    }

    public void setDefaultTab(boolean isDefault) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this, isDefault});
        }
    }

    /**
     * Plain holder for the first tab's label, filled by bindData.
     */
    public static class FirstTabModel {

        public String name;

        public FirstTabModel() {
        }
    }
}
