/*
 * Holds the request and response types for the MTOP call named in API_NAME. Request carries the
 * resource holder names to fetch, optional extra parameters and a client platform that defaults to
 * "android". Its upper-case public fields hold the API name, the version and the ecode and session
 * flags of the call. Response wraps a JSON object that GetTmsContentActor reads as a map from each
 * resource holder name to its block. Every accessor first checks its class's surgeon flag under
 * its own key and, if that is supported, hands the work over and skips its normal body.
 */
package com.taobao.trip.commonservice.evolved.tms;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryTmsDataNet {

    public static class Request implements IMTOPDataObject {
        private static transient ISurgeon $surgeonFlag;
        public String API_NAME = "mtop.trip.activity.queryTMSResources";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        /**
         * These are the block names requested; GetTmsContentActor looks up each returned block
         * under the same name.
         */
        public String[] resourceHolderNames;
        public String issec;
        public String extraParams;

        /**
         * 默认android
         */
        public String clientPlatform = "android";

        /**
         * The keys "1" to "6" are unique within Request, so each accessor is dispatched
         * separately.
         */
        public String[] getResourceHolderNames() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String[]) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return resourceHolderNames;
        }

        public void setResourceHolderNames(String[] resourceHolderNames) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, resourceHolderNames});
                return;
            }
            this.resourceHolderNames = resourceHolderNames;
        }

        public String getExtraParams() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return extraParams;
        }

        public void setExtraParams(String extraParams) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, extraParams});
                return;
            }
            this.extraParams = extraParams;
        }

        public String getClientPlatform() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return clientPlatform;
        }
        
        public void setClientPlatform(String clientPlatform) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, clientPlatform});
                return;
            }
            this.clientPlatform = clientPlatform;
        }
    }

    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;
        /**
         * This is the payload that GetTmsContentActor receives through convertToNeedObject.
         */
        private JSONObject data;

        public void setData(JSONObject data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }

        /**
         * This overrides BaseOutDo's accessor with the JSONObject return type, so callers need no
         * cast.
         */
        @Override
        public JSONObject getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (JSONObject) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return this.data;
        }
    }
}
