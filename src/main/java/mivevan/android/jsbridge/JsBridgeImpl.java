/*
 * Implements the JavaScript bridge that turns a named method call from a web page into a call on a
 * plugin. call checks that setup has run, then applies an optional hook and an access check. It
 * finds or creates the plugin through PluginManager and runs startCall either on the main thread
 * or on a shared four-thread pool, as the plugin's JsApiMetaData decides. startCall wraps the
 * caller's callbacks with logging, debug-inspector and tracking steps, and turns each failure into
 * an error result with an errorCode. Plugins are cached by class name, and host lifecycle events
 * fan out to every cached plugin.
 */
package mivevan.android.jsbridge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

import mivevan.android.h5inspector.DebugHelper;
import mivevan.android.h5inspector.ZenvelixInspectorManager;
import mivevan.android.h5inspector.model.Bridge;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.logger.AppLogger;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.interfaces.IWebView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.StringAppender3;
import app.util.StringBuilderFactory2;
import app.util.StringPair;

@AutoService(JsBridge.class)
public class JsBridgeImpl implements JsBridge {
    private static transient ISurgeon $surgeonFlag;
    /**
     * These are the steps passed to startCall: CALL_EXECUTE runs the plugin, and the other two
     * report no_permission or no_method without running it.
     */
    public static final int CALL_EXECUTE = 0;
    public static final int NO_PERMISSION = 2;
    public static final int NO_METHOD = 3;
    /**
     * The pool is static, so its four threads serve every bridge instance. Further off-main-thread
     * calls wait in its queue, and callbacks from these calls fire on pool threads.
     */
    private static final ExecutorService callExecutor = Executors.newFixedThreadPool(4);
    protected IWebView mWebview;
    /**
     * startCall compares this with HOST_FLUTTER; any other value leaves method and params out of
     * error results.
     */
    protected String mHost = "webview"; // 默认运行于h5容器
    protected Handler mHandler;
    /**
     * Keyed by plugin class name, not by method name. The map is concurrent because lookups run on
     * the caller's thread while lifecycle methods iterate over it.
     */
    protected Map<String, JsApiPlugin> mPluginsObjList;
    protected JsApiAuthCheck mApiAuthCheck;
    protected MethodCallback mMethodCallback;
    protected String parentLogId;
    protected List<String> skipTrackBridge;
    protected DebugHelper debugHelper;

    public JsBridgeImpl() {
        mHandler = new Handler(Looper.getMainLooper());
        mPluginsObjList = new ConcurrentHashMap<>();
        // Reads a JSON string array from configuration, falling back to an empty array.
        skipTrackBridge = JSON.parseArray(UniApi.getConfigService().getString("zenvelix_unicorn", "skip_track_bridge", "[]"), String.class);
    }

    @Override
    public void setup(IWebView webView) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, webView});
            return;
        }
        // call checks only this field for readiness, so it throws until setup has run.
        mWebview = webView;
        // The default check allows every method. setup replaces any checker set earlier, so
        // setJSAPIAuthCheck only takes effect when called after setup.
        mApiAuthCheck = new JsApiAuthCheck() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean apiAuthCheck(IWebView webview, String method) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    return (boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, webview, method});
                }
                return true;
            }
        };
        // The inspector's debug helper is fetched only for UC WebView instances; when it is
        // absent, startCall creates no debug bridges.
        if (mWebview instanceof WebView) {
            debugHelper = ZenvelixInspectorManager.getInstance().getDebugHelper((WebView) mWebview);
        }
    }

    /**
     * A rejection by the hook, the access check or a missing plugin is handled on the calling
     * thread, and only an accepted call with a found plugin may change threads. For example, a
     * plugin without runOnMainThread that is called from the main thread still runs on a pool
     * thread, and its callbacks fire there.
     */
    @Override
    public void call(String method, JSONObject params, JsCallback succeedCallBack, JsCallback failedCallBack) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, method, params, succeedCallBack, failedCallBack});
            return;
        }
        if (mWebview == null) {
            throw new RuntimeException("未调用setup()");
        }

        final JsCallMethodContext callMethod = new JsCallMethodContext();
        callMethod.startTime = System.currentTimeMillis();
        callMethod.method = method;
        callMethod.pageUrl = mWebview.getUrl();
        // Plugins always get a non-null params object, but the hook below receives the raw
        // argument, which may be null.
        callMethod.params = params == null ? new JSONObject() : params;
        callMethod.succeedCallBack = succeedCallBack;
        callMethod.failedCallBack = failedCallBack;
        callMethod.logger = JsBridgeLogger.newLogger(parentLogId);

        // A hook that returns false takes over the call: no plugin runs and the bridge invokes
        // neither callback.
        if (null != mMethodCallback && !mMethodCallback.onCallMethod(method, params, succeedCallBack, failedCallBack)) {
            callMethod.logger.d("callMethod", StringBuilderFactory2.newBuilder("hook: ").append(callMethod.method).toString());
            return;
        }
        // A denied call still goes through startCall, so the page gets a no_permission error
        // through its failure callback.
        if (mApiAuthCheck != null && !mApiAuthCheck.apiAuthCheck(mWebview, method)) {
            callMethod.logger.e("callMethod", StringBuilderFactory2.newBuilder("安全较验：权限不足, 无法调用, ").append(callMethod.method).toString());
            startCall(NO_PERMISSION, callMethod);
            return;
        }
        callMethod.pluginInstance = getEntry(callMethod.logger, callMethod.method);
        if (callMethod.pluginInstance != null) {
            // A plugin class without this annotation, or with runOnMainThread false, runs on the
            // pool.
            JsApiMetaData meta = callMethod.pluginInstance.getClass().getAnnotation(JsApiMetaData.class);
            if (meta != null && meta.runOnMainThread()) {
                // When already on the main thread the call runs inline instead of being posted, so
                // it stays synchronous.
                if (isOnMainThread()) {
                    startCall(CALL_EXECUTE, callMethod);
                } else {
                    mHandler.post(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            startCall(CALL_EXECUTE, callMethod);
                        }
                    });
                }
            } else {
                callExecutor.execute(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        startCall(CALL_EXECUTE, callMethod);
                    }
                });
            }
        } else {
            // When no plugin is found, the call is reported as no_method right away, on the
            // calling thread.
            startCall(NO_METHOD, callMethod);
        }
    }

    protected boolean isOnMainThread() {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("16", new Object[]{this});
        }
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this, requestCode, resultCode, data});
            return;
        }
        JsBridgeLogger.d("onActivityResult", "requestCode: %d, resultCode: %d", requestCode, resultCode);
        // Only plugins that getEntry has already created receive the result.
        for (Object plugin : mPluginsObjList.values()) {
            if (plugin instanceof JsApiPlugin) {
                ((JsApiPlugin) plugin).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this});
            return;
        }
        for (Object pluginObj : mPluginsObjList.values()) {
            if (pluginObj instanceof JsApiPlugin) {
                JsApiPlugin plugin = (JsApiPlugin) pluginObj;
                plugin.onDestroy();
            }
        }
        // Because the cache is cleared after the loop, a later call creates fresh plugin instances
        // and initializes them again.
        mPluginsObjList.clear();
    }

    @Override
    public void onGotoDataReset(Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, bundle});
            return;
        }
        for (Object pluginObj : mPluginsObjList.values()) {
            if (pluginObj instanceof JsApiPlugin) {
                JsApiPlugin plugin = (JsApiPlugin) pluginObj;
                plugin.onGotoDataReset(bundle);
            }
        }
    }

    @Override
    public void onPause() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this});
            return;
        }
        // In the base class, onPause clears each cached plugin's isAlive unless the plugin
        // overrides it.
        for (Object pluginObj : mPluginsObjList.values()) {
            if (pluginObj instanceof JsApiPlugin) {
                ((JsApiPlugin) pluginObj).onPause();
            }
        }
    }

    @Override
    public void onResume() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
            return;
        }
        for (Object pluginObj : mPluginsObjList.values()) {
            if (pluginObj instanceof JsApiPlugin) {
                ((JsApiPlugin) pluginObj).onResume();
            }
        }
    }

    @Override
    public void setParentLogId(String parentLogId) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, parentLogId});
            return;
        }
        this.parentLogId = parentLogId;
    }

    @Override
    public void setMethodCallback(MethodCallback callback) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, callback});
            return;
        }
        mMethodCallback = callback;
    }

    @Override
    public void setHost(String host) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, host});
            return;
        }
        mHost = host;
    }

    @Override
    public void setJSAPIAuthCheck(JsApiAuthCheck callback) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, callback});
            return;
        }
        mApiAuthCheck = callback;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(IWebView webview, WebResourceRequest request) {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            return (WebResourceResponse) $surgeonFlag.surgeon$dispatch("15", new Object[]{this, webview, request});
        }
        // The concurrent map iterates in no set order, so when several plugins return a response,
        // which one wins is not fixed.
        for (Object pluginObj : mPluginsObjList.values()) {
            if (pluginObj instanceof JsApiPlugin) {
                WebResourceResponse resp = ((JsApiPlugin) pluginObj).shouldInterceptRequest(webview, request);
                if (resp != null) {
                    return resp;
                }
            }
        }
        return null;
    }

    /**
     * This is the shared end of every call path and runs on whichever thread call chose. It
     * announces the call to the logger, the debug inspector, the tracking adapter and the global
     * bridge listener. It then builds a callback context whose success and failure wrappers first
     * forward to the page's callbacks, and afterwards log, finish the debug bridge and record the
     * outcome.
     */
    protected void startCall(int callStep, final JsCallMethodContext callMethod) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, callStep, callMethod});
            return;
        }
        callMethod.logger.d("callStart",
                StringBuilderFactory2.newBuilder("method: ").append(callMethod.method)
                        .append(", params: ").append(callMethod.params.toJSONString()).toString());

        if (debugHelper != null) {
            // One is created per call so that the success or failure wrapper can close it with the
            // result.
            callMethod.bridge = debugHelper.createBridge(callMethod.method, callMethod.params.toString());
        }
        // 0: call started, 1: succeeded, 2: failed
        if (mWebview.getTrackAdapter() != null) {
            mWebview.getTrackAdapter().callBridge(callMethod.method, 0, null);
        }

        UniApi.getBridgeListener().onBridgeCall(callMethod.method, callMethod.params);


        JsCallBackContext callBackContext = new JsCallBackContext(callMethod.pageUrl, callMethod.method,
                callMethod.params, new JsCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onResult(String res) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, res});
                    return;
                }
                // The page's callback runs before logging and tracking, so an exception thrown
                // from it skips those steps.
                if (callMethod.succeedCallBack != null) {
                    callMethod.succeedCallBack.onResult(res);
                }

                callMethod.logger.d("callFinish", StringAppender3.appendThreeReturn(
                        StringBuilderFactory2.newBuilder("method: "), callMethod.method, ", result: ", res));
                if (callMethod.bridge != null) {
                    callMethod.bridge.finish(true, res);
                }
                if (mWebview.getTrackAdapter() != null) {
                    mWebview.getTrackAdapter().callBridge(callMethod.method, 1, res);
                }
            }

        }, new JsCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onResult(String res) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, res});
                    return;
                }
                if (callMethod.failedCallBack != null) {
                    callMethod.failedCallBack.onResult(res);
                }

                callMethod.logger.e("callFinish", StringAppender3.appendThreeReturn(
                        StringBuilderFactory2.newBuilder("method: "), callMethod.method, ", result: ", res));
                if (callMethod.bridge != null) {
                    callMethod.bridge.finish(false, res);
                }
                if (mWebview.getTrackAdapter() != null) {
                    mWebview.getTrackAdapter().callBridge(callMethod.method, 2, res);
                }
            }

        });

        // A callStep other than the three constants matches no case, so nothing is reported to the
        // page.
        switch (callStep) {
            case CALL_EXECUTE:
                // Example: when a plugin's execute throws, executeSafe returns false. With host
                // flutter the error result then holds errorCode execute_error, url, method and
                // params, and params already contains the errorStackTrace that executeSafe added.
                if (callMethod.pluginInstance == null || !callMethod.pluginInstance.executeSafe(callMethod.method, callMethod.params, callBackContext)) {
                    CallBackResult rst = new CallBackResult();
                    rst.addData("errorCode", "execute_error");
                    rst.addData("url", callMethod.pageUrl);
                    if (mHost.equals(JsApiPlugin.HOST_FLUTTER)) {
                        rst.addData("method", callMethod.method);
                        rst.addData("params", callMethod.params.toJSONString());
                    }
                    callBackContext.error(rst, true);
                }
                break;
            case NO_PERMISSION: {
                // Same error shape as execute_error; only the errorCode differs.
                CallBackResult rst = new CallBackResult();
                rst.addData("errorCode", "no_permission");
                rst.addData("url", callMethod.pageUrl);
                if (mHost.equals(JsApiPlugin.HOST_FLUTTER)) {
                    rst.addData("method", callMethod.method);
                    rst.addData("params", callMethod.params.toJSONString());
                }
                callBackContext.error(rst, true);
                break;
            }
            case NO_METHOD: {
                CallBackResult rst = new CallBackResult();
                rst.addData("errorCode", "no_method");
                rst.addData("url", callMethod.pageUrl);
                if (mHost.equals(JsApiPlugin.HOST_FLUTTER)) {
                    rst.addData("method", callMethod.method);
                    rst.addData("params", callMethod.params.toJSONString());
                }
                callBackContext.error(rst, true);
                break;
            }
        }
    }

    /**
     * Uses the shared bridge logger. call passes its own per-call logger instead, and that logger
     * becomes the plugin's logger if the lookup creates the plugin.
     */
    @Override
    public JsApiPlugin getEntry(String name) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (JsApiPlugin) $surgeonFlag.surgeon$dispatch("8", new Object[]{this, name});
        }
        return getEntry(JsBridgeLogger.getLogger(), name);
    }

    protected JsApiPlugin getEntry(AppLogger logger, String name) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (JsApiPlugin) $surgeonFlag.surgeon$dispatch("9", new Object[]{this, logger, name});
        }
        JsApiPlugin plugin = null;
        String className = PluginManager.getInstance().getPluginClassName(name);
        if (className != null) {
            // Method names that map to the same class share one cached instance.
            if (mPluginsObjList.containsKey(className)) {// from mPluginsObjList
                plugin = mPluginsObjList.get(className);
            } else { // instantiate new
                Object pluginObj = PluginManager.getInstance().get(name);
                if (pluginObj instanceof JsApiPlugin) {
                    plugin = (JsApiPlugin) pluginObj;
                    // The plugin keeps the logger of the call that first created it, since later
                    // lookups return the cached instance without initializing it again.
                    plugin.initialize(mWebview.getContext(), mWebview, mHost, logger);
                    mPluginsObjList.put(className, plugin);
                } else {
                    logger.e("getEntry", StringPair.concatPair("插件类型错误：", name));
                }
            }
        } else {
            // Both error branches return null, which call reports as no_method.
            logger.e("getEntry", StringPair.concatPair("找不到插件类：", name));
        }
        return plugin;
    }

    /**
     * Holds per-call state captured by the posted runnables and the callback wrappers. It is an
     * inner class, so each instance also holds the bridge that created it.
     */
    class JsCallMethodContext {
        long startTime;
        AppLogger logger;
        String pageUrl;
        String method;
        JSONObject params;
        JsCallback succeedCallBack;
        JsCallback failedCallBack;
        JsApiPlugin pluginInstance;
        Bridge bridge;
    }

}
