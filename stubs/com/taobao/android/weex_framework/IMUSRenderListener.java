// Stand-in for the Taobao SDK package com.taobao.android.weex_framework (com.taobao.android.weex_framework): only the members the app calls; no service behind it.
package com.taobao.android.weex_framework;

public interface IMUSRenderListener {
    void onPrepareSuccess(MUSInstance p0);
    void onDestroyed(MUSDKInstance p0);
    void onFatalException(MUSInstance p0, int p1, String p2);
    void onForeground(MUSInstance p0);
    void onJSException(MUSInstance p0, int p1, String p2);
    void onRefreshFailed(MUSInstance p0, int p1, String p2, boolean p3);
    void onRefreshSuccess(MUSInstance p0);
    void onRenderFailed(MUSInstance p0, int p1, String p2, boolean p3);
    void onRenderSuccess(MUSInstance p0);
}
