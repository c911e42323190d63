// Stand-in for AURAProtocolModel from the maker's SDK (com.alibaba.android.aura.datamodel.parse): only the members the app calls.
package com.alibaba.android.aura.datamodel.parse;

public class AURAProtocolModel {
    public AURAProtocolModel() {
    }
    public AURAProtocolModel(com.alibaba.fastjson.JSONObject a0) {
    }
}
