/*
 * Base class for JavaScript bridge plugins. A bridge calls initialize once to hand over the
 * context, web view, host type and logger, then routes each method call through executeSafe to the
 * subclass's execute. The lifecycle and web hooks default to no-ops or null, so a subclass
 * overrides only what it needs. onPause and onDestroy clear isAlive, and onResume sets it again.
 * Every method first asks InstrumentAPI whether its key is supported, and if so hands the whole
 * call to the ISurgeon dispatcher instead of running its body.
 */
package mivevan.android.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;

import mivevan.android.logger.AppLogger;
import mivevan.android.unicorn.interfaces.IWebView;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class JsApiPlugin {
    private static transient ISurgeon $surgeonFlag;

    /**
     * These are compared against the host string given to initialize; the bridge adds method and
     * params to its error results only when the host is HOST_FLUTTER.
     */
    protected static final String HOST_WEBVIEW = "webview";
    protected static final String HOST_FLUTTER = "flutter";

    public IWebView mWebView;
    protected String mHost;
    protected AppLogger mLogger;
    protected Context mContext;
    /**
     * Starts true. onPause and onDestroy clear it and onResume sets it again, and subclasses can
     * read it.
     */
    protected boolean isAlive = true;

    /**
     * Returns false both when execute returns false and when it throws. When it throws, the
     * exception is logged and its stack trace is written into the caller's own params object under
     * errorStackTrace, so any error result built from that same object carries it. initialize must
     * have run first, because the catch block uses mLogger.
     */
    public boolean executeSafe(String method, JSONObject params, JsCallBackContext callBackContext) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, method, params, callBackContext});
        }
        try {
            Params p = new Params(params);
            return execute(method, p, callBackContext);
        } catch (Exception e) {
            mLogger.logException("executeSafe", e.getMessage(), e);
            try {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                pw.close();
                // The inner catch swallows failures here, such as params being null, so the method
                // still returns false.
                params.put("errorStackTrace", sw.toString());
            } catch (Exception e1) {
                // ignored
            }

            return false;
        }
    }

    /**
     * Returning true means the plugin handled the method; returning false makes the bridge report
     * execute_error to the page.
     */
    protected abstract boolean execute(String method, JSONObject params, JsCallBackContext callBackContext);

    public void initialize(Context context, IWebView webview, String host, AppLogger logger) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context, webview, host, logger});
            return;
        }
        mContext = context;
        mWebView = webview;
        mHost = host;
        mLogger = logger;
    }

    protected boolean isOnMainThread() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        // Compares threads, so this is true only on the main thread itself.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, requestCode, resultCode, data});
            return;
        }
    }

    public void onDestroy() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        isAlive = false;
    }

    public void onPause() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        isAlive = false;
    }

    public void onGotoDataReset(Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, bundle});
            return;
        }
    }

    public void onResume() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        isAlive = true;
    }

    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, x, y, oldX, oldY});
            return;
        }
    }

    /**
     * Null means not handled; the bridge returns the first non-null response it gets from its
     * cached plugins.
     */
    public WebResourceResponse shouldInterceptRequest(IWebView view, WebResourceRequest request) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (WebResourceResponse) $surgeonFlag.surgeon$dispatch("10", new Object[]{this, view, request});
        }
        return null;
    }

}
