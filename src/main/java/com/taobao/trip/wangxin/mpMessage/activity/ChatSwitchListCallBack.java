/*
 * Handles the reply to a message-switch list request. On success it walks a list of lists of
 * switch models and stops at the first entry whose business type id is "32". It logs that entry's
 * status and asks the shared handler to show the disturb-notify dialog when the status is "0". On
 * failure it only logs the error message. The handler passed to the constructor is the only state
 * the callback keeps.
 */
package com.taobao.trip.wangxin.mpMessage.activity;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.messagecenter.settings.model.MessageSwitchModel;
import com.taobao.trip.wangxin.mpMessage.mtop.msgSwitch.MessageCenterMsgSwitchListReq;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.Iterator;
import java.util.List;

import app.util.StringBuilderFactory2;

public class ChatSwitchListCallBack extends FusionCallBack {
    /**
     * When InstrumentAPI.support reports the flag handles a method's key, that method passes its
     * arguments to surgeon$dispatch and skips its own body; both methods here check this first.
     */
    private static transient ISurgeon $surgeonFlag;
    final ZenvelixMainMpActivity.ZenvelixMainMpHandler handler;

    ChatSwitchListCallBack(ZenvelixMainMpActivity.ZenvelixMainMpHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFinish(FusionMessage message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, message});
        } else {
            super.onFinish(message);
            // Set once a "32" entry is seen, so both loops stop after the first match; later "32"
            // entries are never read, even if their status is "0".
            boolean hasSetDisturbNotify = false;
            // A null response, or a response of any other type, leaves the callback doing nothing
            // beyond the superclass call.
            if (message.getResponseData() != null && message.getResponseData() instanceof MessageCenterMsgSwitchListReq.Response) {
                MessageCenterMsgSwitchListReq.Response response = (MessageCenterMsgSwitchListReq.Response)message.getResponseData();
                if (response != null && response.getData() != null) {
                    List<List<MessageSwitchModel>> result = response.getData().getResult();
                    // A null or empty outer list, and null or empty inner lists, are skipped
                    // without error. Example: for [[a, b], [c]] with b as the "32" entry, a and b
                    // are visited and c never is.
                    if (result != null && !result.isEmpty()) {
                        Iterator<List<MessageSwitchModel>> resultIterator = result.iterator();

                        while(resultIterator.hasNext()) {
                            List<MessageSwitchModel> model = resultIterator.next();
                            if (model != null && !model.isEmpty()) {
                                Iterator<MessageSwitchModel> modelIterator = model.iterator();

                                while(modelIterator.hasNext()) {
                                    MessageSwitchModel m = modelIterator.next();
                                    if ("32".equals(m.getBizTypeId())) {
                                        UniApi.c().d("FliMainMp_TAG", StringBuilderFactory2.newBuilder("requestMessageSettingChatSwitch get settings: ").append(m.getStatus()).toString());
                                        // The dialog appears only for status "0"; any other status
                                        // still counts as found and ends the search.
                                        if ("0".equals(m.getStatus())) {
                                            this.handler.showDisturbNotifyDialog();
                                        }

                                        hasSetDisturbNotify = true;
                                    }

                                    if (hasSetDisturbNotify) {
                                        break;
                                    }
                                }

                                if (hasSetDisturbNotify) {
                                    break;
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onFailed(FusionMessage message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, message});
        } else {
            super.onFailed(message);
            // Only logs; unlike the switch-setting callback, no tip is shown to the user here.
            UniApi.c().e("FliMainMp_TAG", StringBuilderFactory2.newBuilder("requestMessageSettingChatSwitch failed, error: ").append(message.getErrorMsg()).toString());
        }
    }
}
