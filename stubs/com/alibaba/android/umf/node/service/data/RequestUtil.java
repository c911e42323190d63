// Stand-in for RequestUtil from the maker's SDK (com.alibaba.android.umf.node.service.data): only the members the app calls.
package com.alibaba.android.umf.node.service.data;

public class RequestUtil {
    public static java.util.Map<String, String> b(com.alibaba.android.aura.datamodel.nextrpc.AURANextRPCEndpoint a0) {
        return null;
    }
    public static com.taobao.tao.remotebusiness.MtopBusiness a(java.util.Map<String,String> a0, com.alibaba.android.aura.datamodel.nextrpc.AURANextRPCEndpoint a1) {
        return null;
    }
}
