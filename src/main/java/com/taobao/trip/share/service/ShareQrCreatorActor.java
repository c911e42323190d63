/*
 * Encodes the "img_url" text as a QR code of the requested square size and sets it as the
 * message's response. Bad params or an encoding failure are logged and leave no response set.
 */
package com.taobao.trip.share.service;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.share.ui.shareapp.qrcode.QRCodeUtils;
import com.taobao.trip.share.ui.shareapp.qrcode.handle.WriterException;

import mivevan.android.fusion.FusionActor;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

/**
 * 入参：
 * img_url：String
 * width_and_height：Integer
 * 返回值：
 * Bitmap
 */
public class ShareQrCreatorActor extends FusionActor {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean processFusionMessage(FusionMessage request) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, request});
        }
        String img_url = (String) request.getParam("img_url");
        // The param must be present as an Integer for this unboxing cast to succeed.
        int imageWHW = (int) request.getParam("width_and_height");
        // An empty text or a size of zero or less skips encoding.
        if (!TextUtils.isEmpty(img_url) && imageWHW > 0) {
            try {
                request.setResponseData(QRCodeUtils.createQRCode(img_url, imageWHW));
                UniApi.getLogger().d("ShareQrCreatorActor", "createQRbitmap success!");
            } catch (WriterException e) {
                UniApi.getLogger().e("ShareQrCreatorActor", e.getMessage());
            }
        } else {
            UniApi.getLogger().e("ShareQrCreatorActor", "wrong params!");
        }
        // Returns false on every local path, whether or not a bitmap was produced.
        return false;
    }
}
