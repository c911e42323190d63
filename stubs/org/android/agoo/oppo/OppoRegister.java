// Stand-in for the Agoo push SDK's OPPO channel (org.android.agoo): the push service is not here, so nothing registers.
package org.android.agoo.oppo;

import android.content.Context;

public final class OppoRegister {
    private OppoRegister() {
    }

    public static void b(Context context, String appKey, String appSecret) {
    }
}
