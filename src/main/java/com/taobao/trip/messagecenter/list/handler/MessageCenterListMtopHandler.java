/*
 * Sends message-center list requests over MTop and hands the results back through
 * IBizCommonListener callbacks. getInstance creates one shared instance lazily under a class lock
 * and returns it. queryMessage turns each BizTypeStatusDO into a request parameter holding its biz
 * type, time point and last message id, while deleteMessageByMsgId sends a single message id. Both
 * send through a new MTopRequestProcessor with an anonymous FusionCallBack: onFinish unwraps the
 * typed response data for the listener, and onFailed passes on the error message and description.
 * Each method and each callback first offers its call to $surgeonFlag whenever InstrumentAPI
 * reports support for its key.
 */
package com.taobao.trip.messagecenter.list.handler;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.messagecenter.common.interfaces.IBizCommonListener;
import com.taobao.trip.messagecenter.common.util.MTopRequestProcessor;
import com.taobao.trip.messagecenter.home.handler.MessageCenterHomeMtopHandler;
import com.taobao.trip.messagecenter.list.model.BizTypeStatusDO;
import com.taobao.trip.messagecenter.list.model.GetMsgListResponse;
import com.taobao.trip.messagecenter.list.net.DeleteMessageDetailItemReq;
import com.taobao.trip.messagecenter.list.net.QueryMessageNet;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

import app.util.DebugLogWithLogger;

public class MessageCenterListMtopHandler extends MessageCenterHomeMtopHandler {
    private static transient ISurgeon $surgeonFlag;
    public static final String TAG = "MessageCenterListMtopHandler";
    /**
     * Lazily created shared instance; it is assigned only inside the synchronized block in
     * getInstance.
     */
    private static MessageCenterListMtopHandler sMsgCenterDetailMtopHandler;

    public static MessageCenterListMtopHandler getInstance() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (MessageCenterListMtopHandler) $surgeonFlag.surgeon$dispatch("1", new Object[0]);
        }
        // Locking on the class object stops two threads from each building an instance on first
        // use; the lock is taken on every call, not only the first.
        synchronized (MessageCenterListMtopHandler.class) {
            if (sMsgCenterDetailMtopHandler == null) {
                sMsgCenterDetailMtopHandler = new MessageCenterListMtopHandler();
            }
        }
        return sMsgCenterDetailMtopHandler;
    }

    public void queryMessage(List<BizTypeStatusDO> bizTypeStatusDOList, final IBizCommonListener<GetMsgListResponse> bizCommonListener) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, bizTypeStatusDOList, bizCommonListener});
        } else if (bizTypeStatusDOList == null || bizTypeStatusDOList.size() == 0) {
            UniApi.c().e("TAG", "data error!");
        } else {
            QueryMessageNet.Request mtopRequest = new QueryMessageNet.Request();
            List<QueryMessageNet.SystemMessageRequestorParam> param = new ArrayList<>();
            // Builds one parameter per status entry, in list order; for example, three entries
            // give a three-element multi-biz-type request list.
            for (int i = 0; i < bizTypeStatusDOList.size(); i++) {
                param.add(new QueryMessageNet.SystemMessageRequestorParam(bizTypeStatusDOList.get(i).getBizType(), bizTypeStatusDOList.get(i).getTimePoint(), bizTypeStatusDOList.get(i).getLastMessageId()));
            }
            mtopRequest.setMultiBiztypeRequestList(param);
            mtopRequest.initParams();
            new MTopRequestProcessor<Object>().requestMtop(mtopRequest, QueryMessageNet.Response.class, new FusionCallBack() {
                // Dispatch flag of this anonymous callback class, checked at the top of both
                // overrides.
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onFinish(FusionMessage mtopResponseFusionMessage) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, mtopResponseFusionMessage});
                        return;
                    }
                    // The base callback handling runs before the listener is told anything.
                    super.onFinish(mtopResponseFusionMessage);
                    // With no listener or a null message, the result is dropped without any
                    // callback.
                    if (bizCommonListener != null && mtopResponseFusionMessage != null) {
                        QueryMessageNet.Response mtopResponse = (QueryMessageNet.Response) mtopResponseFusionMessage.getResponseData();
                        // Null response data ends here with no callback, neither success nor
                        // failure, so a caller waiting on the listener may never hear back.
                        if (mtopResponse != null) {
                            GetMsgListResponse getMsgListResponse = mtopResponse.getData();
                            UniApi.c().d(MessageCenterListMtopHandler.TAG, "###queryMessageDetailList:" + getMsgListResponse);
                            // getData() is passed on without a null check, so listeners should
                            // cope with a null list response.
                            bizCommonListener.onFinished(getMsgListResponse);
                        }
                    }
                }

                @Override
                public void onFailed(FusionMessage mtopResponseFusionMessage) {
                    if (InstrumentAPI.support($surgeonFlag, "2")) {
                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, mtopResponseFusionMessage});
                        return;
                    }
                    super.onFailed(mtopResponseFusionMessage);
                    if (bizCommonListener != null && mtopResponseFusionMessage != null) {
                        // Both error strings come straight from the FusionMessage with no defaults
                        // filled in.
                        bizCommonListener.onFailed(mtopResponseFusionMessage.getErrorMsg(), mtopResponseFusionMessage.getErrorDesp());
                    }
                }
            });
        }
    }

    public void deleteMessageByMsgId(String msgId, final IBizCommonListener<String> bizCommonListener) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, msgId, bizCommonListener});
            return;
        }
        // msgId goes into the request without a null or empty check.
        DeleteMessageDetailItemReq.Request requestData = new DeleteMessageDetailItemReq.Request();
        requestData.setMsgId(msgId);
        new MTopRequestProcessor<Object>().requestMtop(requestData, DeleteMessageDetailItemReq.Response.class, new FusionCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFinish(FusionMessage mtopResponseFusionMessage) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, mtopResponseFusionMessage});
                    return;
                }
                super.onFinish(mtopResponseFusionMessage);
                if (bizCommonListener != null && mtopResponseFusionMessage != null) {
                    DeleteMessageDetailItemReq.Response mtopResponse = (DeleteMessageDetailItemReq.Response) mtopResponseFusionMessage.getResponseData();
                    // As in queryMessage, null response data means the listener is never called.
                    if (mtopResponse != null) {
                        String response = mtopResponse.getData();
                        // Logs the raw delete result under the class TAG before the listener sees
                        // it.
                        DebugLogWithLogger.debug("###deleteMessageCategoryByBizId:", response, UniApi.c(), MessageCenterListMtopHandler.TAG);
                        bizCommonListener.onFinished(response);
                    }
                }
            }

            @Override
            public void onFailed(FusionMessage mtopResponseFusionMessage) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, mtopResponseFusionMessage});
                    return;
                }
                super.onFailed(mtopResponseFusionMessage);
                if (bizCommonListener != null && mtopResponseFusionMessage != null) {
                    // Passes on the failure's error message and description just as queryMessage
                    // does, so one listener type can handle both calls.
                    bizCommonListener.onFailed(mtopResponseFusionMessage.getErrorMsg(), mtopResponseFusionMessage.getErrorDesp());
                }
            }
        });
    }
}
