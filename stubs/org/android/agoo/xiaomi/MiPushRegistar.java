// Stand-in for the Agoo push SDK's Xiaomi channel (org.android.agoo): the push service is not here, so nothing registers.
package org.android.agoo.xiaomi;

import android.content.Context;

public final class MiPushRegistar {
    private MiPushRegistar() {
    }

    public static void a(Context context, String appId, String appKey) {
    }
}
