/*
 * Holds the request and response types for the MTop batch-finish call that
 * SearchTaskConfigUtils.batchFinish sends; that caller never reads the response.
 */
package com.taobao.trip.common.app.realtimedata.searchtask;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 冲刺任务队列相关接口
 */
public class SearchTaskBatchFinishRequest {

    /**
     * API_NAME and VERSION name the MTop endpoint; the remaining public fields are the call's
     * parameters. batchFinish sets userId and playIds and leaves outBizNo unset.
     */
    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.playcore.task.batchFinish";
        public String VERSION = "1.0";
        public String userId;
        public String playIds;
        public String outBizNo;
    }

    public static class Response extends BaseOutDo {

        private static transient ISurgeon $surgeonFlag;

        /**
         * Apart from the dispatch hook this returns null, so the response carries no usable data.
         */
        @Override
        public Object getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return null;
        }
    }
}
