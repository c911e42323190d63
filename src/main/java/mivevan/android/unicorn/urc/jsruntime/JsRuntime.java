/*
 * Hosts a single JavaScript context that runs a worker script and links it to the native bridge in
 * both directions. init reads the script URL from config and injects base scripts that define
 * window, window.methodChannel and console. It then runs the script from the CDN cache or after
 * downloading it, marks the runtime ready and calls window.appLaunch. Script calls reach call() as
 * bridge URLs and go on to SimpleJsBridge, and results come back through window callback
 * functions. Login, logout and page events are forwarded as window functions once ready is set.
 */
package mivevan.android.unicorn.urc.jsruntime;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.jscontext.TripJSIContext;

import mivevan.android.common.utils.FileUtil;
import mivevan.android.common.utils.StringUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.getit.GetIt;
import mivevan.android.jsbridge.JsCallback;
import mivevan.android.jsbridge.SimpleJsBridge;
import mivevan.android.logger.AppLogger;
import mivevan.android.tracker.page.TrackUrlParams;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.urc.CacheObject;
import mivevan.android.unicorn.urc.DownloadManager;
import mivevan.android.unicorn.urc.ResourceManager;
import mivevan.android.unicorn.urc.URCLogger;
import mivevan.android.unicorn.urc.util.UrlKey;

import java.util.ArrayList;
import java.util.List;

import java9.util.function.Consumer;

/**
 * JsRuntime
 */
public class JsRuntime implements MethodChannel {

    /**
     * Set up in init; call() uses it without a null check, so init must have run first.
     */
    private SimpleJsBridge jsBridge;
    private AppLogger logger = URCLogger.getLogger();

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance, and class
     * initialisation makes that creation thread-safe.
     */
    private static class Holder {
        private static final JsRuntime instance = new JsRuntime();
    }

    private TripJSIContext jsContext;
    /**
     * Volatile because the download callback may set it on a pool thread while lifecycle methods
     * read it on others; callJsFunction does nothing until it is true.
     */
    private volatile boolean ready = false;

    public static JsRuntime getInstance(){
        return Holder.instance;
    }

    private JsRuntime() { }

    @Override
    public void call(String url) {
        logger.d("JsRuntime", url);

        // The URL has the form built by the injected pushBack: the host is the action name, and
        // the params query parameter holds the encoded JSON arguments, with functions already
        // replaced by window callback names.
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // Null when the params parameter is absent; the callbacks then find no callback name and
        // stay silent.
        JSONObject params = JSON.parseObject(uri.getQueryParameter("params"));
        jsBridge.call(host, params, new JsCallback() {
            @Override
            public void onResult(String result) {
                String successCallback = null;
                if ( params != null ) {
                    // Keys are tried in this order. The script-side call() sets both
                    // successCallback and callbackCommand, each renamed to a window name such as
                    // share_suc_1 and share_cmd_2 for action share, so successCallback is the one
                    // used.
                    if ( params.containsKey("successCallback") ){
                        successCallback = params.getString("successCallback");
                    } else if ( params.containsKey("success_callback") ){
                        successCallback = params.getString("success_callback");
                    } else if ( params.containsKey("callbackCommand") ){
                        successCallback = params.getString("callbackCommand");
                    } else if ( params.containsKey("callback_command") ){
                        successCallback = params.getString("callback_command");
                    }
                }

                // The result string goes through callJsFunction, which inserts it raw if it looks
                // like an object, array or quoted string, and JSON-quotes it otherwise.
                if ( ! TextUtils.isEmpty(successCallback) ) {
                    callJsFunction("window." + successCallback, result);
                }
            }
        }, new JsCallback() {
            @Override
            public void onResult(String result) {
                String failCallback = null;
                if ( params != null ){
                    if ( params.containsKey("failCallback") ) {
                        failCallback = params.getString("failCallback");
                    } else if ( params.containsKey("fail_callback") ) {
                        failCallback = params.getString("fail_callback");
                    }
                }

                if ( ! TextUtils.isEmpty(failCallback) ) {
                    callJsFunction("window." + failCallback, result);
                }
            }
        });
    }

    /**
     * 初始化 js 引擎
     */
    public void init() {
        // Once the worker script has run, later calls return here.
        if ( ready ) {
            return ;
        }
        String configKey = "worker_js";
        String configGroup = "urc-config";
        String executor = UniApi.getConfig().getString(configGroup, configKey, "");
        // With no configured script URL nothing is created and ready stays false, so every event
        // method does nothing.
        if ( !TextUtils.isEmpty(executor) ) {
            if ( jsBridge == null ) {
                jsBridge = GetIt.get(SimpleJsBridge.class);
                jsBridge.setup(StaticContext.context());
            }
            if ( jsContext == null ) {
                jsContext = TripJSIContext.create(StaticContext.context(), new JsRuntimeMonitorTracker());
            }
            if ( jsContext != null ){
                // Exposes this object to script as the global methodChannel through the
                // MethodChannel interface; the injected pushBack calls its call(String) with a
                // bridge URL.
                jsContext.set("methodChannel", MethodChannel.class, this, new JsRuntimeMonitorTracker(), new JsRuntimeMonitorTracker());

                // 注入 window、methodChannel 桥接与 console 的基础脚本
                List<String> initScripts = new ArrayList<>();
                // window is a plain object, not the real global, so the window.methodChannel
                // defined next does not hide the native global methodChannel that pushBack calls.
                // Callbacks and event handlers live as properties of this object.
                initScripts.add("globalObject={};var window=globalObject;");
                // Script calls call(action, params, success, fail). Functions in params, including
                // those inside arrays, are stored on window under generated names and replaced by
                // those names before the params are JSON-encoded into the bridge URL. Any click
                // handler key switches to e_handler_ names.
                initScripts.add("var counterValue,generateUniqueId=(counterValue=0,function(){return counterValue+=1}),callbackTypes={successCallback:'suc_',callbackCommand:'cmd_',failCallback:'fail_'};function generateCallbackName(action,type,callbackFn,isErrorHandler){var wrappedCallback,globalCallbackName,uniqueId=(isErrorHandler?'e_handler_':action+'_'+(callbackTypes[type]||'callback_'))+generateUniqueId();window[uniqueId]=wrappedCallback=callbackFn,globalCallbackName=uniqueId;return function(){wrappedCallback.apply(null,arguments);if(!isErrorHandler)delete window[globalCallbackName]},uniqueId}window.methodChannel={version:'3.0.12',invokeMethod:function(action,params,successCallback,errorCallback){this.call(action,params,successCallback,errorCallback)},call:function(action,params,successCallback,errorCallback){if('function'==typeof params){errorCallback=successCallback,successCallback=params,params={}}params=params||{};if(successCallback){params.successCallback=successCallback;params.callbackCommand=params.callbackCommand||successCallback}if(errorCallback){params.failCallback=errorCallback}if(params.clickHandler||params.click_handler||params.click_callback||params.clickCallback){return this.pushBack(action,params,true),this}return this.pushBack(action,params),this},pushBack:function(action,params,useErrorHandler){params=params||{};for(var key in params){if(params.hasOwnProperty(key)){if('function'==typeof params[key]){params[key]=generateCallbackName(action,key,params[key],useErrorHandler)}if(params[key]&&'object'==typeof params[key]&&params[key].hasOwnProperty('length')){for(var i=0,length=params[key].length;i<length;i++){if('function'==typeof params[key][i]){params[key][i]=generateCallbackName(action,i,params[key][i])}}}}}methodChannel.call('bridge://'+action+'?params='+encodeURIComponent(JSON.stringify(params)))}};");
                // console.log becomes a bridge call to the tlog action carrying the message.
                initScripts.add("var console={log:function(message){window.methodChannel.call('tlog',{'message':message})}};");

                jsContext.evaluate(TextUtils.join("\n", initScripts), new JsRuntimeMonitorTracker());
            }

            // A cached copy of the script runs straight away; otherwise it is downloaded, cached
            // and run on the download thread.
            CacheObject cacheObject = ResourceManager.getInstance().getCDNCache(executor);
            if ( cacheObject != null ){
                String script = FileUtil.readFile(cacheObject.file.getAbsolutePath());
                if ( jsContext != null ) {
                    jsContext.evaluate(script, new JsRuntimeMonitorTracker());
                    // ready is set before appLaunch because callJsFunction ignores calls until
                    // then.
                    ready = true;

                    callJsFunction("window.appLaunch", "{}");
                } else {
                    logger.e("JsRuntime", "mTripJSIContext == null");
                }
            } else {
                // The UrlKey key lets DownloadManager treat repeated requests for the same script
                // as one task; no SSR headers are sent.
                DownloadManager.DownloadRequest downloadRequest = new DownloadManager.DownloadRequest(executor, UrlKey.generateKey(executor, true), false);

                DownloadManager downloadManager = DownloadManager.getInstance();
                downloadManager.downloadFile(downloadRequest).thenAccept(new Consumer<DownloadManager.DownloadResponse>() {
                    @Override
                    public void accept(DownloadManager.DownloadResponse downloadResponse) {
                        // Stores the body and the headers, the latter as JSON bytes, so the next
                        // init can take the cache path.
                        ResourceManager.getInstance().saveCDNCache(executor, downloadResponse.data, JSON.toJSONString(downloadResponse.headers).getBytes());
                        if ( jsContext != null ) {
                            String script = new String(downloadResponse.data);
                            jsContext.evaluate(script, new JsRuntimeMonitorTracker());
                            ready = true;

                            callJsFunction("window.appLaunch", "{}");
                        }
                    }
                });
            }
        }
    }

    private void callJsFunction(String function, String params){
        // Nothing runs before ready is set or with an empty name. The typeof guard in the script
        // built below turns a call to an undefined window function into a no-op, and "{}" is
        // inserted raw, giving window.appLaunch({}).
        if ( ready && !TextUtils.isEmpty(function)) {
            // 非对象、数组或已带引号的参数按字符串传入
            String script = String.format("typeof %s == 'function' && %s(%s)", function, function, StringUtils.matches(params, "^[\\{\\[\\'\\\"]([\\S\\s]*)[\\}\\]\\'\\\"]$") ? params : JSON.toJSONString(params));
            jsContext.evaluate(script, new JsRuntimeMonitorTracker());
            logger.d("JsRuntime", script);
        }
    }

    public void onLogin(){
        // An empty string does not match the raw-parameter pattern, so it is JSON-quoted and the
        // script runs window.userLoggedIn("").
        callJsFunction("window.userLoggedIn", "");
    }
    public void onLogout(){
        callJsFunction("window.userLoggedOut", "");
    }
    public void onPageWillEnter(String pageUrl) {
        // Checked here as well, so no JSON is built when no script is running.
        if ( ready ) {
            JSONObject object = new JSONObject();
            object.put("url", pageUrl);
            callJsFunction("window.pageWillEnter", object.toJSONString());
        }
    }
    public void onPageEnter(TrackUrlParams params) {
        if ( ready ) {
            JSONObject object = new JSONObject();
            // The payload carries the page's spm and URL, both taken from its TrackUrlParams.
            object.put("spm", params.getPageSpmCnt());
            object.put("url", params.getPageUrl());
            callJsFunction("window.pageEnter", object.toJSONString());
        }
    }
    public void onPageLeave(TrackUrlParams params) {
        if ( ready ) {
            // Same payload shape as pageEnter, sent to window.pageLeave.
            JSONObject object = new JSONObject();
            object.put("spm", params.getPageSpmCnt());
            object.put("url", params.getPageUrl());
            callJsFunction("window.pageLeave", object.toJSONString());
        }
    }

}
