/*
 * Supplies app identity values for the AliAppInfo interface. The app key comes from the global
 * SDKConfig, the name is the application label loaded through the package manager, the ttid comes
 * from TaoPackageInfo, and the version is the fixed string "1.0.0".
 */
package com.ali.adapt.impl.content;

import android.content.Context;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.taobao.common.SDKConfig;

import com.ali.adapt.api.content.AliAppInfo;
import com.taobao.tao.TaoPackageInfo;

public class AliAppInfoImpl implements AliAppInfo {

    @Override
    public String appkey() {
        return SDKConfig.getInstance().getGlobalAppkey();
    }

    @Override
    public String name() {
        Context application = RuntimeVariables.androidApplication;
        // RuntimeVariables.androidApplication must already be set, or this call throws
        // NullPointerException.
        return application.getApplicationInfo().loadLabel(application.getPackageManager()).toString();
    }

    @Override
    public String ttid() {
        return TaoPackageInfo.c();
    }

    @Override
    public String version() {
        try {
            // always fails, so the default version is returned
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
            return "1.0.0";
        }
    }

}
