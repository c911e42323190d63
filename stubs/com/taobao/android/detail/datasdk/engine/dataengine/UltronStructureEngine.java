// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.engine.dataengine): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.engine.dataengine;

import android.content.Context;
import com.taobao.android.detail.datasdk.engine.structure.MainStructureResponse;
import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle;

/**
 * Each method returns null or false or does nothing, and constructors ignore their argument, so no
 * data is parsed, judged or built.
 */
public class UltronStructureEngine {
    public UltronStructureEngine() {
    }
    public UltronStructureEngine(Context p0) {
    }

    public static boolean isApiStackEmpty(Object p0) {
        return false;
    }
    public com.alibaba.fastjson.JSONObject getUltronProtocolStrOpt(com.alibaba.fastjson.JSONObject p0) {
        return null;
    }
    public MainStructureResponse build(NodeBundle p0, String p1) {
        return null;
    }
    public NodeBundle parseData(String p0) {
        return null;
    }
    public void parseOldDataOpt(NodeBundle p0) {
        
    }
    public static boolean ultronProtocolJudge(Object p0) {
        return false;
    }
    public boolean isApiStackEmpty() {
        return false;
    }
    public MainStructureResponse buildOpt(NodeBundle p0, Object p1, Object p2) {
        return null;
    }
    public NodeBundle parseDataOpt(Object p0) {
        return null;
    }
}
