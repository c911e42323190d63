// Stand-in for NlsRequestProto from the maker's SDK (com.alibaba.idst.nls.internal.protocol): only the members the app calls.
package com.alibaba.idst.nls.internal.protocol;

public class NlsRequestProto {
    public NlsRequestProto() {
    }
    public NlsRequestProto(android.content.Context a0) {
    }
}
