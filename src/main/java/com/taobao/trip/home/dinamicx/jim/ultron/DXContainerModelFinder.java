/*
 * Queries over a DXContainerModel tree: a depth-first search for a node by id, and a read of a
 * boolean-like flag from a model's fields map.
 */
package com.taobao.trip.home.dinamicx.jim.ultron;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dxcontainer.DXContainerModel;

import java.util.List;

/**
 * 依据ID，查找数据模型
 *
 */
public class DXContainerModelFinder {
    // Hot-patch hook; when a patch is installed, calls are dispatched to it.
    private static transient ISurgeon $surgeonFlag;

    /**
     * Pre-order depth-first search: a node is checked before its children, and children are
     * visited in list order, so when ids repeat the first match in that order wins. A null or
     * empty targetId, or a null model, gives null.
     */
    public static DXContainerModel findModelById(DXContainerModel model, final String targetId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (DXContainerModel) surgeon.surgeon$dispatch("1", new Object[]{model, targetId});
        }
        if (TextUtils.isEmpty(targetId) || model == null) {
            return null;
        }
        if (targetId.equals(model.getId())) {
            return model;
        }
        List<DXContainerModel> children = model.getChildren();
        if (children == null || children.isEmpty()) {
            return null;
        }
        for (DXContainerModel child : children) {
            DXContainerModel result = findModelById(child, targetId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    public static boolean isFieldEnabled(DXContainerModel model, String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{model, key});
        }
        // An empty key means there is no flag to check, so the field counts as enabled.
        if (TextUtils.isEmpty(key)) {
            return true;
        }
        if (model.getFields() == null) {
            return false;
        }
        Object fieldValue = model.getFields().get(key);
        if (fieldValue == null) {
            return false;
        }
        // Any present value counts as enabled except one whose string form is exactly "false". For
        // example, Boolean false or the string "false" is disabled, while "FALSE", 0 or "no" is
        // enabled.
        return !"false".equals(String.valueOf(fieldValue));
    }
}
