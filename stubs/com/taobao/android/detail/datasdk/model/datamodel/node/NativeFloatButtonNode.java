// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.model.datamodel.node): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.model.datamodel.node;

import java.util.ArrayList;

public class NativeFloatButtonNode {
    public ArrayList getFloatButtons() {
        return null;
    }

    public static class FloatButton {
        public String getActionType() {
            return null;
        }
        public boolean getShowDetailPopBtn() {
            return false;
        }
        public NativeFloatButtonNode.FloatButton.FloatActionData getActionData() {
            return null;
        }

        public static class FloatActionData {
        }
    }
}
