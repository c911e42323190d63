// Stand-in for the Agoo push SDK's Huawei channel (org.android.agoo): the push service is not here, so nothing registers.
package org.android.agoo.huawei;

import android.content.Context;

public final class HuaWeiRegister {
    private HuaWeiRegister() {
    }

    public static void a(Context context, boolean delayed) {
    }
}
