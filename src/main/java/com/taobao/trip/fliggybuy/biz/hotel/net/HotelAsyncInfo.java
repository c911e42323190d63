/*
 * Request and response types for one MTOP call. Request carries the API name and version as
 * instance fields beside a snapshot key and a free-form exParam JSON object, and Response extends
 * BaseOutDo with its payload held as a fastjson JSONObject.
 */
package com.taobao.trip.fliggybuy.biz.hotel.net;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class HotelAsyncInfo {

    /**
     * 请求参数
     */
    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.hotel.buy.floating";
        public String VERSION = "1.0";
        public String snapshotKey;
        public JSONObject exParam;
    }

    /**
     * 返回数据
     */
    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;
        private JSONObject data;

        @Override
        public JSONObject getData() {
            // When the static $surgeonFlag hook supports index "1", the read is handed to
            // surgeon$dispatch and the field is not read; setData does the same with index "2".
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                return (JSONObject) iSurgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return data;
        }

        public void setData(JSONObject data) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }
    }
}
