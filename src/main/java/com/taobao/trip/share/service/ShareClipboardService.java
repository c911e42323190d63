/*
 * Registers ProducerActor under the actor name "foundation_clipboard_share" with the fusion
 * service framework. init either forwards to $surgeonFlag when it supports index "1", or runs the
 * parent initialization.
 */
package com.taobao.trip.share.service;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.share.ui.shareclipboard.ProducerActor;

import mivevan.android.fusion.FusionService;
import mivevan.android.fusion.annotation.Actor;
import mivevan.android.fusion.annotation.Service;

/**
 * 拦截外部剪切板链接
 */
@Service(actorList = @Actor(name = "foundation_clipboard_share", value = ProducerActor.class))
public class ShareClipboardService extends FusionService {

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
