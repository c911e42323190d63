/*
 * Defines the request and response data objects for the MTOP call mtop.trip.hotel.reservecheck.
 * The request carries an order id and an integer source, and its constructor fixes the API name,
 * version and flags. The response holds an untyped data payload. Each accessor checks
 * InstrumentAPI for its key and forwards to surgeon$dispatch when that key is supported; otherwise
 * it reads or writes the private field directly.
 */
package com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.chooseroom;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class ReverveCheckNet {

    public static class ReverveCheckResponse extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Untyped payload, so callers of getData must cast the result themselves.
         */
        private Object data;

        @Override
        public Object getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return surgeon.surgeon$dispatch("1", new Object[]{this});
            } else {
                return this.data;
            }
        }

        public void setData(Object data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
            } else {
                this.data = data;
            }
        }
    }

    public static class ReverveCheckRequest implements IMTOPDataObject {
        private static transient ISurgeon $surgeonFlag;
        public String API_NAME;
        public String VERSION;
        public boolean NEED_SESSION;
        public boolean NEED_ECODE;
        private String orderId;
        private int source;

        /**
         * Sets version 1.0 and requires both a session and an ecode for the call; the fields are
         * public, so callers can still change them after construction.
         */
        public ReverveCheckRequest() {
            this.API_NAME = "mtop.trip.hotel.reservecheck";
            this.VERSION = "1.0";
            this.NEED_SESSION = true;
            this.NEED_ECODE = true;
        }

        public String getOrderId() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            } else {
                return this.orderId;
            }
        }

        public void setOrderId(String orderId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, orderId});
            } else {
                this.orderId = orderId;
            }
        }

        public int getSource() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                // The dispatched value must be an Integer; a null throws when unboxed, and any
                // other type throws on the cast.
                return ((Integer) surgeon.surgeon$dispatch("3", new Object[]{this})).intValue();
            } else {
                return this.source;
            }
        }

        public void setSource(int source) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                // The int is boxed because dispatch takes its arguments as an Object array.
                surgeon.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(source)});
            } else {
                this.source = source;
            }
        }
    }
}
