// Stand-in for the global settings SDK (com.taobao.global.setting): no settings service stands behind it, so there is no setting provider.
package com.taobao.global.setting;

import android.content.Context;
import com.taobao.global.setting.data.app.IAppSettingProvider;

public class TaobaoGlobalSettings {
    private static final TaobaoGlobalSettings INSTANCE = new TaobaoGlobalSettings();

    public static TaobaoGlobalSettings getInstance(Context context, String bizName) {
        return INSTANCE;
    }

    public IAppSettingProvider getAppSettingProvider() {
        return null;
    }
}
