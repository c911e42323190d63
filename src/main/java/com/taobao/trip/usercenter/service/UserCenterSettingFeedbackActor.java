/*
 * Turns a feedback FusionMessage into an MTop network request and passes the outcome back onto
 * that same message. processFusionMessage reads four String params and copies them into a
 * UserCenterSettingFeedbackRequest, which it logs. It wraps the request in an MTopNetTaskMessage
 * whose convertToNeedObject unwraps the response's data. A FusionCallBack closes over the incoming
 * message, so a failure copies the error code, message and description onto it, and a finish
 * copies the response data. The request is sent on the FusionBus of this actor's context and the
 * method returns false without waiting; only a parameter read failure returns true.
 */
package com.taobao.trip.usercenter.service;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.usercenter.ui.net.UserCenterSettingFeedbackNet;

import mivevan.android.fusion.FusionActor;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

public class UserCenterSettingFeedbackActor extends FusionActor {
    /**
     * Dispatch hook: in each method below, when InstrumentAPI.support reports a handler for that
     * method's key, the arguments go to surgeon$dispatch and its result replaces the whole local
     * body.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean processFusionMessage(final FusionMessage fusionMessage) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this, fusionMessage})).booleanValue();
        }
        String userPhone;
        String userEmail;
        String feedback;
        String userWangwang;
        // Each getParam result is cast to String, so a parameter of any other type throws
        // ClassCastException here; the catch turns that into error code 1 on the incoming message
        // and returns before any request is built.
        try {
            userPhone = (String) fusionMessage.getParam("user_phone");
            userEmail = (String) fusionMessage.getParam("user_email");
            feedback = (String) fusionMessage.getParam("feedback");
            userWangwang = (String) fusionMessage.getParam("user_wangwang");
        } catch (Exception e) {
            fusionMessage.setError(1, "params error", e.getMessage());
            return true;
        }
        UserCenterSettingFeedbackNet.UserCenterSettingFeedbackRequest userCenterSettingFeedbackRequest = new UserCenterSettingFeedbackNet.UserCenterSettingFeedbackRequest();
        userCenterSettingFeedbackRequest.user_phone = userPhone;
        userCenterSettingFeedbackRequest.user_email = userEmail;
        userCenterSettingFeedbackRequest.feedback = feedback;
        userCenterSettingFeedbackRequest.user_wangwang = userWangwang;
        UniApi.getLogger().d(UserCenterSettingFeedbackActor.class.getName(), userCenterSettingFeedbackRequest.toString());
        // The anonymous subclass names the class the reply is parsed into and how it is reduced to
        // the payload handed on.
        MTopNetTaskMessage<UserCenterSettingFeedbackNet.UserCenterSettingFeedbackRequest> mTopNetTaskMessage = new MTopNetTaskMessage<UserCenterSettingFeedbackNet.UserCenterSettingFeedbackRequest>(userCenterSettingFeedbackRequest, UserCenterSettingFeedbackNet.UserCenterSettingFeedbackResponse.class) {
            private static transient ISurgeon $surgeonFlag;
            private static final long serialVersionUID = 1;

            @Override
            public Object convertToNeedObject(Object obj) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    return iSurgeon.surgeon$dispatch("1", new Object[]{this, obj});
                } else if (obj instanceof UserCenterSettingFeedbackNet.UserCenterSettingFeedbackResponse) {
                    return ((UserCenterSettingFeedbackNet.UserCenterSettingFeedbackResponse) obj).getData();
                } else {
                    return null;
                }
            }
        };
        // The callback captures the final fusionMessage parameter, which is how results reach the
        // caller after this method has already returned.
        mTopNetTaskMessage.setFusionCallBack(new FusionCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFailed(FusionMessage message) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, message});
                    return;
                }
                // Base handling runs first, then the network message's error code, message and
                // description are copied onto the caller's message unchanged.
                super.onFailed(message);
                fusionMessage.setError(message.getErrorCode(), message.getErrorMsg(), message.getErrorDesp());
            }

            @Override
            public void onFinish(FusionMessage message) {
                ISurgeon iSurgeon = $surgeonFlag;
                // This anonymous class numbers its own keys, so onFinish uses "2" while onFailed
                // uses "1".
                if (InstrumentAPI.support(iSurgeon, "2")) {
                    iSurgeon.surgeon$dispatch("2", new Object[]{this, message});
                    return;
                }
                super.onFinish(message);
                // Whatever response data the network message holds is forwarded as is, including
                // null.
                fusionMessage.setResponseData(message.getResponseData());
            }
        });
        FusionBus.getInstance(this.context).sendMessage(mTopNetTaskMessage);
        // Returns false right after queuing; the outcome arrives later through the callback above.
        return false;
    }
}
