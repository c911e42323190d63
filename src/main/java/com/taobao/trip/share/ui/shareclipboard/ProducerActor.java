/*
 * Handles a fusion message by requesting share content from the "tmsService" service and storing
 * any non-empty string reply in DBManager. The incoming message's contents are not read, and the
 * handler returns false once the request is sent.
 */
package com.taobao.trip.share.ui.shareclipboard;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonservice.evolved.db.DBManager;

import mivevan.android.fusion.FusionActor;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

public class ProducerActor extends FusionActor {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean processFusionMessage(FusionMessage fusionMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, fusionMessage})).booleanValue();
        }
        // fetch the clipboard share content and store it locally
        surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
        } else {
            // The reply arrives through the callback, not as a return value, so nothing is stored
            // until onFinish runs.
            FusionMessage tmsMessage = new FusionMessage("tmsService", "getTmsContent");
            // The single requested name is the same one used as the storage key in onFinish.
            tmsMessage.setParam("bn", new String[]{"foundation_clipboard_share"});
            tmsMessage.setFusionCallBack(new FusionCallBack() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onFailed(FusionMessage fusionMessage) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                        return;
                    }
                    super.onFailed(fusionMessage);
                    // On failure nothing is stored, and the value already in the database is kept.
                    UniApi.c().d("FoundationClipboardShareActor", fusionMessage.getErrorMsg());
                }

                @Override
                public void onFinish(FusionMessage fusionMessage) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, fusionMessage});
                        return;
                    }
                    super.onFinish(fusionMessage);
                    // The response data is cast to String; an empty or null reply leaves the
                    // stored value unchanged.
                    String responseData = (String) fusionMessage.getResponseData();
                    if (!TextUtils.isEmpty(responseData)) {
                        FusionMessage valueMessage = new FusionMessage();
                        valueMessage.setParam("key", "foundation_clipboard_share");
                        valueMessage.setParam("value", responseData);
                        // Writes under "foundation_clipboard_share", adding the entry or replacing
                        // an earlier one.
                        DBManager.getInstance().addorUpdateValue(valueMessage);
                    }
                }
            });
            FusionBus.b(null).d(tmsMessage);
        }
        // False is returned right after the request is handed to FusionBus, before any reply
        // arrives.
        return false;
    }
}
