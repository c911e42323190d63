// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.engine.dataengine): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.engine.dataengine;

import android.content.Context;
import com.taobao.android.detail.datasdk.engine.structure.MainStructureResponse;
import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.preset.PresetModel;

/**
 * Each method returns null and each constructor ignores its argument, so nothing is parsed or
 * built.
 */
public class MainStructureEngine {
    public MainStructureEngine() {
    }
    public MainStructureEngine(Context p0) {
    }

    public MainStructureResponse build(NodeBundle p0) {
        return null;
    }
    public MainStructureResponse build4Preset(PresetModel p0) {
        return null;
    }
    public NodeBundle convertResponseToNodeBundle(String p0) {
        return null;
    }
    public NodeBundle parseDataOpt(Object p0) {
        return null;
    }
}
