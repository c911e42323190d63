/*
 * Registers four actors with the fusion service framework, mapping the message names
 * "preload_share", "execute_share", "url_converter_share" and "qr_creator_share" to the actor
 * classes that handle them. init either forwards to $surgeonFlag when it supports index "1", or
 * runs the parent initialization.
 */
package com.taobao.trip.share.service;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.fusion.FusionService;
import mivevan.android.fusion.annotation.Actor;
import mivevan.android.fusion.annotation.Service;

@Service(actorList = {
        @Actor(name = "preload_share", value = SharePreloadActor.class),
        @Actor(name = "execute_share", value = ShareExecuteActor.class),
        @Actor(name = "url_converter_share", value = ShareUrlConvertActor.class),
        @Actor(name = "qr_creator_share", value = ShareQrCreatorActor.class)})
public class ShareService extends FusionService {

    private static transient ISurgeon $surgeonFlag;

    @Override
    public void init(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        super.init(context);
    }
}
