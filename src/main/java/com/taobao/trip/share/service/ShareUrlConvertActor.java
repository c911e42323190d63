/*
 * Combines the "h5_url" and "native_url" params into one share URL with TripShareUrlHandler. It
 * then shortens that URL through ShareUtils using the application context and sets the short link
 * as the response.
 */
package com.taobao.trip.share.service;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.share.base.TripShareUrlHandler;
import com.taobao.trip.share.ui.utils.ShareUtils;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionActor;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

/**
 * 入参：
 * h5_url 需要原生页面跳转的h5地址
 * native_url 原生页 地址,中间页回流地址
 * 返回值： 转链后的短链
 */
public class ShareUrlConvertActor extends FusionActor {

    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean processFusionMessage(FusionMessage request) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, request});
        }
        try {
            // A param of any other type throws a ClassCastException here, which the catch below
            // handles.
            String h5_url = (String) request.getParam("h5_url");
            String native_url = (String) request.getParam("native_url");
            String oldUrl = new TripShareUrlHandler.Builder().setUrl(h5_url).setPageUrl(native_url).build();
            String newUrl = ShareUtils.shortenUrl(StaticContext.getContext(), oldUrl);
            UniApi.getLogger().d("ShareUrlConvertActor", "url: " + newUrl);
            request.setResponseData(newUrl);
        } catch (Exception e) {
            UniApi.getLogger().e("ShareUrlConvertActor", e.getMessage());
            // Any failure answers an empty string, so the caller always receives a String
            // response.
            request.setResponseData("");
        }
        // Returns false on both the success and the failure path.
        return false;
    }
}
