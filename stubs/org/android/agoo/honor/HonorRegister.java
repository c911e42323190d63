// Stand-in for the Agoo push SDK's Honor channel (org.android.agoo): the push service is not here, so nothing registers.
package org.android.agoo.honor;

import android.content.Context;

public final class HonorRegister {
    private HonorRegister() {
    }

    public static void a(Context context) {
    }
}
