// Stand-in for the Taobao SDK package com.taobao.global.setting (com.taobao.global.setting): only the members the app calls; no service behind it.
package com.taobao.global.setting;

import com.taobao.global.setting.data.app.IAppSettingProvider;

public class TaobaoGlobalSettings {
    public static IAppSettingProvider getInstance(Object p0, String p1) {
        return null;
    }
}
