/*
 * A shared handler sends one filtered-ids request per call. requestFilteredMpIds joins the ids
 * into Request.mpIds, wraps the request in an MTopNetTaskMessage that expects a Response, and
 * hands it to the FusionBus of StaticContext. The attached callback reads the "mpIds" array from
 * the Response's data and always reports a list, which is empty when the answer has no data or no
 * array. A failure passes the error code, turned into a string, along with the error description.
 * With a null listener, neither outcome is reported.
 */
package com.taobao.trip.wangxin.mpMessage.mtop.getMpFilteredMsg;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.messagecenter.common.interfaces.IBizCommonListener;

import java.util.ArrayList;
import java.util.List;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks the server which of the given service account ids the message center should show; the
 * listener gets the kept ids as a List of String.
 */
public class MpMessageCenterHandler {

    /**
     * Created eagerly, so getInstance never returns null and every caller shares this one object.
     * The handler has no fields, so it keeps no state between requests.
     */
    private static final MpMessageCenterHandler INSTANCE = new MpMessageCenterHandler();

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.im.mp.filtered";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        /** The ids, comma separated. */
        public String mpIds;
    }

    public static class Response extends BaseOutDo {
        private JSONObject data;

        @Override
        public JSONObject getData() {
            return data;
        }

        public void setData(JSONObject data) {
            this.data = data;
        }
    }

    public static MpMessageCenterHandler getInstance() {
        return INSTANCE;
    }

    public void requestFilteredMpIds(List<String> mpIds, final IBizCommonListener listener) {
        Request request = new Request();
        // A null list and an empty list both send an empty string; ["a","b"] is sent as "a,b".
        request.mpIds = mpIds == null ? "" : TextUtils.join(",", mpIds);
        FusionMessage message = new MTopNetTaskMessage<Request>(request, Response.class) {
            private static final long serialVersionUID = 1L;
        };
        message.setFusionCallBack(new FusionCallBack() {
            @Override
            @SuppressWarnings("unchecked")
            public void onFinish(FusionMessage msg) {
                List<String> kept = new ArrayList<>();
                Object response = msg.getResponseData();
                // An answer of any other type, or no answer at all, counts as no data rather than
                // failing the cast, so the listener still gets an empty list.
                JSONObject data = response instanceof Response ? ((Response) response).getData() : null;
                JSONArray ids = data == null ? null : data.getJSONArray("mpIds");
                if (ids != null) {
                    for (int i = 0; i < ids.size(); i++) {
                        kept.add(ids.getString(i));
                    }
                }
                if (listener != null) {
                    listener.onFinished(kept);
                }
            }

            @Override
            public void onFailed(FusionMessage msg) {
                if (listener != null) {
                    listener.onFailed(String.valueOf(msg.getErrorCode()), msg.getErrorDesp());
                }
            }
        });
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
    }
}
