// Stand-in for the Taobao SDK package com.taobao.setting.api (com.taobao.setting.api): only the members the app calls; no service behind it.
package com.taobao.setting.api;

import android.content.Context;

public interface ITBSettingService {
    boolean isAutoPlayVideoUnderCurrentNetwork(Context p0);
}
