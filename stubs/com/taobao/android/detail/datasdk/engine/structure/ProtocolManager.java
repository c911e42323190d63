// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.engine.structure): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.engine.structure;

public class ProtocolManager {
    public static boolean isMeetCondition(Object p0, Object p1, Object p2) {
        return false;
    }
}
