/*
 * Defines the request and response shapes for the goods-query MTOP call that SeckillGoodsFacade
 * sends. Request carries an API name, a version, two boolean flags and the item id, each behind a
 * getter and setter pair. Response extends BaseOutDo and holds the parsed
 * SeckillGoodsQueryResponseData. Every accessor first offers the call to an installed surgeon
 * under its own key and reads or writes the field only when none supports it.
 */
package com.taobao.trip.commonbusiness.seckill.network;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class SeckillGoodsMtopQuery {
    /**
     * SeckillGoodsFacade creates a new Request for each query and sets only itemID, so the other
     * fields keep the defaults below.
     */
    public static class Request implements IMTOPDataObject {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Defaults are the API name shown, version "1.0" and both flags false; the fields are not
         * final, so the setters can change them on each instance.
         */
        private String API_NAME = "mtop.trip.seckill.get.goods";
        private String VERSION = "1.0";
        private boolean NEED_ECODE = false;
        private boolean NEED_SESSION = false;

        /**
         * Stays null until setItemID is called; queryGoods passes its itemId through unchanged,
         * including a null value.
         */
        private String itemID;

        /**
         * Accessor keys run from 1 to 10 in pairs, with the getter on the odd key and its setter
         * on the next even one, so a surgeon can replace any single accessor.
         */
        public String getAPI_NAME() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return this.API_NAME;
        }

        public void setAPI_NAME(String API_NAME) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, API_NAME});
                return;
            }
            this.API_NAME = API_NAME;
        }

        public String getVERSION() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return this.VERSION;
        }

        public void setVERSION(String VERSION) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, VERSION});
                return;
            }
            this.VERSION = VERSION;
        }

        public boolean isNEED_ECODE() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                // A surgeon that replaces this getter must return a Boolean; the cast unboxes the
                // result, so a null return would throw a NullPointerException.
                return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return this.NEED_ECODE;
        }

        public void setNEED_ECODE(boolean NEED_ECODE) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, NEED_ECODE});
                return;
            }
            this.NEED_ECODE = NEED_ECODE;
        }

        public boolean isNEED_SESSION() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{this});
            }
            return this.NEED_SESSION;
        }

        public void setNEED_SESSION(boolean NEED_SESSION) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, NEED_SESSION});
                return;
            }
            this.NEED_SESSION = NEED_SESSION;
        }

        public String getItemID() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
            }
            return itemID;
        }

        public void setItemID(String itemID) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                surgeon.surgeon$dispatch("10", new Object[]{this, itemID});
                return;
            }
            this.itemID = itemID;
        }
    }

    /**
     * This is the class passed to MTopNetTaskMessage; the facade's onFinish casts the message's
     * response data to it and reads getData.
     */
    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Stays null unless setData is called; the facade does not reject a null value here and
         * passes it on to its listener.
         */
        private SeckillGoodsQueryResponseData data;

        public void setData(SeckillGoodsQueryResponseData data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }

        /**
         * Overrides BaseOutDo.getData with a narrower return type, so callers get
         * SeckillGoodsQueryResponseData without a cast; here key 1 is the getter and key 2 the
         * setter.
         */
        @Override
        public SeckillGoodsQueryResponseData getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (SeckillGoodsQueryResponseData) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return data;
        }
    }
}
