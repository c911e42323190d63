// Stand-in for the messaging SDK (com.taobao.message.launcher.api): only the members the app calls; no service behind it.
package com.taobao.message.launcher.api;

import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.impl.all.IAllConversationServiceFacade;
import com.taobao.message.launcher.UserParam;
import com.taobao.message.launcher.init.GlobalConfigInfo;
import android.app.Application;
import com.taobao.message.launcher.login.ILoginService;

public class MsgSdkAPI {
    public static MsgSdkAPI getInstance() {
        return sInstance;
    }
    public IDataSDKServiceFacade getDataService(String p0, String p1) {
        return null;
    }
    public IAllConversationServiceFacade getAllConversationService(String p0) {
        return null;
    }
    public void initSDK(UserParam p0) {
        
    }
    public ILoginService getLoginService(String p0, String p1) {
        return null;
    }
    public void unInit(String p0) {
        
    }
    public void injectGlobalDependency(Application application, GlobalConfigInfo config) {
        this.globalConfig = config;
    }
    private GlobalConfigInfo globalConfig;

    private static final MsgSdkAPI sInstance = new MsgSdkAPI();
}
