/*
 * Registers a network interceptor that watches requests whose URL contains any string from the
 * configured trigger API list, and reports their successful response bodies. For a matching
 * request, the downstream callback is wrapped so each received chunk is copied into a buffer and
 * still forwarded unchanged. On an HTTP 200 finish, the buffered body is decoded with the
 * request's content encoding on a worker thread and sent as an "api" trigger event keyed by the
 * matched string. Requests that match nothing proceed with their original callback, and nothing is
 * intercepted until init has run.
 */
package com.zenvelix.android.performance.trigger;

import android.util.Log;

import anet.channel.bytes.ByteArray;
import anet.channel.request.Request;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.interceptor.Callback;
import anetwork.channel.interceptor.Interceptor;
import anetwork.channel.interceptor.InterceptorManager;

import com.zenvelix.android.performance.util.ThreadUtil;
import com.zenvelix.android.performancev2.PerformanceKit;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

public class MtopInterceptor implements Interceptor {


    public static void init() {
        InterceptorManager.addInterceptor(new MtopInterceptor());
    }
    @Override
    public Future intercept(Chain chain) {
        Request request = chain.request();
        Callback callback = null;
        Request req = chain.request();
        List<String> tts = PerformanceKit.getInstance().getTriggerApi();
        // The first list entry found in the URL wins, so list order matters: with entries "a.b"
        // then "a.b.c", a URL containing both reports under "a.b".
        for (String s:tts){
            if (req.getUrlString().contains(s)){
                callback = new MtopCallBack(s,req,chain.callback());
                break;
            }
        }
        // With no match, the chain's own callback is used, so unmatched requests behave exactly as
        // without this interceptor.
        if (callback ==null)
        callback = chain.callback();
        return chain.proceed(request,callback);
    }

    public class MtopCallBack implements Callback {
        private String apiName;
        private Callback nextCallback;
        Request request;

        /**
         * Holds every chunk of one response until finish; one buffer exists per wrapped request
         * and grows with the response size.
         */
        private ByteArrayOutputStream responseBuffer = new ByteArrayOutputStream();

        public MtopCallBack(String apiName, Request request, Callback chainCallback ) {
            this.apiName = apiName;
            this.nextCallback = chainCallback;
            this.request = request;
        }

        @Override
        public void onDataReceiveSize(final int i, final int j, ByteArray byteArray) {
            // Only getDataLength bytes are copied because the backing array can be longer than the
            // valid data; the copy happens before the chunk is passed on.
            responseBuffer.write(byteArray.getBuffer(), 0, byteArray.getDataLength());
            if (nextCallback != null) {
                nextCallback.onDataReceiveSize(i, j, byteArray);
            }
        }

        @Override
        public void onFinish(DefaultFinishEvent defaultFinishEvent) {
            // The downstream callback is notified first, and reporting is then queued on a worker
            // thread, so the caller's finish handling is not delayed by decoding.
            if (nextCallback != null) {
                nextCallback.onFinish(defaultFinishEvent);
            }
            // A null event or any code other than 200 reports nothing, and the buffered bytes are
            // simply dropped with this callback.
            if (defaultFinishEvent != null && defaultFinishEvent.getHttpCode() == 200) {
                ThreadUtil.runOnWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PerformanceKit.getInstance()==null){
                            return;
                        }
                        try {
                            // A failure while decoding or reporting, such as an unsupported
                            // encoding name, is caught and logged so the worker thread is
                            // unaffected.
                            String body = responseBuffer.toString(request.getContentEncoding());
                            HashMap<String, Object> train = new HashMap<>();
                            train.put("data", body);
                            PerformanceKit.getInstance().onTriggerEvent("api", apiName, train);
                        } catch (Exception e) {
                            Log.e("MtopInterceptor", "pare data error", e);
                        }
                    }
                });
            }
        }

        @Override
        public void onResponseCode(int httpCode, Map<String, List<String>> headers) {
            if (nextCallback != null) {
                nextCallback.onResponseCode(httpCode, headers);
            }
        }
    }
}
