/*
 * Passes the first five arguments to one static call, then the second listener and map to another,
 * in that fixed order; nothing is returned or checked.
 */
package app.util;

import com.bytedance.msdk.api.fx.gs;
import com.bytedance.msdk.core.fx_2;
import com.bytedance.msdk.o.on;
import com.bytedance.msdk.o.u_2;

import java.util.HashMap;

public final class AdLoadDispatcher {
    public static void dispatchAdLoad(on onInstance1, gs adInfo, com.bytedance.msdk.core.k.k settingInstance, com.bytedance.msdk.gs.o adapterBase, HashMap map1, on onInstance2, HashMap map2) {
        com.bytedance.msdk.o.qa.G(onInstance1, adInfo, settingInstance, adapterBase, map1);
        u_2.c(fx_2.c(), onInstance2, map2);
    }
}
