// Stand-in for the Taobao SDK package com.taobao.monitor.adapter (com.taobao.monitor.adapter): only the members the app calls; no service behind it.
package com.taobao.monitor.adapter;

import android.app.Application;
import java.util.HashMap;

public class OtherAppApmInitiator {
    public Object init(Application p0, HashMap p1) {
        return null;
    }
}
