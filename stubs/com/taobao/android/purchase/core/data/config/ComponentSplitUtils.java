// Stand-in for the purchase SDK (com.taobao.android.purchase.core.data.config): only the members the app calls; no service behind it.
package com.taobao.android.purchase.core.data.config;

import com.taobao.android.purchase.core.data.DataManager;
import com.taobao.android.ultron.datamodel.imp.DMContext;

public class ComponentSplitUtils {
    public static void splitComponent(DataManager p0, DMContext p1) {
        
    }
}
