/*
 * Sends a search-suggestion query for a keyword within a session. request fills a Request with the
 * keyword and session id. When LocationManager.n().o() returns a non-null LocationVO, it also adds
 * that object's city code and name. The Request is wrapped in an MTopNetTaskMessage that converts
 * a Response into its data JSONObject, given the caller's FusionCallBack and passed to
 * FusionBus.b(...).d, with no timeout set here.
 */
package com.zenvelix.android.fliggyai.net;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 搜索Sug请求
 */
public class AIAskSugNet {
    private static transient ISurgeon $surgeonFlag;

    /**
     * 请求搜索sug信息
     */
    public static void request(String keyword, String sessionId, FusionCallBack callBack) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1",
                new Object[] { keyword, sessionId, callBack });
            return;
        }
        Request request = new Request();
        request.keyword = keyword;
        request.sessionId = sessionId;
        LocationVO lastLocationVo = LocationManager.n().o();
        // Without a location the city fields keep their empty-string defaults rather than becoming
        // null.
        if (lastLocationVo != null) {
            request.userCityCode = lastLocationVo.getCityCode();
            request.userCityName = lastLocationVo.getCity();
        }
        FusionMessage fusionMessage =
            new MTopNetTaskMessage<Request>(request, Response.class) {
                private static transient ISurgeon $surgeonFlag;
                private static final long serialVersionUID = 5755309787205238869L;

                @Override
                public Object convertToNeedObject(Object rtnData) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        return $surgeonFlag.surgeon$dispatch("1", new Object[] { this, rtnData });
                    }
                    // A result of any other type converts to null.
                    return rtnData instanceof Response ? ((Response) rtnData).getData(): null;
                }
            };
        fusionMessage.setFusionCallBack(callBack);
        FusionBus.b(StaticContext.c()).d(fusionMessage);
    }

    public static class Request implements IMTOPDataObject {

        public static final String API_NAME = "mtop.alitrip.zenvelix.channel.ai.plan.sug";

        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;

        /**
         * Empty-string defaults mean a field left unset holds an empty value instead of null;
         * request overwrites keyword and sessionId with its arguments, which may themselves be
         * null.
         */
        public String keyword = "";
        public String userCityCode = "";
        public String userCityName = "";
        public String sessionId = "";
    }

    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;
        public JSONObject data;

        @Override
        public JSONObject getData() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (JSONObject) $surgeonFlag.surgeon$dispatch("1", new Object[] { this });
            }
            return data;
        }
    }
}
