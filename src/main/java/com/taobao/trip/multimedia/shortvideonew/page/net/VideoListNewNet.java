/*
 * Sends two MTop requests through the FusionBus: one for video detail data built from a parameter
 * map, and one for a content's interaction data keyed by contentId. Each method wraps its request
 * object in an MTopNetTaskMessage, together with the class to parse the reply into. It overrides
 * convertToNeedObject so the callback receives only the reply's data field, attaches the caller's
 * callback, and posts the message on the FusionBus instance obtained from StaticContext.context().
 * Results arrive through the FusionCallBack, not as return values.
 */
package com.taobao.trip.multimedia.shortvideonew.page.net;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.multimedia.shortvideonew.page.model.VideoInfoListNewBean;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class VideoListNewNet {
    public static void fetchVideoList(Map params, FusionCallBack callBack) {
        Request request = new Request();
        request.setBizParams(params);
        FusionMessage message = new MTopNetTaskMessage<Request>(request, Response.class) {
            @Override
            public Object convertToNeedObject(Object o) {
                // Unwraps the parsed Response so the callback gets the VideoInfoListNewBean; any
                // other object falls back to the base conversion.
                if (o instanceof Response) {
                    return ((Response) o).getData();
                }
                return super.convertToNeedObject(o);
            }
        };
        message.setFusionCallBack(callBack);
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
    }

    public static void queryInteract(Map params, FusionCallBack callBack) {
        InteractQueryRequest request = new InteractQueryRequest();
        // Only contentId is read, and the map must contain it: a missing key makes toString throw
        // NullPointerException.
        request.contentId = params.get("contentId").toString();

        FusionMessage message = new MTopNetTaskMessage<InteractQueryRequest>(request, InteractQueryResponse.class) {
            @Override
            public Object convertToNeedObject(Object o) {
                if (o instanceof InteractQueryResponse) {
                    // The callback receives this data as a raw fastjson JSONObject, not as a typed
                    // bean.
                    return ((InteractQueryResponse) o).getData();
                }
                return super.convertToNeedObject(o);
            }
        };
        message.setFusionCallBack(callBack);
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
    }

    /**
     * Request object for the video detail call. Its static constants carry the API name and
     * version and mark it as needing neither a session nor an ecode. All business fields are
     * strings and stay null until setBizParams fills them.
     */
    public static class Request implements IMTOPDataObject {
        public static final String API_NAME = "mtop.zenvelix.content.community.content.video.detail";
        public static final String VERSION = "1.0";
        public static final boolean NEED_SESSION = false;
        public static final boolean NEED_ECODE = false;

        public String contentId = null;

        public String lat = null;

        public String lon = null;

        public String cityId = null;

        public String pageNo = null;

        public String recommend = null;

        public String channelId;
        public String searchId;
        public String sourceType;

        /**
         * @param params 自动填充参数方法
         */
        public void setBizParams(Map params) {
            // Each key is copied only when present and non-null, converted with toString, so an
            // Integer pageNo of 2 becomes "2" and absent keys keep null. Keys not listed here are
            // ignored, and the map itself must not be null.
            if (params.get("contentId") != null) {
                contentId = params.get("contentId").toString();
            }
            if (params.get("lat") != null) {
                lat = params.get("lat").toString();
            }
            if (params.get("lon") != null) {
                lon = params.get("lon").toString();
            }
            if (params.get("cityId") != null) {
                cityId = params.get("cityId").toString();
            }
            if (params.get("pageNo") != null) {
                pageNo = params.get("pageNo").toString();
            }
            if (params.get("recommend") != null) {
                recommend = params.get("recommend").toString();
            }
            if (params.get("channelId") != null) {
                channelId = params.get("channelId").toString();
            }
            if (params.get("searchId") != null) {
                searchId = params.get("searchId").toString();
            }
            if (params.get("sourceType") != null) {
                sourceType = params.get("sourceType").toString();
            }
        }
    }

    public static class Response extends BaseOutDo {
        public VideoInfoListNewBean data;

        public void setData(VideoInfoListNewBean data) {
            this.data = data;
        }

        /**
         * Returns the typed bean that convertToNeedObject hands to the callback, or null if the
         * reply carried no data.
         */
        @Override
        public VideoInfoListNewBean getData() {
            return data;
        }
    }

    public static class InteractQueryRequest implements IMTOPDataObject {
        public static final String API_NAME = "mtop.zenvelix.content.community.content.interact.query";
        public static final String VERSION = "1.0";
        public static final boolean NEED_SESSION = false;
        public static final boolean NEED_ECODE = false;

        public String contentId;
    }

    public static class InteractQueryResponse extends BaseOutDo {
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
