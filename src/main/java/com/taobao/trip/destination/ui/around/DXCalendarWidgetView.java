/*
 * A horizontal RecyclerView that hosts the calendar tabs and connects them to a
 * NearbyCalendarPresenter. The constructor builds the adapter, the layout manager and the
 * presenter, and it computes one tab width that setViewData hands to the adapter with each new tab
 * array. When a tab is picked, the view asks the presenter to load that scene and records the id
 * in the static mSelectId. Content that the presenter returns is stored in DXReplaceCacheMananger
 * under the id of the card it replaces.
 */
package com.taobao.trip.destination.ui.around;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.destination.poi.utils.ScreenUtils;

import app.util.OffsetCalculator;

public class DXCalendarWidgetView extends RecyclerView implements CalendarTabAdapter.ICalendarSelect, NearbyCalendarPresenter.INearbyDataUpdateListener {

    private Context context;
    private CalendarTabAdapter adapter;
    private LinearLayoutManager layoutManager;
    private NearbyCalendarPresenter presenter;
    private int tabWidth;

    /**
     * This field is static, so every instance shares one value. Tab selection writes it,
     * CalendarTabAdapter.updateData clears it, and DXClickHandler reads it for "calendarMore".
     */
    public static String mSelectId;

    public DXCalendarWidgetView(@NonNull Context context) {
        this(context, null);
    }

    public DXCalendarWidgetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DXCalendarWidgetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        adapter = new CalendarTabAdapter(this);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        setAdapter(adapter);
        // The view has 9dp of padding on the left and right and none on the top and bottom. The
        // same pixel value goes into the tab width calculation.
        int padding = ScreenUtils.dpToPx(context, 9.0F);
        setPadding(padding, 0, padding, 0);
        // five tabs share the screen width left after the side paddings
        tabWidth = OffsetCalculator.divideOffset(padding, 5 - 3, ScreenUtils.getScreenWidth(context), 5);
        presenter = new NearbyCalendarPresenter(this);
    }

    @Override
    public void calendarItemSelect(String sceneId) {
        // A null or empty sceneId neither starts a load nor changes mSelectId, although the
        // adapter has already moved its highlight.
        if (!TextUtils.isEmpty(sceneId)) {
            presenter.selectScene(sceneId);
            mSelectId = sceneId;
        }
    }

    @Override
    public void replaceDXModelData(String oldId, JSONObject data) {
        DXReplaceCacheMananger.getInstance().putReplaceData(oldId, data);
    }

    public void setViewData(JSONArray array) {
        // A null array is ignored, so the current tabs stay.
        if (array != null && adapter != null) {
            adapter.updateData(array, tabWidth);
        }
    }
}
