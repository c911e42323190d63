/*
 * Request and response types for an MTOP call that takes a snapshot key and a preload scene
 * string; the response payload is kept as an untyped Object, so callers must cast it themselves.
 */
package com.taobao.trip.fliggybuy.biz.hotel.net;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class HotelFullRenderLog {

    /**
     * 请求参数
     */
    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.buy.ultron.hotel.fullrenderlog";
        public String VERSION = "1.0";
        public String snapshotKey;
        public String preloadScene;
    }

    /**
     * 返回数据
     */
    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;
        private Object data;

        @Override
        public Object getData() {
            // The static $surgeonFlag hook is checked first; if it supports index "1", its
            // dispatch result is returned unchanged, and setData likewise yields to index "2"
            // without storing anything.
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                return iSurgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return data;
        }

        public void setData(Object data) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }
    }
}
