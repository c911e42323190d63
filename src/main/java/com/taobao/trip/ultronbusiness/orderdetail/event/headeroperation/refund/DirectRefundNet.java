/*
 * Defines the data types for one remote call: a request carrying an order id, a response whose
 * payload is a text holder, and that holder. RefundEvent fills the request, sends it along with
 * the response class, and unwraps the payload through getData. Every accessor first asks its
 * class's static ISurgeon whether it handles the accessor's key. If it does, the call is passed on
 * with this and the arguments, and the plain field access is skipped.
 */
package com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.refund;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class DirectRefundNet {

    public static class DirectRefundRequest implements IMTOPDataObject, Serializable {
        private static transient ISurgeon $surgeonFlag;

        /**
         * API_NAME and VERSION are static constants, while NEED_ECODE and NEED_SESSION are
         * per-instance fields that start as true on each request.
         */
        public final static String API_NAME = "mtop.trip.hotel.directRefund";

        public final static String VERSION = "1.0";

        private static final long serialVersionUID = 1L;

        public boolean NEED_ECODE = true;

        public boolean NEED_SESSION = true;

        /**
         * Stays 0 when RefundEvent is given an empty order id, because the setter is then never
         * called.
         */
        private long orderId;

        public DirectRefundRequest() {
            super();
        }


        public long getOrderId() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Long) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return orderId;
        }

        public void setOrderId(long orderId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, orderId});
                return;
            }
            this.orderId = orderId;
        }
    }

    public static class DirectRefundResponse extends BaseOutDo implements Serializable {
        private static transient ISurgeon $surgeonFlag;

        private static final long serialVersionUID = 1L;
        private DirectText data;

        @Override
        public Object getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return data;
        }

        public void setData(DirectText data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }
    }

    public static class DirectText implements Serializable {
        private static transient ISurgeon $surgeonFlag;

        private String text;

        public String getText() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return text;
        }

        public void setText(String text) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, text});
                return;
            }
            this.text = text;
        }
    }

}
