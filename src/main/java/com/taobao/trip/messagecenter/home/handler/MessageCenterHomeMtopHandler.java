/*
 * Sends the two home requests through MTopRequestProcessor and turns the fusion callback into
 * IBizCommonListener calls. The lazily created singleton keeps no request state: each call builds
 * a new request and a new processor. Both requests share the callback from callBack, which unwraps
 * whichever response type arrives into its JSONObject data. The listener therefore gets either
 * onFinished with that data or onFailed with two error strings.
 */
package com.taobao.trip.messagecenter.home.handler;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.messagecenter.common.interfaces.IBizCommonListener;
import com.taobao.trip.messagecenter.common.util.MTopRequestProcessor;
import com.taobao.trip.messagecenter.home.net.MessageCenterMainPageReq;
import com.taobao.trip.messagecenter.home.net.MessageSyncMultiBiztypeReq;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

/**
 * The message center home requests: the message categories of the home list, and marking the
 * messages of some biz types read on the server.
 */
public class MessageCenterHomeMtopHandler {
    /**
     * volatile, so a thread that sees a non-null value in getInstance's unlocked check also sees a
     * fully built instance.
     */
    private static volatile MessageCenterHomeMtopHandler sInstance;

    public static MessageCenterHomeMtopHandler getInstance() {
        if (sInstance == null) {
            synchronized (MessageCenterHomeMtopHandler.class) {
                // The second check inside the lock matters when two threads pass the first check
                // together: only one of them creates the instance.
                if (sInstance == null) {
                    sInstance = new MessageCenterHomeMtopHandler();
                }
            }
        }
        return sInstance;
    }

    public void queryMessageCategory(final IBizCommonListener<JSONObject> listener) {
        MessageCenterMainPageReq.MtopTripMsgboxMainPageRequest request = new MessageCenterMainPageReq.MtopTripMsgboxMainPageRequest();
        new MTopRequestProcessor<JSONObject>().requestMtop(request, MessageCenterMainPageReq.Response.class, callBack(listener));
    }

    /**
     * bizTypes is a JSON array of biz type ids; msgIds a JSON array of message ids, or "".
     */
    public void syncMultiBiztypeMessage(String bizTypes, String msgIds, final IBizCommonListener<JSONObject> listener) {
        MessageSyncMultiBiztypeReq.MessageSyncMultiBiztypeRequest request = new MessageSyncMultiBiztypeReq.MessageSyncMultiBiztypeRequest();
        // The biz type JSON array string is passed through unchanged; this method neither parses
        // nor checks it.
        request.markString = bizTypes;
        request.msgIds = msgIds;
        new MTopRequestProcessor<JSONObject>().requestMtop(request, MessageSyncMultiBiztypeReq.Response.class, callBack(listener));
    }

    private static FusionCallBack callBack(final IBizCommonListener<JSONObject> listener) {
        return new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage fusionMessage) {
                // With no listener, the result is dropped, but the request has still been sent.
                if (listener == null) {
                    return;
                }
                Object data = fusionMessage.getResponseData();
                // Both requests share this callback, so it tells them apart by response class.
                // Null data or any other class goes to onFailed with "-1".
                if (data instanceof MessageCenterMainPageReq.Response) {
                    listener.onFinished(((MessageCenterMainPageReq.Response) data).getData());
                } else if (data instanceof MessageSyncMultiBiztypeReq.Response) {
                    listener.onFinished(((MessageSyncMultiBiztypeReq.Response) data).getData());
                } else {
                    listener.onFailed("-1", "data is invalid");
                }
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                if (listener != null) {
                    // The fusion message's error text and error description become the listener's
                    // two failure arguments.
                    listener.onFailed(fusionMessage.getErrorMsg(), fusionMessage.getErrorDesp());
                }
            }
        };
    }
}
