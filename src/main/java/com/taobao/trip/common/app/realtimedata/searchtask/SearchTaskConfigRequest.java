/*
 * Holds the request and response types for the MTop call that SearchTaskConfigUtils.requestConfig
 * sends to fetch a user's task-listener config.
 */
package com.taobao.trip.common.app.realtimedata.searchtask;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class SearchTaskConfigRequest {

    /**
     * Only userId is filled in by requestConfig; API_NAME and VERSION select the endpoint.
     */
    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.playcore.task.queryClickTaskListener";
        public String VERSION = "1.0";
        public String userId;
    }

    public static class Response extends BaseOutDo {

        private static transient ISurgeon $surgeonFlag;

        /**
         * The payload that getData hands to the convertToNeedObject override in requestConfig,
         * which then passes it to onFinish as a SearchTaskConfigData.
         */
        private SearchTaskConfigData data;

        public void setData(SearchTaskConfigData data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }

        /**
         * Narrows the return type to SearchTaskConfigData, so callers need no cast.
         */
        @Override
        public SearchTaskConfigData getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (SearchTaskConfigData) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return data;
        }
    }
}
