/*
 * Exposes WindVane JS-bridge plugins to a MUS instance as the "windvane" module. On first use,
 * call and call2 build one MUSWindVaneWebView adapter and one WVPluginEntryManager. Both methods
 * parse a JSON request and dispatch it through WVJsBridge.exCallMethod with MUSWindVaneCallback
 * wrappers. A nested listener is registered with WVEventService in the constructor and removed in
 * onDestroy. It relays WindVane event 3013 into the instance as an instance message and, depending
 * on config, as a global event.
 */
package com.taobao.android.weex_ability.windvane;

import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallMethodContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginEntryManager;
import android.taobao.windvane.service.WVEventContext;
import android.taobao.windvane.service.WVEventListener;
import android.taobao.windvane.service.WVEventResult;
import android.taobao.windvane.service.WVEventService;
import android.text.TextUtils;

import androidx.annotation.MainThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.weex_framework.MUSDKInstance;
import com.taobao.android.weex_framework.MUSInstance;
import com.taobao.android.weex_framework.bridge.MUSCallback;
import com.taobao.android.weex_framework.module.MUSModule;
import com.taobao.android.weex_framework.ui.MUSMethod;
import com.taobao.android.weex_framework.util.MUSConfigUtil;
import com.taobao.android.weex_framework.util.MUSLog;

import app.util.SubstringHelper;

public class MUSWindVaneModule extends MUSModule {

    public static final String NAME = "windvane";
    /**
     * Config key read by the listener to decide whether 3013 events are also fired as global
     * events.
     */
    private static final String UNICORN_AB_GLOBAL_EVENT = "enable-windwane-global-event";
    /**
     * Created together with mIWVWebView on the first call or call2, then reused for every later
     * request of this module.
     */
    private WVPluginEntryManager mEntryManager = null;
    private MUSWindVaneWebView mIWVWebView = null;
    private MUSWVEventListener mEventListener = new MUSWVEventListener();

    public MUSWindVaneModule(String instanceId, MUSDKInstance musdkInstance) {
        super(instanceId, musdkInstance);
        // Stays registered for the module's whole lifetime; only onDestroy removes it.
        WVEventService.getInstance().addEventListener(mEventListener);
    }

    @MUSMethod
    public void call(String data, final MUSCallback callback){
        MUSInstance mInstance = this.getInstance();
        if(mInstance == null || mInstance.getUIContext() == null) {
            return;
        }
        if(TextUtils.isEmpty(data)){
            return;
        }
        if(mEntryManager == null) {
            mIWVWebView = new MUSWindVaneWebView(mInstance);
            mEntryManager = new WVPluginEntryManager(mInstance.getUIContext(), mIWVWebView);
        }
        // The listener relays events only while it holds an instance, so the current instance is
        // set here on every call.
        if(mEventListener != null){
            mEventListener.setMUSInstance(mInstance);
        }
        WVCallMethodContext context = new WVCallMethodContext();
        boolean isMtop = false;
        JSONObject jObj = JSON.parseObject(data);
        filterMtopRequest(jObj, callback);
        if(jObj != null){
            context.webview = mIWVWebView;
            context.objectName =  jObj.getString("class");
            context.methodName = jObj.getString("method");
            context.params = jObj.getString("data");
            isMtop = "MtopWVPlugin".equalsIgnoreCase(context.objectName) && "send".equalsIgnoreCase(context.methodName);
        }
        // One callback serves both outcomes with transObject false, so it receives the raw result
        // string whether the call succeeds or fails.
        WVJsBridge.getInstance().exCallMethod(mEntryManager, context, new MUSWindVaneCallback(callback, false, isMtop, null), new MUSWindVaneCallback(callback, false, isMtop, null));
    }

    @MUSMethod
    public void call2(String method, String param, final MUSCallback success, final MUSCallback fail){
        MUSInstance mInstance = this.getInstance();
        if(mInstance == null || mInstance.getUIContext() == null) {
            return;
        }
        if(TextUtils.isEmpty(param)){
            return;
        }
        if(mEntryManager == null) {
            mIWVWebView = new MUSWindVaneWebView(mInstance);
            mEntryManager = new WVPluginEntryManager(mInstance.getUIContext(), mIWVWebView);
        }
        if(mEventListener != null){
            mEventListener.setMUSInstance(mInstance);
        }
        WVCallMethodContext context = new WVCallMethodContext();
        JSONObject jObj = null;
        try {
            jObj = JSON.parseObject(param);
        } catch (Throwable e) {
            MUSLog.w("Invalid param", e);
            if (fail != null) {
                fail.invoke();
            }
            if(success != null){
                success.release();
            }
            return;
        }
        filterMtopRequest(jObj, success);
        if(TextUtils.isEmpty(method)){
            if (fail != null) {
                fail.invoke();
            }
            if(success != null){
                success.release();
            }
            return;
        }
        // Only the first dot splits the name: for "a.b.c", objectName is "a".
        int dot = method.indexOf(".");
        if(dot == -1){
            if (fail != null) {
                fail.invoke();
            }
            if(success != null){
                success.release();
            }
            return;
        }
        context.webview = mIWVWebView;
        context.objectName =  method.substring(0, method.indexOf("."));
        context.methodName = SubstringHelper.substringAfter(method, ".", 1);
        // Unlike call, the whole param string is passed on as the plugin's parameters.
        context.params = param;
        // The wrappers are crossed: the first invokes fail and releases success, the second
        // invokes success and releases fail, and both parse results into objects.
        WVJsBridge.getInstance().exCallMethod(mEntryManager, context, new MUSWindVaneCallback(fail, true, false, success), new MUSWindVaneCallback(success, true, false, fail));
    }

    @MainThread
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before the first call or call2 there is no entry manager, so nothing is forwarded.
        if(mEntryManager != null){
            mEntryManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Afterwards neither the listener nor the adapter holds an instance, so later 3013 events
        // and fireEvent calls are ignored.
        super.onDestroy();
        if(mEventListener != null){
            mEventListener.destroy();
            WVEventService.getInstance().removeEventListener(mEventListener);
        }
        if(mIWVWebView != null) {
            mIWVWebView.destroy();
        }
        if(mEntryManager != null) {
            mEntryManager.onDestroy();
        }
    }

    private void filterMtopRequest(JSONObject jObj, MUSCallback success) {
    }

    /**
     * Holds the instance most recently set by call or call2; destroy clears it, after which every
     * event is ignored.
     */
    static class MUSWVEventListener implements WVEventListener{

        private MUSInstance mMUSInstance;

        public void setMUSInstance(MUSInstance musInstance){
            mMUSInstance = musInstance;
        }

        public void destroy(){
            mMUSInstance = null;
        }

        @Override
        public WVEventResult onEvent(int type, WVEventContext ctx, Object... objects) {
            try {
                // 3013: global event sent from WindVane
                if(type == 3013 && objects != null && mMUSInstance != null){
                    JSONObject object = new JSONObject();
                    if(objects.length >= 3){
                        JSONObject oData = JSON.parseObject(objects[2].toString());
                        for(String k : oData.keySet()){
                            object.put(k, oData.get(k));
                        }
                    }
                    mMUSInstance.sendInstanceMessage(objects[1] == null ? "" : objects[1].toString(), object);

                    // The default is "true", so the global event fires unless the config holds
                    // some other value.
                    boolean globalEventFlag = "true".equals(MUSConfigUtil.getInstance().getConfig("weexv2_option_abconfig",UNICORN_AB_GLOBAL_EVENT,"true"));
                    if(globalEventFlag){
                        ((MUSDKInstance)mMUSInstance).fireGlobalEvent(objects[1] == null? "" : objects[1].toString(),object);
                    }
                }

            } catch (Exception e) {
                // do nothing
            }
            // Any exception, such as an unparsable payload, is swallowed, and every event returns
            // a null result.
            return null;
        }
    }
}
