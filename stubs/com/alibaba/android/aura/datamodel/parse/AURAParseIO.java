// Stand-in for AURAParseIO from the maker's SDK (com.alibaba.android.aura.datamodel.parse): only the members the app calls.
package com.alibaba.android.aura.datamodel.parse;

public class AURAParseIO {
    public AURAParseIO() {
    }
    public AURAParseIO(java.util.List<com.alibaba.android.aura.datamodel.parse.AURAProtocolModel> a0) {
    }
}
