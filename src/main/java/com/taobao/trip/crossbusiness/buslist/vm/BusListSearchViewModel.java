package com.taobao.trip.crossbusiness.buslist.vm;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.crossbusiness.buslist.repository.BusListSearchNet;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.fliggyaac.aac.BaseViewModel;

/**
 * The bus list's search result as its rows and banner bind it: the answer last shown, the banner
 * taken from it, the tracking parameters of the page, and the taps on a line or on the reminder,
 * which go to the page through the event center.
 */
public class BusListSearchViewModel extends BaseViewModel {

    /** Event posted with the tapped BusLinesBean. */
    public static final String EVENT_ITEM_CLICK = "bus_list_item_click";
    /** Event posted with the Reminder whose target was tapped. */
    public static final String EVENT_TIPS_CLICK = "bus_list_tips_click";

    public final BannerViewModel mBannerViewModel = new BannerViewModel();

    private BusListSearchNet.BusListBean mBusListData;
    private String mTrackerParams;

    public BusListSearchViewModel(LifecycleOwner lifecycleOwner, FliggyEventCenter eventCenter) {
        super(lifecycleOwner, eventCenter);
    }

    /** Shows an answer: the banner text comes from its bannerTips. */
    public void setBusListData(BusListSearchNet.BusListBean data) {
        mBusListData = data;
        mBannerViewModel.mBanner.text.set(data == null ? null : data.getBannerTips());
    }

    public BusListSearchNet.BusListBean getBusListData() {
        return mBusListData;
    }

    public void setTrackerParams(String trackerParams) {
        mTrackerParams = trackerParams;
    }

    public String getTrackerParams() {
        return mTrackerParams;
    }

    /** The exposure info of a line, as JSON; null for no line. */
    public String getPreTrackInfo(BusListSearchNet.BusListBean.BusLinesBean line) {
        if (line == null) {
            return null;
        }
        JSONObject info = new JSONObject();
        info.put("busNumberUUID", line.getBusNumberUUID());
        info.put("departTime", line.getDepartTime());
        info.put("fromStation", line.getFromStation());
        info.put("toStation", line.getToStation());
        return info.toJSONString();
    }

    public void onItemClick(BusListSearchNet.BusListBean.BusLinesBean line, Context context) {
        if (getEventCenter() != null) {
            getEventCenter().getEvent(EVENT_ITEM_CLICK).setValue(line);
        }
    }

    public void onTipsClick(View view) {
        if (getEventCenter() != null && mBusListData != null && mBusListData.getReminder() != null) {
            getEventCenter().getEvent(EVENT_TIPS_CLICK).setValue(mBusListData.getReminder());
        }
    }
}
