/*
 * Defines the request and response types for one remote call about an order identified by tid.
 * RemindEvent's message sends the request and unwraps each matching response. Each accessor first
 * lets its class's static ISurgeon take over the call when it supports the accessor's key, and in
 * that case the field access is skipped.
 */
package com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.remind;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class HotelOrderDetailUrgeOrderNet {

    public static class GetOrderDetailUrgeOrderNetRequest implements IMTOPDataObject {
        private static transient ISurgeon $surgeonFlag;

        /**
         * Unlike DirectRefundRequest, the API name and version here are mutable instance fields,
         * so each request object carries its own values.
         */
        public String API_NAME = "mtop.trip.hotel.urgeorder";

        public String VERSION = "1.0";
        private long tid;

        public long getTid() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                // The dispatched result is cast to Long and unboxed, so a null result would throw
                // NullPointerException.
                return (Long) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return tid;
        }

        public void setTid(long tid) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, tid});
                return;
            }
            this.tid = tid;
        }
    }


    public static class GetOrderDetailUrgeOrderResponse extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;
        private UrgeOrderDeatil data;

        public void setData(UrgeOrderDeatil data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }

        /**
         * Returns the stored UrgeOrderDeatil with its own type. RemindEvent.UrgeOrderCallBack casts the response
         * data to this same type.
         */
        @Override
        public UrgeOrderDeatil getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (UrgeOrderDeatil) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return this.data;
        }
    }


}
