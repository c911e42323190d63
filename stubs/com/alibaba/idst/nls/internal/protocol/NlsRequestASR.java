// Stand-in for NlsRequestASR from the maker's SDK (com.alibaba.idst.nls.internal.protocol): only the members the app calls.
package com.alibaba.idst.nls.internal.protocol;

public class NlsRequestASR {
    public enum mode {
        STREAMING
    }
}
