// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.protocol.adapter.core): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.protocol.adapter.core;

import android.app.Activity;
import android.content.Context;
import com.taobao.android.detail.datasdk.protocol.model.share.ShareModel;
import java.util.HashMap;

public interface IShareAdapter {
    default void copyToClipBoard(Context p0, String p1, String p2) {
        
    }
    default void shareItem(Activity p0, ShareModel p1, HashMap p2) {
        
    }
}
