/*
 * Builds and sends a passenger-list query over MTOP. queryPassengers picks one of two API names
 * from isNew and copies its six string arguments into a Request through the setters. It then hands
 * the request, the Response class and the callback to Net.sendRequest and marks the returned
 * message as POST before returning it. Response carries the decoded PassengersBean as its data.
 * Every method here first reads its class's static surgeon flag; when InstrumentAPI.support
 * accepts that method's key, the dispatched result replaces the method's own body.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.net;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.PassengersBean;
import com.taobao.trip.fliggybuy.net.Net;
import com.taobao.trip.fliggybuy.net.NetCallback;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.fusion.mtop.msg.NetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class FTripPassengersNet {
    /**
     * Static flag read by queryPassengers; the outer class, Request and Response each hold their
     * own, so equal keys in different classes are checked against different flags.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Returns whatever message Net.sendRequest produced, with its HTTP type changed to POST
     * afterwards. For example, isNew true with bizType "x" sends
     * mtop.trip.newupc.common.getAllPassengers carrying bizType "x", and isNew false sends the
     * vacation API name. T is not tied to Response, so the callback's type is the caller's to
     * match.
     */
    public static <T> MTopNetTaskMessage queryPassengers(boolean isNew, String bizType, String sceneCode,
                                                         String bizCode, String skuid, String itemid,String layoust,
                                                         NetCallback<T> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (MTopNetTaskMessage) surgeon.surgeon$dispatch("1",
                    new Object[]{isNew, bizType, sceneCode, bizCode, skuid, itemid, layoust, callback});
        }
        Request request = new Request();
        if (isNew) {
            request.API_NAME = "mtop.trip.newupc.common.getAllPassengers";
        }else {
            // This writes the same name the Request field already starts with, so only the isNew
            // branch changes the API.
            request.API_NAME = "mtop.trip.common.getpassengers4vacation";
        }
        request.setBizType(bizType);
        request.setSceneCode(sceneCode);
        request.setBizCode(bizCode);
        // The layoust argument ends up in the field layout, which is read back through getLayouts.
        request.setLayoust(layoust);
        request.setSkuId(skuid);
        request.setItemId(itemid);
        // Response.class is what the reply is decoded into before the callback sees it.
        MTopNetTaskMessage mTopNetTaskMessage = Net.sendRequest(request,
                Response.class,
                callback);
        mTopNetTaskMessage.setHttpType(NetTaskMessage.HTTP_TYPE.HTTP_TYPE_POST);
        return mTopNetTaskMessage;
    }

    /**
     * Parameter object for the passenger query: the public upper-case fields name the API, its
     * version and the two flags sent with it, and the private fields hold the query values set by
     * queryPassengers.
     */
    public static class Request implements IMTOPDataObject {
        private static transient ISurgeon $surgeonFlag;
        /**
         * This default only takes effect when isNew is false; queryPassengers overwrites it
         * otherwise.
         */
        public String API_NAME = "mtop.trip.common.getpassengers4vacation";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        private String bizType;
        private String bizCode;
        private String sceneCode;
        private String skuId;
        private String layout;
        /**
         * All six parameter fields stay null until their setter runs, and queryPassengers passes
         * its arguments through unchanged, nulls included.
         */
        private String itemId;

        /**
         * 获取alitrip业务的类型
         *
         * @return bizCode
         */
        public String getBizCode() {
            // Each getter and setter uses its own dispatch key (getters 9, 11, 5, 1, 7, 3; setters
            // 10, 12, 6, 2, 8, 4), so every accessor can be matched separately.
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
            }
            return bizCode;
        }

        /**
         * 获取alitrip业务的类型
         *
         * @return bizType
         */
        public String getBizType() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "11")) {
                return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
            }
            return bizType;
        }

        /**
         * 获取商品id
         *
         * @return itemId
         */
        public String getItemId() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return itemId;
        }

        /**
         * 获取布局
         *
         * @return layouts
         */
        public String getLayouts() {
            // Reads the field layout despite the plural name; key "1" here belongs to Request's
            // flag and does not clash with queryPassengers' key "1".
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return layout;
        }

        /**
         * 获取beetle场景码
         *
         * @return sceneCode
         */
        public String getSceneCode() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
            }
            return sceneCode;
        }

        /**
         * 获取商品skuId
         *
         * @return skuId
         */
        public String getSkuId() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return skuId;
        }

        /**
         * 设置alitrip业务的参数
         *
         * @param bizCode
         */
        public void setBizCode(String bizCode) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                surgeon.surgeon$dispatch("10", new Object[]{this, bizCode});
                // The early return makes the dispatched call replace the field write rather than
                // run alongside it; each setter below follows the same pattern.
                return;
            }
            this.bizCode = bizCode;
        }

        /**
         * 设置alitrip业务的类型
         *
         * @param bizType
         */
        public void setBizType(String bizType) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "12")) {
                surgeon.surgeon$dispatch("12", new Object[]{this, bizType});
                return;
            }
            this.bizType = bizType;
        }


        /**
         * 设置商品id
         *
         * @param itemId
         */
        public void setItemId(String itemId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, itemId});
                return;
            }
            this.itemId = itemId;
        }

        /**
         * 设置布局
         *
         * @param layout
         */
        public void setLayoust(String layout) {
            // Stores into layout, the field getLayouts returns.
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, layout});
                return;
            }
            this.layout = layout;
        }

        /**
         * 设置beetle场景码
         *
         * @param sceneCode
         */
        public void setSceneCode(String sceneCode) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, sceneCode});
                return;
            }
            this.sceneCode = sceneCode;
        }

        /**
         * 设置商品skuId
         *
         * @param skuId
         */
        public void setSkuId(String skuId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, skuId});
                return;
            }
            this.skuId = skuId;
        }

    }

    /**
     * Reply wrapper for the passenger query; getData overrides the BaseOutDo accessor so callers
     * get a typed PassengersBean.
     */
    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Null until setData is called, so readers must allow for a reply without data.
         */
        private PassengersBean data;

        public void setData(PassengersBean data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }

        @Override
        public PassengersBean getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (PassengersBean) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return data;
        }

    }

}
