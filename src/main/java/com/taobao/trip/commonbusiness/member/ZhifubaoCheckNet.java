/*
 * Groups the data classes for one mtop call. Request holds the API name, version and two flags as
 * public fields, and Response carries the decoded ZhiFuBaoCheckResponse with its idCard, name and
 * phone strings.
 */
package com.taobao.trip.commonbusiness.member;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class ZhifubaoCheckNet {
    public ZhifubaoCheckNet() {
    }

    /**
     * Fields are public and preset, so a new Request describes the call with no further setup;
     * both flags default to true.
     */
    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.trip.common.getAlipayIdCard";
        public String VERSION = "1.0";
        public boolean NEED_SESSION = true;
        public boolean NEED_ECODE = true;
        public Request() {
        }
    }

    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag = null;
        /**
         * Set through setData and returned by getData, which overrides the BaseOutDo getter. Both
         * methods defer to the $surgeonFlag handler when one is reported.
         */
        private ZhiFuBaoCheckResponse data;

        public Response() {
        }

        public void setData(ZhiFuBaoCheckResponse data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
            } else {
                this.data = data;
            }
        }

        @Override
        public ZhiFuBaoCheckResponse getData() {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "1") ? (ZhiFuBaoCheckResponse)surgeon.surgeon$dispatch("1", new Object[]{this}) : this.data;
        }
    }

    public static class ZhiFuBaoCheckResponse {
        public String idCard;
        public String name;
        public String phone;

        public ZhiFuBaoCheckResponse() {
        }
    }
}
