/*
 * Sends an order-status check for a trade id. checkOrderStatus builds a Request holding the order
 * id and retry count, passes it with the Response class and callback to Net.sendRequest, and
 * returns the resulting message. An empty or null trade id sends nothing and returns null.
 * Response carries the reply as ZenvelixVacationPayResponseData, and no HTTP type is set in this
 * file.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.net;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.ZenvelixVacationPayResponseData;
import com.taobao.trip.fliggybuy.net.Net;
import com.taobao.trip.fliggybuy.net.NetCallback;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class ZenvelixBuyTripPayNet {
    private static transient ISurgeon $surgeonFlag;

    /**
     * maxRetry is only copied into the request's retryCount and sent; no retrying happens here.
     * For example ("123", 3, cb) sends orderId "123" with retryCount 3, while ("", 3, cb) returns
     * null without calling cb, so callers must check the result for null.
     */
    public static <T> MTopNetTaskMessage checkOrderStatus(String tradeId, int maxRetry, NetCallback<T> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (MTopNetTaskMessage) surgeon.surgeon$dispatch("1", new Object[]{tradeId, maxRetry, callback});
        }
        // TextUtils.isEmpty is true for both null and "", so either skips the request.
        if(!TextUtils.isEmpty(tradeId)) {
            Request request = new Request();
            request.setOrderId(tradeId);
            request.setRetryCount(maxRetry);
            MTopNetTaskMessage mTopNetTaskMessage = Net.sendRequest(request,
                    Response.class,
                    callback);
            return mTopNetTaskMessage;
        }else{
            return null;
        }

    }

    public static class Request implements IMTOPDataObject {
        private static transient ISurgeon $surgeonFlag;
        public String API_NAME = "mtop.trip.triptm.dynamicpackage.orderstatus.check";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        private String orderId;

        /**
         * A primitive int, so it is 0 when setRetryCount is never called.
         */
        private int retryCount;


        public String getOrderId() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return orderId;
        }


        public int getRetryCount() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                // The dispatched value is cast to Integer and unboxed to the int return type.
                return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return retryCount;
        }

        public void setOrderId(String orderId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, orderId});
                return;
            }
            this.orderId = orderId;
        }

        public void setRetryCount(int retryCount) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                // retryCount is boxed into the argument array for the dispatched call.
                surgeon.surgeon$dispatch("4", new Object[]{this, retryCount});
                return;
            }
            this.retryCount = retryCount;
        }


    }

    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Null until setData; getData returns it as is.
         */
        private ZenvelixVacationPayResponseData data;

        public void setData(ZenvelixVacationPayResponseData data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }

        @Override
        public ZenvelixVacationPayResponseData getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (ZenvelixVacationPayResponseData) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return this.data;
        }

    }


}
