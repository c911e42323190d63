// Stand-in for the Agoo push SDK's Meizu channel (org.android.agoo): the push service is not here, so nothing registers.
package org.android.agoo.mezu;

import android.content.Context;

public final class MeizuRegister {
    private MeizuRegister() {
    }

    public static void b(Context context, String appId, String appKey) {
    }
}
