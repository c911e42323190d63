// Stand-in for the Taobao SDK package com.taobao.android.service (com.taobao.android.service): only the members the app calls; no service behind it.
package com.taobao.android.service;

import android.content.Context;
import com.taobao.wswitch.api.service.IConfigCenterService;

public class Services {
    public static IConfigCenterService get(Context p0, Class p1) {
        return null;
    }
}
