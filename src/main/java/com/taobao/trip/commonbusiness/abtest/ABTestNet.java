/*
 * Defines the request and response objects for the mtop API named by API_NAME.
 * ABTestLaunchedReceiver and CheckBucketManager both fill in a Request and cast the returned data
 * to Response. The BucketListData that Response carries is what CheckBucketCache stores.
 */
package com.taobao.trip.commonbusiness.abtest;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class ABTestNet {

    public static class Request implements IMTOPDataObject {
        public final static String API_NAME = "mtop.trip.tripwu.checkabtest";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = false;
        public String appName;
        public String clientType;
        public String clientVersion;
        public String abtestGroup;
        /**
         * Only CheckBucketManager.getBucketBeanAsync sets this field; the launch-time request
         * leaves it null.
         */
        public String abtestCode;
        public String _debugBucket;
        public String mockUserId;
        //客户端当前版本编号
        public String clientReleaseCode;
    }

    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;

        private BucketListData data;

        public void setData(BucketListData data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }

        /**
         * Overrides getData from BaseOutDo. When the surgeon supports id "1", the dispatched
         * result is returned instead of the field.
         */
        @Override
        public BucketListData getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (BucketListData) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return data;
        }
    }


}
