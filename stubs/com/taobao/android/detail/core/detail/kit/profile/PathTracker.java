// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.kit.profile): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.kit.profile;

public class PathTracker {
    public static void trackClickTitleShareView(Object p0) {
        
    }
}
