/*
 * Queries the "mtop.trip.flight.function.control" API and reports the outcome through a
 * FunctionControlListener. queryFunctionControl fills a Request with funcCodes and a tripType of
 * 1, and wraps it in an MTopNetTaskMessage typed to Response. It attaches a FusionCallBack and
 * then sends the message through the FusionBus obtained from the static context. On finish the
 * callback pulls funcControlDetail out of the Response's FunctionControlData and passes it to
 * onSuccess; on failure it calls onFail.
 */
package com.taobao.trip.crossbusiness.home.net;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * model classes of function control mtop request and response
 */
public class FunctionControlNet {
    /**
     * Guards only queryFunctionControl. The anonymous callback and the nested classes each declare
     * their own flag.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * A null callback is allowed: the request is still sent, and its result is dropped.
     */
    public static void queryFunctionControl(final String funcCodes, final FunctionControlListener callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{funcCodes, callback});
            return;
        }
        Request request = new Request();
        request.funcCodes = funcCodes;
        // The passenger counts stay 0, and cabins and searchSegments stay null, so only funcCodes
        // and tripType carry values in this call.
        request.tripType = 1;
        // Passing Response.class makes the result decode into Response, which is what makes the
        // cast in onFinish hold.
        MTopNetTaskMessage<Request> taskMessage = new MTopNetTaskMessage<>(request, Response.class);
        // The callback is attached before sendMessage, so it is already in place when the send
        // starts.
        taskMessage.setFusionCallBack(new FusionCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override // mivevan.android.fusion.FusionCallBack
            public void onStart() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                super.onStart();
            }

            @Override // mivevan.android.fusion.FusionCallBack
            public void onFinish(FusionMessage message) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, message});
                    return;
                }
                // The base handling runs before the result is read and the listener is notified.
                super.onFinish(message);
                JSONObject tmpJO = null;
                Response response = (Response) message.getResponseData();
                // tmpJO stays null if the response, its data or funcControlDetail is missing, so
                // onSuccess can receive null even on a finished call.
                if (!(response == null || response.getData() == null || response.getData().funcControlDetail == null)) {
                    tmpJO = response.getData().funcControlDetail;
                }
                if (callback != null) {
                    callback.onSuccess(tmpJO);
                }
            }

            @Override // mivevan.android.fusion.FusionCallBack
            public void onFailed(FusionMessage message) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, message});
                    return;
                }
                super.onFailed(message);
                // onFail takes no arguments, so the failed message does not reach the listener.
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
        // Sending is asynchronous from this method's view: it returns at once, and results arrive
        // only through the callback.
        FusionBus.getInstance(StaticContext.context()).sendMessage(taskMessage);
    }

    public static class Request implements IMTOPDataObject {
        private static transient ISurgeon $surgeonFlag;
        public String API_NAME = "mtop.trip.flight.function.control";
        public int adultPassengerNum;
        public String cabins;
        public int childPassengerNum;
        public String funcCodes;
        public int infantPassengerNum;
        public String searchSegments;
        public String VERSION = "1.0";
        public int tripType;

        /**
         * Package-private. It joins seven fields with underscores. For the request built above
         * with funcCodes "F1", it yields "null_0_0_0_1_F1_null", since searchSegments and cabins
         * are null.
         */
        String getKey() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return this.searchSegments + "_" + this.adultPassengerNum + "_" + this.childPassengerNum + "_" + this.infantPassengerNum + "_" + this.tripType + "_" + this.funcCodes + "_" + this.cabins;
        }
    }

    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Package-private, so it is set through setData or from within this package; getData
         * returns it as is.
         */
        FunctionControlData data;

        @Override // mtopsdk.mtop.domain.BaseOutDo
        public FunctionControlData getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (FunctionControlData) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return this.data;
        }

        public void setData(FunctionControlData data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }
    }

    public static class FunctionControlData implements Serializable {
        /**
         * The only field onFinish reads; it is passed to the listener unchanged.
         */
        public JSONObject funcControlDetail;
        public boolean success;
        public String uniqKey;
    }

    /**
     * Exactly one of onSuccess or onFail runs per FusionCallBack outcome, and onSuccess must
     * accept a null argument.
     */
    public interface FunctionControlListener {
        void onFail();

        void onSuccess(JSONObject jSONObject);
    }
}
