/*
 * Nests a RequestBuilder that only SyncMtopRequset code can construct; each new builder starts
 * with method GET and empty raw maps for data parameters and SDK configuration.
 */
package mivevan.android.mtop.sync;

import com.alibaba.surgeon.bridge.ISurgeon;

import java.util.HashMap;

import mtopsdk.mtop.domain.MethodEnum;

public class SyncMtopRequset {
    public static class RequestBuilder {
        private static transient /* synthetic */ ISurgeon $surgeonFlag;
        private MethodEnum methodEnum;
        private HashMap dataParams;
        private HashMap sdkConfig;

        private RequestBuilder() {
            this.methodEnum = MethodEnum.GET;
            dataParams = new HashMap();
            sdkConfig = new HashMap();
        }
    }
}
