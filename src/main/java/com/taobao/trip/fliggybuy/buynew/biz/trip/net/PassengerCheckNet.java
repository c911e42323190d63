/*
 * Builds and sends a traveller check request. buildCheckRequest packs item info and a traveller
 * array into a one-element JSON array string stored in Request.tradeInfoJson. checkPassengers
 * posts a Request on the FusionBus with a FusionCallBack, and the reply is decoded into Response
 * with a JSONObject as data. checkPassengers sends whatever Request it gets, so tradeInfoJson from
 * buildCheckRequest is the whole payload.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.net;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class PassengerCheckNet {
    private static transient ISurgeon $surgeonFlag;

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.travel.trade.traveller.adjust";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;

        /**
         * Holds the serialized trade array built by buildCheckRequest; null if the request was
         * made some other way.
         */
        public String tradeInfoJson;
    }

    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;
        private JSONObject data;

        public void setData(JSONObject data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }

        @Override
        public JSONObject getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (JSONObject) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return data;
        }

    }

    /**
     * Returns null when itemInfo is null; traveller is stored as given, even null. For itemInfo
     * {skuId:"1", num:"2", itemId:"3"} the result is, in some key order,
     * [{"travellerParam":{"travellers":...},"orderSource":{"isFromWeChat":false},"itemParam":{"selectedSkuId":"1","buyAmount":"2","itemId":"3"}}].
     */
    public static Request buildCheckRequest(JSONObject itemInfo, JSONArray traveller) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Request) surgeon.surgeon$dispatch("2", new Object[]{itemInfo, traveller});
        }

        if (itemInfo == null)
            return null;
        Request request = new Request();

        JSONObject tradeInfo = new JSONObject();
        JSONObject travellerParam = new JSONObject();
        travellerParam.put("travellers", traveller);
        tradeInfo.put("travellerParam", travellerParam);

        JSONObject orderSource = new JSONObject();
        orderSource.put("isFromWeChat", false);
        tradeInfo.put("orderSource", orderSource);

        JSONObject itemParam = new JSONObject();
        // getString yields null for a missing key and the string form of a numeric value, so num 2
        // becomes "2".
        itemParam.put("selectedSkuId", itemInfo.getString("skuId"));
        itemParam.put("buyAmount", itemInfo.getString("num"));
        itemParam.put("itemId", itemInfo.getString("itemId"));
        tradeInfo.put("itemParam", itemParam);

        // Wrapping in an array makes the payload a list holding a single trade.
        JSONArray array = new JSONArray();
        array.add(tradeInfo);
        String tradeInfoJson = array.toJSONString();
        request.tradeInfoJson = tradeInfoJson;
        // Logs the full payload, travellers included, at debug level under the tag
        // PassengerCheckNet.
        UniApi.getLogger().d("PassengerCheckNet", tradeInfoJson);
        return request;
    }

    /**
     * Unlike InvitePassengerNet, no HTTP type is set, so the message keeps its default.
     */
    public static void checkPassengers(Request request, FusionCallBack fusionCallBack) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{request, fusionCallBack});
            return;
        }
        FusionMessage gtaskMessage = new MTopNetTaskMessage<>(request, Response.class);
        gtaskMessage.setFusionCallBack(fusionCallBack);
        FusionBus.getInstance(StaticContext.getContext()).sendMessage(gtaskMessage);

    }

}
