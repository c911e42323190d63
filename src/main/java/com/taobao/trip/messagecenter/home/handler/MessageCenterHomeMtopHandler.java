package com.taobao.trip.messagecenter.home.handler;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.messagecenter.common.interfaces.IBizCommonListener;
import com.taobao.trip.messagecenter.common.util.MTopRequestProcessor;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The message center home requests: the message categories of the home list, and marking the
 * messages of some biz types read on the server.
 */
public class MessageCenterHomeMtopHandler {
    private static volatile MessageCenterHomeMtopHandler sInstance;

    public static MessageCenterHomeMtopHandler getInstance() {
        if (sInstance == null) {
            synchronized (MessageCenterHomeMtopHandler.class) {
                if (sInstance == null) {
                    sInstance = new MessageCenterHomeMtopHandler();
                }
            }
        }
        return sInstance;
    }

    public void queryMessageCategory(final IBizCommonListener<JSONObject> listener) {
        CategoryRequest request = new CategoryRequest();
        new MTopRequestProcessor<JSONObject>().requestMtop(request, DataResponse.class, callBack(listener));
    }

    /**
     * bizTypes is a JSON array of biz type ids; msgIds a JSON array of message ids, or "".
     */
    public void syncMultiBiztypeMessage(String bizTypes, String msgIds, final IBizCommonListener<JSONObject> listener) {
        SyncReadRequest request = new SyncReadRequest();
        request.bizTypes = bizTypes;
        request.msgIds = msgIds;
        new MTopRequestProcessor<JSONObject>().requestMtop(request, DataResponse.class, callBack(listener));
    }

    private static FusionCallBack callBack(final IBizCommonListener<JSONObject> listener) {
        return new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage fusionMessage) {
                if (listener == null) {
                    return;
                }
                Object data = fusionMessage.getResponseData();
                if (data instanceof DataResponse) {
                    listener.onFinished(((DataResponse) data).getData());
                } else {
                    listener.onFailed("-1", "data is invalid");
                }
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                if (listener != null) {
                    listener.onFailed(fusionMessage.getErrorMsg(), fusionMessage.getErrorDesp());
                }
            }
        };
    }

    public static class CategoryRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.messagecenter.category.query";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
    }

    public static class SyncReadRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.messagecenter.message.read.sync";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String bizTypes;
        public String msgIds;
    }

    public static class DataResponse extends BaseOutDo {
        private JSONObject data;

        public void setData(JSONObject data) {
            this.data = data;
        }

        @Override
        public JSONObject getData() {
            return data;
        }
    }
}
