/*
 * Declares the request, response and payload types for the page-resource call and sends the call
 * through FusionBus as an MTop task; the result arrives on the given FusionCallBack. Response
 * wraps HotelPageSourceData, which wraps the HotelSourceData the section's views read, so a caller
 * unwraps two levels: getData().getHotelPageSourceData().
 */
package com.taobao.trip.commonbusiness.hotelpagesource.net;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.commonbusiness.hotelpagesource.HotelSourceBizType;
import com.taobao.trip.commonbusiness.hotelpagesource.bean.HotelSourceData;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Fetches the hotel section of a business page from the page-resource service.
 */
public class HotelPageSourceNet implements Serializable {

    public static class Request implements IMTOPDataObject {
        /**
         * Call settings carried on the request object: no ecode is needed, but a session is.
         */
        public String API_NAME = "mtop.zenvelix.crm.pageresources";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;

        public String spm;
        public String bizType;
        public String biz;
        public JSONObject extParams;
    }

    public static class HotelPageSourceData implements Serializable {

        private HotelSourceData hotelPageSourceData;

        public HotelSourceData getHotelPageSourceData() {
            return hotelPageSourceData;
        }

        public void setHotelPageSourceData(HotelSourceData hotelPageSourceData) {
            this.hotelPageSourceData = hotelPageSourceData;
        }
    }

    public static class Response extends BaseOutDo implements Serializable {
        private HotelPageSourceData data;

        public void setData(HotelPageSourceData data) {
            this.data = data;
        }

        @Override
        public HotelPageSourceData getData() {
            return data;
        }
    }

    /** The page's spm "181.<spmB>", its business and the extra parameters go with the request. */
    public static void getHotelPageSource(String spmB, HotelSourceBizType type, String biz, JSONObject ext, FusionCallBack callBack) {
        Request request = new Request();
        // Matches the first two segments of the spm that HomeSourceTrackUtils builds; a null spmB
        // gives "181.null".
        request.spm = "181." + spmB;
        // A null type leaves bizType unset instead of failing.
        request.bizType = type == null ? null : type.getValue();
        request.biz = biz;
        request.extParams = ext;
        // The reply is parsed into Response; the callback is attached before the message is sent.
        FusionMessage message = new MTopNetTaskMessage<Request>(request, Response.class);
        message.setFusionCallBack(callBack);
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
    }
}
