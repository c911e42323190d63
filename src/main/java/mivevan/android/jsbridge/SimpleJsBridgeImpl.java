/*
 * Each call looks up the plugin for the method, sets it up, then runs it on the caller's thread or
 * posts it to the main thread. Failures reach the page's failure callback as an errorCode and
 * errorMsg pair.
 */
package mivevan.android.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.logger.AppLogger;

/**
 * Runs bridge plugins for page-less callers. Each call gets a new plugin set up with the
 * application context and no web view; a plugin that must run on the main thread is posted there.
 */
@AutoService(SimpleJsBridge.class)
public class SimpleJsBridgeImpl implements SimpleJsBridge {

    /**
     * Passed to each plugin as its host, in place of a page host.
     */
    private static final String HOST = "worker";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    @Override
    public void setup(Context context) {
        // Keeping the application context stops the bridge from holding an activity; the given
        // context is used only when it has none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void call(final String method, JSONObject params, JsCallback succeedCallBack, JsCallback failedCallBack) {
        // setup must come before any call.
        if (context == null) {
            throw new IllegalStateException("setup() was not called");
        }
        // Plugins always get a parameter object, empty when the caller passed null.
        final JSONObject callParams = params == null ? new JSONObject() : params;
        final JsCallBackContext callBackContext = new JsCallBackContext(null, method, callParams, succeedCallBack, failedCallBack);
        final AppLogger logger = JsBridgeLogger.getLogger();
        final JsApiPlugin plugin = PluginManager.getInstance().get(method);
        if (plugin == null) {
            logger.e("SimpleJsBridge", "no plugin for %s", method);
            // The failure callback receives {"errorCode":"no_method","errorMsg":<method>}.
            callBackContext.error("no_method", method);
            return;
        }
        // Initialized before each run, with a null web view.
        plugin.initialize(context, null, HOST, logger);
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // When executeSafe returns false the failure callback gets execute_error with the
                // method name.
                if (!plugin.executeSafe(method, callParams, callBackContext)) {
                    callBackContext.error("execute_error", method);
                }
            }
        };
        JsApiMetaData meta = plugin.getClass().getAnnotation(JsApiMetaData.class);
        // Posting happens only off the main thread; on the main thread the plugin runs inline, so
        // callbacks may fire before call returns.
        if (meta != null && meta.runOnMainThread() && Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(run);
        } else {
            run.run();
        }
    }
}
