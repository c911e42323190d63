package com.taobao.trip.home.view.titlebar;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.home.nav.NavigatorHelper;

import mivevan.android.uniapi.UniApi;

public class BaseTinySearchLayout$3 extends OnSingleClickListener {
   final BaseTinySearchLayout layout;

    BaseTinySearchLayout$3(BaseTinySearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSingleClick(View v) {
        // Fresh arguments are built on every click: the user nick and the click time in
        // milliseconds as a string. The current hint's trackArgs are not used.
        JSONObject trackArgs = new JSONObject();
        trackArgs.put("userName", UniApi.getUserCenter().getUserNick());
        trackArgs.put("trackTime", "" + System.currentTimeMillis());
        NavigatorHelper.openWithTrack(v, "page://scan",
                "ScanCode", this.layout.trackModel.scanSpm, trackArgs);
    }
}
