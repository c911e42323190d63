// Stand-in for the TLog logging SDK (com.taobao.tlog.adapter): only the members the app calls; no service behind it.
package com.taobao.tlog.adapter;

import android.content.Context;
import com.taobao.android.dinamicx.DXResult;

public class TLogConfigSwitchReceiver {
    public static DXResult a(Context p0) {
        return null;
    }
}
