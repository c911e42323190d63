// Stand-in for the UTDID device-id SDK (com.ta.utdid2): the device id, from UTUtdid.
package com.ta.utdid2.device;

import android.content.Context;

public final class UTDevice {
    private UTDevice() {
    }

    public static String b(Context context) {
        return getUtdid(context);
    }

    public static String getUtdid(Context context) {
        UTUtdid utdid = UTUtdid.i(context);
        return utdid == null ? null : utdid.g();
    }
}
