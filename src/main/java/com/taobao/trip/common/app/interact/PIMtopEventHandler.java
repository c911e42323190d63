/*
 * Routes network responses back to the page that issued them. PIController stamps its requests
 * with a pi_identify_key header equal to its Activity's hashCode and registers itself under that
 * key. The interceptor installed here wraps the callback of each such request; when the request
 * finishes, the original callback runs first and then the matching listener receives the finish
 * event. Installing the interceptor and registering listeners both depend on the MTOP_ENABLE
 * config value being "1".
 */
package com.taobao.trip.common.app.interact;

import android.app.Activity;
import android.text.TextUtils;

import anet.channel.bytes.ByteArray;
import anet.channel.request.Request;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.interceptor.Callback;
import anetwork.channel.interceptor.Interceptor;
import anetwork.channel.interceptor.InterceptorManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

public class PIMtopEventHandler {
    public static final String IDENTIFY_KEY = "pi_identify_key";
    private static transient ISurgeon $surgeonFlag;
    private MtopInterceptor interceptor = null;
    /**
     * Listeners are keyed by String.valueOf(activity.hashCode()). A second registration with the
     * same key replaces the first, and entries stay until unRegisterMtopListener removes them.
     */
    private HashMap<String, PageMtopListener> listeners = new HashMap<>();

    /**
     * The interceptor is added globally only if MTOP_ENABLE is "1" when the singleton is created;
     * later config changes do not add it.
     */
    public PIMtopEventHandler() {
        this.interceptor = new MtopInterceptor();
        if (isMtopEnabled()) {
            InterceptorManager.addInterceptor(this.interceptor);
        }
    }

    /**
     * Holder defers creating the singleton, and so reading the config, until getInstance is first
     * called.
     */
    private static class Holder {
        static PIMtopEventHandler obj = new PIMtopEventHandler();
    }

    public static PIMtopEventHandler getInstance() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "1") ? (PIMtopEventHandler) iSurgeon.surgeon$dispatch("1", new Object[0]) : Holder.obj;
    }

    /**
     * Ignored unless both the activity and the listener are non-null and MTOP_ENABLE is "1" at the
     * time of the call.
     */
    public void registerMtopListener(Activity activity, PageMtopListener pageMtopListener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, activity, pageMtopListener});
        } else if (activity != null && isMtopEnabled() && pageMtopListener != null) {
            this.listeners.put(String.valueOf(activity.hashCode()), pageMtopListener);
        }
    }

    public void unRegisterMtopListener(Activity activity) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, activity});
        } else if (activity != null) {
            this.listeners.remove(String.valueOf(activity.hashCode()));
        }
    }

    public interface PageMtopListener {
        void onTargetMtopResponse(DefaultFinishEvent defaultFinishEvent);
    }

    /**
     * Passes every callback through to the wrapped one unchanged, and tolerates a null delegate.
     */
    public class MtopCallBack implements Callback {
        private static transient ISurgeon $surgeonFlag;
        private Callback delegate;

        public MtopCallBack(Callback callback) {
            this.delegate = callback;
        }

        @Override
        public void onResponseCode(int code, Map<String, List<String>> headers) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                iSurgeon.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(code), headers});
                return;
            }
            Callback callback = this.delegate;
            if (callback != null) {
                callback.onResponseCode(code, headers);
            }
        }

        @Override
        public void onDataReceiveSize(int index, int receivedSize, ByteArray data) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(index), Integer.valueOf(receivedSize), data});
                return;
            }
            Callback callback = this.delegate;
            if (callback != null) {
                callback.onDataReceiveSize(index, receivedSize, data);
            }
        }

        @Override
        public void onFinish(DefaultFinishEvent defaultFinishEvent) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "3")) {
                iSurgeon.surgeon$dispatch("3", new Object[]{this, defaultFinishEvent});
                return;
            }
            // The delegate is notified before the page listener, so the caller's own handling of
            // the response comes first.
            Callback callback = this.delegate;
            if (callback != null) {
                callback.onFinish(defaultFinishEvent);
            }
            // Route the response back to the page that tagged the request
            if (defaultFinishEvent != null && defaultFinishEvent.request != null && defaultFinishEvent.request.getHeaders() != null) {
                Map<String, String> headers = defaultFinishEvent.request.getHeaders();
                if (headers.containsKey("pi_identify_key")) {
                    PIMtopEventHandler.this.onTargetMtopResponse(headers.get("pi_identify_key"), defaultFinishEvent);
                }
            }
        }
    }

    public class MtopInterceptor implements Interceptor {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public Future intercept(Interceptor.Chain chain) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                return (Future) iSurgeon.surgeon$dispatch("1", new Object[]{this, chain});
            }
            Request request = chain.request();
            Callback callback = chain.callback();
            boolean containsIdentifyKey = containsIdentifyKey(chain.request());
            if (containsIdentifyKey) {
                callback = new MtopCallBack(chain.callback());
            }
            return chain.proceed(request, callback);
        }

        private boolean containsIdentifyKey(Request request) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                return ((Boolean) iSurgeon.surgeon$dispatch("2", new Object[]{this, request})).booleanValue();
            }
            if (request == null || request.getHeaders() == null || !request.getHeaders().containsKey("pi_identify_key")) {
                return false;
            }
            return true;
        }
    }

    /**
     * Does nothing for an empty key, or for a key with no registered listener, for example after
     * the page unregistered.
     */
    private void onTargetMtopResponse(String identifyKey, DefaultFinishEvent defaultFinishEvent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, identifyKey, defaultFinishEvent});
        } else if (!TextUtils.isEmpty(identifyKey) && this.listeners.get(identifyKey) != null) {
            this.listeners.get(identifyKey).onTargetMtopResponse(defaultFinishEvent);
        }
    }

    /**
     * A missing config value counts as disabled.
     */
    private boolean isMtopEnabled() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("5", new Object[]{this})).booleanValue();
        }
        return "1".equals(UniApi.getConfigService().getString("zenvelix_page_interact_config", "MTOP_ENABLE", null));
    }
}
