// Stand-in for the Taobao SDK package com.taobao.global.setting.data.app (com.taobao.global.setting.data.app): only the members the app calls; no service behind it.
package com.taobao.global.setting.data.app;

public interface IAppSettingProvider {
    default Object getSettingCurrentState(String p0, String p1, Boolean p2, Object p3) {
        return null;
    }
    default void getAppSettingProvider() {
        
    }
}
