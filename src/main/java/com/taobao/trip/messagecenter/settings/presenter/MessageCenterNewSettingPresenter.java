/*
 * Loads the notification switches, in groups, with one gateway request and passes them to the
 * view. It also changes a single switch optimistically: the model's status is set before the
 * request goes out and is put back only if that request fails. Results of a load reach the screen
 * only through the view's three callbacks. updateSwitch tells the view nothing, so a failed change
 * shows only when the model is read again.
 */
package com.taobao.trip.messagecenter.settings.presenter;

import com.taobao.trip.messagecenter.settings.model.MessageSwitchModel;
import com.taobao.trip.wangxin.mpMessage.mtop.msgSwitch.MessageCenterMsgSwitchListReq;
import com.taobao.trip.wangxin.mpMessage.mtop.msgSwitch.MessageCenterMsgSwitchReq;
import com.taobao.trip.wangxin.mtop.getFilteredP2Pmsg.MTopRequestProcessor;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

import java.util.List;

/**
 * Settings presenter on the message switch list and switch requests. A failure with the gateway's
 * network (2) or timeout (3) code is a net error for the screen; any other failure, or an answer
 * without a switch list, a data error.
 */
public class MessageCenterNewSettingPresenter implements MessageCenterSettingsPresenter {
    /**
     * Gets the result of every loadMessageSettingList call, and is held for the presenter's whole
     * life.
     */
    private final MessageCenterSettingsView view;

    public MessageCenterNewSettingPresenter(MessageCenterSettingsView view) {
        this.view = view;
    }

    @Override
    public void loadMessageSettingList() {
        new MTopRequestProcessor<MessageCenterMsgSwitchListReq.Request, MessageCenterMsgSwitchListReq.Response>()
                .request(new MessageCenterMsgSwitchListReq.Request(), MessageCenterMsgSwitchListReq.Response.class, new FusionCallBack() {
                    @Override
                    public void onFinish(FusionMessage message) {
                        super.onFinish(message);
                        // The data is checked for its type and for a non-null data part before
                        // getResult is read, so a malformed answer becomes onDataError instead of
                        // an exception. For example, a Response whose getData() is null gives a
                        // null switchList and so onDataError. An empty result list is not null and
                        // goes to onMessageSettingList.
                        Object data = message.getResponseData();
                        List<List<MessageSwitchModel>> switchList = data instanceof MessageCenterMsgSwitchListReq.Response
                                && ((MessageCenterMsgSwitchListReq.Response) data).getData() != null
                                ? ((MessageCenterMsgSwitchListReq.Response) data).getData().getResult() : null;
                        if (switchList == null) {
                            view.onDataError();
                        } else {
                            view.onMessageSettingList(switchList);
                        }
                    }

                    @Override
                    public void onFailed(FusionMessage message) {
                        super.onFailed(message);
                        int code = message.getErrorCode();
                        if (code == 2 || code == 3) {
                            view.onNetError();
                        } else {
                            view.onDataError();
                        }
                    }
                });
    }

    @Override
    public void updateSwitch(final MessageSwitchModel model, boolean on) {
        // The old status is kept in a final local so the anonymous callback can restore it after a
        // failure.
        final String oldStatus = model.status;
        // For example, on=true writes "1". The request below sends model.status, so the server
        // gets the same value the model now holds.
        model.status = on ? MessageSwitchModel.STATUS_ON : MessageSwitchModel.STATUS_OFF;
        // Only onFailed is overridden: after a success the model keeps its new status and nothing
        // else happens.
        new MTopRequestProcessor<MessageCenterMsgSwitchReq.Request, MessageCenterMsgSwitchReq.Response>()
                .request(new MessageCenterMsgSwitchReq.Request(model.bizTypeId, model.status), MessageCenterMsgSwitchReq.Response.class, new FusionCallBack() {
                    @Override
                    public void onFailed(FusionMessage message) {
                        super.onFailed(message);
                        // The server kept the old state; the list shows it again on the next load.
                        model.status = oldStatus;
                    }
                });
    }
}
