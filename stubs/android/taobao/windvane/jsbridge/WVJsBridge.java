// Stand-in for the WindVane web container SDK (android.taobao.windvane.jsbridge): dispatches a call to the named
// plugin of the page and reports the plugin's answer, or a failure when no plugin or action answers.
package android.taobao.windvane.jsbridge;

public class WVJsBridge {
    private static final WVJsBridge sInstance = new WVJsBridge();
    private volatile boolean mInited;

    public static WVJsBridge getInstance() {
        return sInstance;
    }

    public void init() {
        mInited = true;
    }

    public boolean isInited() {
        return mInited;
    }

    public void exCallMethod(WVPluginEntryManager entryManager, WVCallMethodContext ctx,
                             IJsApiFailedCallBack failed, IJsApiSucceedCallBack succeeded) {
        WVApiPlugin plugin = entryManager == null || ctx == null ? null : entryManager.getEntry(ctx.objectName);
        if (plugin == null) {
            if (failed != null) {
                failed.fail(new WVResult(WVResult.NO_METHOD).toJsonString());
            }
            return;
        }
        WVCallBackContext callback = new WVCallBackContext(ctx.webview, ctx.token, ctx.objectName, ctx.methodName,
                succeeded, failed);
        if (!plugin.execute(ctx.methodName, ctx.params, callback) && failed != null) {
            failed.fail(new WVResult(WVResult.NO_METHOD).toJsonString());
        }
    }
}
