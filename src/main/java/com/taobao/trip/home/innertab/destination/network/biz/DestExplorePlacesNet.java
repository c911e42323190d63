/*
 * Builds and sends the two queries behind the destination explore entry, both to the same MTOP API
 * and told apart by the type field: DEST_PLAY asks for places under an exploration type and an
 * optional main play, and QUERY_TRAFFIC asks about a comma-joined set of child play ids. Each
 * public method fills a fresh Request from string arguments. Numbers are parsed defensively, so a
 * bad value is logged and left at its default instead of aborting the call. fillCityCode then sets
 * the city, and the request is posted on the FusionBus with the caller's callback, which receives
 * the reply's data object.
 */
package com.taobao.trip.home.innertab.destination.network.biz;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.home.dinamicx.utils.HomeLocationUtils;
import com.taobao.trip.home.innertab.sharedata.DestTabIdHelper;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.Iterator;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class DestExplorePlacesNet {
    public static void queryExplorePlaces(String explorationType, String mainPlayId, FusionCallBack fusionCallBack) {
        Request request = new Request();
        request.type = "DEST_PLAY";
        // A null or non-numeric explorationType throws here; it is logged and the field keeps its
        // default 0.
        try {
            request.explorationType = Long.parseLong(explorationType);
        } catch (Exception e) {
            UniApi.getLogger().e("DestExplorePlacesNet", e);
        }
        try {
            // An empty id leaves mainPlayId null; a non-numeric one is logged and also leaves it
            // null.
            if (!TextUtils.isEmpty(mainPlayId)) {
                request.mainPlayId = Long.parseLong(mainPlayId);
            }
        } catch (Exception e) {
            UniApi.getLogger().e("DestExplorePlacesNet", e);
        }
        fillCityCode(request);
        // The reply is unwrapped to its data JSONObject before it reaches the callback; any other
        // reply object yields null.
        FusionMessage fusionMessage = new MTopNetTaskMessage<Request>(request, Response.class) {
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
        fusionMessage.setFusionCallBack(fusionCallBack);
        FusionBus.getInstance(context).sendMessage(fusionMessage);
    }

    public static void queryTraffic(String explorationType, List<String> guleGalleryIds, FusionCallBack fusionCallBack) {
        Request request = new Request();
        request.type = "QUERY_TRAFFIC";
        // 解析失败时默认为 1
        long parsedType = 1L;
        try {
            parsedType = Long.parseLong(explorationType);
        } catch (Exception e) {
            UniApi.getLogger().e("DestExplorePlacesNet", e);
        }
        request.explorationType = parsedType;
        try {
            // Joins the ids with commas and no trailing separator, e.g. ["11", "12", "13"] becomes
            // "11,12,13" and an empty list becomes ""; a null list throws, is logged, and
            // childPlayIds stays null.
            StringBuilder childIdBuilder= new StringBuilder();
            Iterator<String> idIterator = guleGalleryIds.iterator();
            while(idIterator.hasNext()){
                String childId = idIterator.next();
                childIdBuilder.append(childId);
                if(idIterator.hasNext()){
                    childIdBuilder.append(",");
                }
            }
            request.childPlayIds = childIdBuilder.toString();
        } catch (Exception e) {
            UniApi.getLogger().e("DestExplorePlacesNet", e);
        }
        fillCityCode(request);
        FusionMessage fusionMessage = new MTopNetTaskMessage<Request>(request, Response.class) {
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
        fusionMessage.setFusionCallBack(fusionCallBack);
        FusionBus.getInstance(context).sendMessage(fusionMessage);
    }

    /**
     * Prefers the destination tab's destCode and falls back to the located city code only when
     * destCode is empty. A non-numeric code from either source is logged and cityCode stays 0. A
     * non-empty but non-numeric destCode does not fall back to the location.
     */
    private static void fillCityCode(Request request){
        try {
            if (!TextUtils.isEmpty(DestTabIdHelper.getInstance().getDestIdModel().destCode)) {
                request.cityCode = Long.parseLong(DestTabIdHelper.getInstance().getDestIdModel().destCode);
            } else {
                String CityCode = HomeLocationUtils.getInstance().getCityCode();
                if (!TextUtils.isEmpty(CityCode)) {
                    request.cityCode = Long.parseLong(CityCode);
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().e("DestExplorePlacesNet", e);
        }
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
     * Public fields form the request; API_NAME, VERSION and the two flags are instance fields
     * here, and latitude, longitude and month are set by neither query method, so they keep their
     * defaults.
     */
    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.mdd.homepage.entrance";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public long explorationType = 0;
        //月份
        public long month = 0;
        public String childPlayIds = null;
        //城市code
        public long cityCode = 0;
        //lat
        public String latitude = null;

        //query type
        public String type = null;

        //lng
        public String longitude = null;

        /**
         * Boxed Long, so an absent id stays null, unlike the primitive number fields, which
         * default to 0.
         */
        public Long mainPlayId;
    }
}
