// Stand-in for the item-detail SDK (com.taobao.android.detail.core.aura.utils): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.aura.utils;

import android.content.Context;

public class AliDetailDowngradeUtil {
    public static void jumpOldDetail(Context p0, String p1) {
        
    }
}
