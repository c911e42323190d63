// Stand-in for com.meishu.sdk.core.utils.ResultBean of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.utils;

public class ResultBean {
    public <R> R setReqId(java.lang.String p0) { return null; }
}
