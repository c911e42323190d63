/*
 * Sends one MTOP request for the detail of a destination billboard tab and passes the reply's data
 * object to the caller's callback. queryBillBoard wraps the caller's JSON string in a Request and
 * builds a task message whose convertToNeedObject unwraps a Response into its JSONObject. It then
 * posts that message on the FusionBus of the app-wide context.
 */
package com.taobao.trip.home.innertab.destination.network.biz;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class DestBillBoardNet {

    public static void queryBillBoard(String requestJson, FusionCallBack fusionCallBack){
        Request request = new Request();
        request.requestJson = requestJson;

        // Response.class is given as the reply type; convertToNeedObject passes on only its data
        // object, and null for any other object.
        FusionMessage fusionMessage = new MTopNetTaskMessage<Request>(request, Response.class){
            private static final long serialVersionUID = 1344088416819459818L;

            @Override
            public Object convertToNeedObject(Object object) {
                if (object instanceof Response) {
                    Response response = (Response) object;
                    return response.getData();
                }
                return null;
            }
        };

        Context context = StaticContext.context();
        // The callback is attached before sendMessage so the message already carries it when it
        // goes out.
        fusionMessage.setFusionCallBack(fusionCallBack);
        FusionBus.getInstance(context).sendMessage(fusionMessage);
    }

    public static class Response extends BaseOutDo {

        private JSONObject data;

        public void setData(JSONObject data) {
            this.data = data;
        }

        @Override
        public JSONObject getData() {
            return data;
        }
    }

    /**
     * API_NAME is a static constant here, while VERSION and the two flags are instance fields;
     * requestJson defaults to an empty string, not null.
     */
    public static class Request implements IMTOPDataObject {
        public static final String API_NAME = "mtop.trip.mdd.new.query.bangdan.tab.detail";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;

        public String requestJson = "";
    }
}
