/*
 * Request and response types for the hotel order cancel MTOP call. The request holds the order id
 * (tid) and a cancel reason, along with public fields that give the API name, version and whether
 * encoding and a session are needed. The response keeps a single result string that getData
 * returns, and CancelOrderMessage unwraps it this way. Every accessor first offers the call to the
 * ISurgeon hook under its own id.
 */
package com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.cancel;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class TripHistoryHotelOrderCancelNet {

    public static class HotelOrderCancelRequest implements IMTOPDataObject {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Public and non-final, so these values can be changed on any request instance before it
         * is sent.
         */
        public String API_NAME = "mtop.trip.hotel.cancelOrder";
        public boolean NEED_ECODE = true;
        public boolean NEED_SESSION = true;
        public String VERSION = "1.0";
        private String reason;
        /**
         * Set through setTid with the order id; getTid and getReason return null until they are
         * set.
         */
        private String tid;

        public String getReason() {
            ISurgeon iSurgeon = $surgeonFlag;
            return InstrumentAPI.support(iSurgeon, "3") ? (String) iSurgeon.surgeon$dispatch("3", new Object[]{this}) : this.reason;
        }

        public String getTid() {
            ISurgeon iSurgeon = $surgeonFlag;
            return InstrumentAPI.support(iSurgeon, "1") ? (String) iSurgeon.surgeon$dispatch("1", new Object[]{this}) : this.tid;
        }

        public void setReason(String cancelReason) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "4")) {
                iSurgeon.surgeon$dispatch("4", new Object[]{this, cancelReason});
            } else {
                this.reason = cancelReason;
            }
        }

        public void setTid(String orderId) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, orderId});
            } else {
                this.tid = orderId;
            }
        }
    }

    public static class HotelOrderCancelResponse extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;
        private String result;

        @Override // mtopsdk.mtop.domain.BaseOutDo
        public Object getData() {
            ISurgeon iSurgeon = $surgeonFlag;
            return InstrumentAPI.support(iSurgeon, "1") ? iSurgeon.surgeon$dispatch("1", new Object[]{this}) : this.result;
        }

        /**
         * Stores the result string that getData returns later; id "2" sends it to the hook
         * instead.
         */
        public void setData(String resultData) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, resultData});
            } else {
                this.result = resultData;
            }
        }
    }
}
