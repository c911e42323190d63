// Stand-in for the UTDID device-id SDK (com.ut.device): the device id, from com.ta.utdid2's UTUtdid.
package com.ut.device;

import android.content.Context;
import com.ta.utdid2.device.UTUtdid;

public final class UTDevice {
    private UTDevice() {
    }

    public static String getUtdid(Context context) {
        UTUtdid utdid = UTUtdid.i(context);
        return utdid == null ? null : utdid.g();
    }
}
