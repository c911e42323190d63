/*
 * Sends a batch of fatigue records to an MTOP API as a fire-and-forget request. reportBatchFatigue
 * wraps the caller's batch string in a request object and builds a task message whose
 * convertToNeedObject reduces the parsed response to its data JSONObject. The message is then sent
 * on the FusionBus bound to the static application context. No callback is set, so the caller
 * never sees the result.
 */
package com.taobao.trip.home.dinamicx.jim.net;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class BatchReportFatigueNet {

    /**
     * The API name and version are per-instance fields set by initializers.
     */
    public static class BatchReportFatigueRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.crm.batchReportFatigue";
        public String VERSION = "1.0";
        /**
         * Holds the caller's batch string unchanged; nothing here validates it.
         */
        public String batch;
    }

    public static class BatchReportFatigueResponse extends BaseOutDo {
        private transient static ISurgeon $surgeonFlag;
        public JSONObject data;

        @Override
        public JSONObject getData() {
            if(InstrumentAPI.support($surgeonFlag, "1")){
                return (JSONObject)$surgeonFlag.surgeon$dispatch("1",new Object[]{this});
            }
            return data;
        }
    }

    public static void reportBatchFatigue(String batch) {
        if(InstrumentAPI.support($surgeonFlag, "1")){
            $surgeonFlag.surgeon$dispatch("1",new Object[]{batch});
            return;
        }
        BatchReportFatigueRequest request = new BatchReportFatigueRequest();
        request.batch = batch;
        // The request is typed to BatchReportFatigueResponse, so a successful reply is parsed into
        // that class before it is converted.
        MTopNetTaskMessage message = new MTopNetTaskMessage<BatchReportFatigueRequest>(request, BatchReportFatigueResponse.class) {
            private transient static ISurgeon $surgeonFlag;
            private static final long serialVersionUID = 3314823701559199930L;

            @Override

            public Object convertToNeedObject(Object o) {
                if(InstrumentAPI.support($surgeonFlag, "1")){
                    return $surgeonFlag.surgeon$dispatch("1",new Object[]{this, o});
                }
                // Any other object, including null, converts to null.
                if (o instanceof BatchReportFatigueResponse) {
                    return ((BatchReportFatigueResponse)o).getData();
                }
                return null;
            }
        };
        FusionBus.getInstance(StaticContext.getContext()).sendMessage(message);
    }
    private transient static ISurgeon $surgeonFlag;
}
