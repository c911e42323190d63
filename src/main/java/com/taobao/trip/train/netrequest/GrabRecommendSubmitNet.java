/*
 * Carries the grab-recommend submission. Request holds externalInfo, ttpOrderId and type behind
 * accessors, and Response returns a plain String payload. Every accessor follows the same pattern:
 * it reads the class-wide static $surgeonFlag and asks InstrumentAPI.support whether its own key
 * is handled. If so, it returns the result of surgeon$dispatch, passing this and, for setters, the
 * new value, instead of touching the field. Keys are distinct per method within each class.
 */
package com.taobao.trip.train.netrequest;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class GrabRecommendSubmitNet {

    public static class Request implements IMTOPDataObject {
        /**
         * Shared by all instances of Request. While it does not pass the support check, every
         * accessor falls through to its own field.
         */
        private static transient ISurgeon $surgeonFlag;
        public String API_NAME = "mtop.trip.train.grabRecommendSubmit";
        public String VERSION = "1.0";
        private String externalInfo;
        private String ttpOrderId;
        private String type;

        public String getExternalInfo() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return externalInfo;
        }

        public String getTtpOrderId() {
            ISurgeon surgeon = $surgeonFlag;
            // Key "5" pairs with setter key "6". The numbering follows field pairs (externalInfo
            // 1/2, type 3/4, ttpOrderId 5/6), not declaration order.
            if (InstrumentAPI.support(surgeon, "5")) {
                return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return ttpOrderId;
        }

        public String getType() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return type;
        }

        /**
         * A supported key "2" makes the setter return early. The field then keeps its previous
         * value, and only the hook sees the argument.
         */
        public void setExternalInfo(String externalInfo) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, externalInfo});
                return;
            }
            this.externalInfo = externalInfo;
        }

        public void setTtpOrderId(String ttpOrderId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, ttpOrderId});
                return;
            }
            this.ttpOrderId = ttpOrderId;
        }

        public void setType(String type) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, type});
                return;
            }
            this.type = type;
        }
    }

    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;

        private String data;

        /**
         * Narrows BaseOutDo's getData return type to String, so callers need no cast.
         */
        @Override
        public String getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return data;
        }

        public void setData(String data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }
    }

}
