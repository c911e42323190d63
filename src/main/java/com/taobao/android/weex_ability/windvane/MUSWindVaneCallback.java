/*
 * Bridges WindVane JS API outcomes back to a MUSCallback. Each outcome method hands the result
 * string to callback, either unchanged or parsed with fastjson when transObject is set. It then
 * releases other, the callback for the opposite outcome, and logs the string.
 * MUSWindVaneModule.call2 builds two of these with the callbacks crossed, so whichever outcome
 * fires also releases its counterpart.
 */
package com.taobao.android.weex_ability.windvane;

import android.taobao.windvane.jsbridge.IExtJsApiSuccessCallBack;
import android.taobao.windvane.jsbridge.IJsApiFailedCallBack;
import android.taobao.windvane.jsbridge.IJsApiSucceedCallBack;

import com.alibaba.fastjson.JSON;
import com.taobao.android.weex_framework.bridge.MUSCallback;
import com.taobao.android.weex_framework.util.MUSLog;

import app.util.StringPair;

public class MUSWindVaneCallback implements IJsApiSucceedCallBack, IJsApiFailedCallBack, IExtJsApiSuccessCallBack {

    private MUSCallback callback;
    private boolean transObject;
    /**
     * Callback for the opposite outcome; this class never invokes it, only releases it after its
     * own callback runs, and it may be null.
     */
    private final MUSCallback other;
    private boolean isMtop;

    MUSWindVaneCallback(MUSCallback callback, boolean transObject,boolean isMtop, MUSCallback other) {
        this.callback = callback;
        this.transObject = transObject;
        this.isMtop = isMtop;
        this.other = other;
    }

    @Override
    public void fail(String s) {
        // If parsing throws, the exception is caught before invoke or release, so neither callback
        // is touched and only the log line runs.
        if (this.transObject) {
            try {
                Object object = JSON.parse(s);
                if (callback != null) {
                    callback.invoke(object);
                }
                if (other != null) {
                    other.release();
                }
            } catch (Exception e) {
            }
        } else {
            if (callback != null) {
                callback.invoke(s);
            }
            if (other != null) {
                other.release();
            }
        }
        MUSLog.d("MUSWindVaneModule", StringPair.concatPair("call fail s:", s));
    }

    @Override
    public void succeed(String s) {
        if (this.transObject) {
            try {
                Object object = JSON.parse(s);
                if (callback != null) {
                    callback.invoke(object);
                }
                if (other != null) {
                    other.release();
                }
            } catch (Exception e) {
            }
        } else {
            if (callback != null) {
                callback.invoke(s);
            }
            if (other != null) {
                other.release();
            }
        }
        MUSLog.d("MUSWindVaneModule", StringPair.concatPair("call succeed s:", s));
    }

    @Override
    public void successAndKeepAlive(String s) {
        // Same as succeed except that it calls invokeAndKeepAlive instead of invoke; other is
        // still released, and transObject parsing works the same way.
        if (this.transObject) {
            try {
                Object object = JSON.parse(s);
                if (callback != null) {
                    callback.invokeAndKeepAlive(object);
                }
                if (other != null) {
                    other.release();
                }
            } catch (Exception e) {
            }
        } else {
            if (callback != null) {
                callback.invokeAndKeepAlive(s);
            }
            if (other != null) {
                other.release();
            }
        }
        MUSLog.d("MUSWindVaneModule", StringPair.concatPair("call succeed s:", s));
    }
}
