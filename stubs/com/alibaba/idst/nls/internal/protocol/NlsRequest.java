// Stand-in for NlsRequest from the maker's SDK (com.alibaba.idst.nls.internal.protocol): only the members the app calls.
package com.alibaba.idst.nls.internal.protocol;

public class NlsRequest {
    private String app_keyValue;
    private String asr_scValue;
    public NlsRequest() {
    }
    public NlsRequest(com.alibaba.idst.nls.internal.protocol.NlsRequestProto a0) {
    }
    private NlsRequestASR.mode asrResposeMode;

    public void setAsrResposeMode(NlsRequestASR.mode mode) {
        this.asrResposeMode = mode;
    }
    public void setApp_key(String a0) {
        this.app_keyValue = a0;
    }
    public void setAsr_sc(String a0) {
        this.asr_scValue = a0;
    }
}
