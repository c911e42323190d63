// Stand-in for the messaging SDK (com.taobao.message.launcher.api): only the members the app calls. It keeps which
// accounts were started; each started account gets a data service, whose calls end in the service's error, since no
// chat server is behind it.
package com.taobao.message.launcher.api;

import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.impl.all.IAllConversationServiceFacade;
import com.taobao.message.launcher.UserParam;
import com.taobao.message.launcher.init.GlobalConfigInfo;
import android.app.Application;
import com.taobao.message.launcher.login.ILoginService;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MsgSdkAPI {
    public static MsgSdkAPI getInstance() {
        return sInstance;
    }
    /** The data service of a started account (identifier p0) for channel p1; null for an account not started. */
    public IDataSDKServiceFacade getDataService(String p0, String p1) {
        return p0 != null && startedAccounts.contains(p0) ? new IDataSDKServiceFacade() {
        } : null;
    }
    public IAllConversationServiceFacade getAllConversationService(String p0) {
        return null;
    }
    public void initSDK(UserParam p0) {
        if (p0 != null && p0.userId != null && !p0.userId.isEmpty()) {
            startedAccounts.add(p0.userId);
        }
    }
    public ILoginService getLoginService(String p0, String p1) {
        return null;
    }
    public void unInit(String p0) {
        if (p0 != null) {
            startedAccounts.remove(p0);
        }
    }
    public void injectGlobalDependency(Application application, GlobalConfigInfo config) {
        this.globalConfig = config;
    }
    private GlobalConfigInfo globalConfig;
    private final Set<String> startedAccounts = ConcurrentHashMap.newKeySet();

    private static final MsgSdkAPI sInstance = new MsgSdkAPI();
}
