/*
 * Wraps one JavaScript context from a single shared JSI engine so Java can evaluate scripts, call
 * global JS functions and expose Java callbacks to scripts. create builds the engine lazily
 * through createEngine. createEngine loads the native libraries on a dedicated handler thread and
 * blocks the caller for up to three seconds. Every instance then shares that static engine. Each
 * operation that reaches the context first opens an EngineScope on the engine and calls b on it in
 * a finally block. Values cross the boundary through JSValueUtils, and registerMainBridge stores a
 * global Bridge object built with a MainJSCallBackImpl.
 */
package com.zenvelix.android.performance.js;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.taobao.windvane.extra.core.WVCore;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.jsi.standard.JSContext;
import com.alibaba.jsi.standard.JSEngine;
import com.alibaba.jsi.standard.js.Arguments;
import com.alibaba.jsi.standard.js.EngineScope;
import com.alibaba.jsi.standard.js.JSCallback;
import com.alibaba.jsi.standard.js.JSFunction;
import com.alibaba.jsi.standard.js.JSObject;
import com.alibaba.jsi.standard.js.JSValue;
import com.alibaba.jsi.standard.js.JSVoid;
import com.alibaba.jsi.standard.js.Template;
import com.zenvelix.android.performancev2.protocol.IJSCallBack;
import com.zenvelix.android.performancev2.protocol.IJSContext;
import com.zenvelix.android.performancev2.protocol.IJSFunction;

import mivevan.android.uniapi.UniApi;

import java.lang.ref.WeakReference;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.util.BackgroundThreads;

public class JSIContext implements IJSContext {

    /**
     * Only passed in through the constructor; nothing in this class reads it afterwards.
     */
    public Context mContext;
    /**
     * The per-instance context made by create; evaluate, call and both register methods check it
     * for null and return early instead of throwing.
     */
    JSContext mJsContext;
    /**
     * Holds the last evaluation result and is overwritten by both evaluate overloads under the
     * instance lock, so it only reflects the most recent call.
     */
    JSValue mEvaluateRes;
    /**
     * Shared by every instance; volatile so that a create on one thread sees the engine assigned
     * on the handler thread.
     */
    private static volatile JSEngine engine;
    /**
     * Runs engine creation on the JSISample background thread; created on the first createEngine
     * and reused after that.
     */
    private static Handler handler;
    /**
     * Set while a creation is pending so a second createEngine returns at once instead of posting
     * another load; every path on the handler thread and the interrupted wait reset it.
     */
    private static boolean engineInitializing;

    /**
     * Package-private; callers get instances through create, which only builds one when the engine
     * and context are both non-null.
     */
    JSIContext(Context context, JSContext jsContext) {
        mContext = context;
        mJsContext = jsContext;
    }

    /**
     * 获取JS Context
     */
    public static JSIContext create(Context context) {
        // A null engine after createEngine means loading failed, timed out, or another caller's
        // load is still pending, and create returns null.
        if (engine == null) {
            createEngine(context);
        }
        if (engine == null) {
            return null;
        }
        // The name joins the current milliseconds with a random number in 0..999, e.g.
        // jsi_context_<millis>_417, so contexts made in the same millisecond still get differing
        // names.
        Random random = new Random();
        JSContext jsContext = engine.createContext("jsi_context_" + System.currentTimeMillis() + "_" + random.nextInt(1000));
        if (jsContext == null) {
            return null;
        }

        return new JSIContext(context, jsContext);
    }

    /**
     * Blocks the calling thread until the handler thread has created the engine or 3000 ms pass,
     * whichever comes first; after a timeout the load keeps running, and a later create may find
     * the engine set.
     */
    public static void createEngine(Context context) {
        if (engine == null) {
            // 正在初始化不在出发二次初始化
            if (engineInitializing) {
                return;
            }
            engineInitializing = true;
            createHandlerThread();
            // 同步等待3s
            CountDownLatch latch = new CountDownLatch(1);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bundle bundle = new Bundle();
                        String v8SoPath = WVCore.getInstance().getV8SoPath();
                        // Loading needs the WebView core's V8 library path, and the JSI library
                        // path is derived from it, e.g. /lib/libwebviewuc.so gives /lib/libjsi.so.
                        if (!TextUtils.isEmpty(v8SoPath) && v8SoPath.contains("libwebviewuc.so")) {
                            bundle.putString("jsiSoPath", v8SoPath.replace("libwebviewuc.so", "libjsi.so"));
                            bundle.putString("jsEngineSoPath", v8SoPath);
                            JSEngine.loadSo(context, bundle);
                            bundle = new Bundle();
                            bundle.putString("name", "JsiContext");
                            bundle.putString("version", "1.0");
                            engine = JSEngine.createInstance(context, bundle);
                            // The latch is counted down only on success, so on the other paths the
                            // waiting caller stays blocked until the 3000 ms timeout.
                            engineInitializing = false;
                            latch.countDown();
                        } else {
                            engineInitializing = false;
                        }
                    } catch (Throwable t) {
                        engineInitializing = false;
                        UniApi.c().e("JSIContext", "createJsiEngineException:" + t.getMessage());
                    }
                }
            });
            try {
                // The boolean result of await is ignored; callers check engine instead.
                latch.await(3000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                engineInitializing = false;
                UniApi.c().e("JSIContext", "createJsiEngineException time out");
            }

        }
    }

    /**
     * Creates the thread and handler only once; later calls reuse the existing handler.
     */
    private static void createHandlerThread() {
        if (handler == null) {
            HandlerThread handlerThread = BackgroundThreads.startHandlerThread("JSISample");
            handler = new Handler(handlerThread.getLooper());
        }
    }

    @Override
    public Object evaluate(String js) {
        // Shares the instance lock with the two-argument overload and close, so evaluating and
        // closing never overlap on one instance.
        synchronized (this) {
            if (mJsContext == null) {
                mEvaluateRes = null;
                return mEvaluateRes;
            }
            EngineScope scope = new EngineScope(engine);
            try {
                // Passes the fixed name aa.js where the other overload passes the caller's name;
                // any Throwable leaves a null result.
                mEvaluateRes = mJsContext.c(js, "aa.js");
            } catch (Throwable t) {
                mEvaluateRes = null;
                t.printStackTrace();
            } finally {
                scope.b();
            }
            return mEvaluateRes;
        }
    }

    /**
     * Same flow as evaluate(String), but with a script name supplied by the caller.
     */
    public synchronized Object evaluate(String js, String name) {
        if (mJsContext == null) {
            mEvaluateRes = null;
            return mEvaluateRes;
        }
        EngineScope scope = new EngineScope(engine);
        try {
            mEvaluateRes = mJsContext.c(js, name);
        } catch (Throwable t) {
            mEvaluateRes = null;
            t.printStackTrace();
        } finally {
            scope.b();
        }
        return mEvaluateRes;

    }

    @Override
    public synchronized void close() {
        // Synchronized like both evaluate overloads, so the context is not closed while an
        // evaluation runs on it; any Throwable is printed and swallowed.
        EngineScope scope = new EngineScope(engine);
        try {
            mJsContext.b();
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            scope.b();
        }
    }

    @Override
    public Object call(String func, Object[] args) {
        // Returns null at once, without opening a scope, when there is no context or r reports
        // true.
        if (mJsContext == null || mJsContext.r())
            return null;
        EngineScope scope = new EngineScope(engine);
        Object javaValue = null;
        try {
            // Starts from an empty array, so null or empty args still call the function with no
            // arguments.
            JSValue[] params = new JSValue[0];
            if (args != null && args.length > 0) {
                params = new JSValue[args.length];
                for (int i = 0; i < args.length; i++) {
                    params[i] = JSValueUtils.toJSValue(mJsContext, args[i]);
                }
            }

            JSObject globalObj = this.mJsContext.p();
            JSValue value = globalObj.l(this.mJsContext, func);
            // If the global name is missing or not a function, nothing is called and null is
            // returned.
            if (value instanceof JSFunction) {
                JSFunction function = (JSFunction) value;
                JSValue result = function.u(this.mJsContext, value, params);

                // A null or JSVoid result stays null in Java; any other value goes through
                // toJavaValue, so a returned number comes back through toJavaString.
                if (result != null && !(result instanceof JSVoid)) {
                    javaValue = JSValueUtils.toJavaValue(this.mJsContext, result);
                }
            }
        } catch (Throwable t) {
            Log.e("JSIContext", "on call error ", t);
        } finally {
            scope.b();
        }
        return javaValue;
    }


    @Override
    public void registerMethod(String functionName, IJSFunction iJSFunction) {
        if (mJsContext == null || mJsContext.r())
            return;
        EngineScope scope = new EngineScope(engine);
        try {
            // The callback opens its own EngineScope because it runs later, outside the scope
            // opened in this method.
            JSFunction function = new JSFunction(mJsContext, new JSCallback() {
                @Override
                public JSValue onCallFunction(Arguments arguments) {
                    EngineScope scope = new EngineScope(engine);
                    JSValue param = null;
                    try {
                        Object object = null;
                        // Only the first JS argument is converted and passed to iJSFunction; extra
                        // arguments are ignored, and with no arguments it receives null.
                        if (arguments.c() > 0) {
                            object = JSValueUtils.toJavaValue(mJsContext, arguments.d(0));
                        }

                        // A null Java result becomes JSVoid via toJSValue; an exception is logged,
                        // and JS receives a new JSVoid instead.
                        Object result = iJSFunction.call(object);
                        param = JSValueUtils.toJSValue(mJsContext, result);
                        return param;
                    } catch (Throwable t) {
                        Log.e("JSIContext", "registerMethod", t);
                    } finally {
                        scope.b();
                    }
                    return new JSVoid();
                }
            }, functionName);

            //注册到全局对象，供js调用android方法
            JSObject globalObj = mJsContext.p();
            // Stored on the global object under functionName, so scripts call it by that name.
            globalObj.s(mJsContext, functionName, function);
            globalObj.delete();
            function.delete();
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            scope.b();
        }
    }

    @Override
    public void registerMainBridge(IJSCallBack callBack) {
        if (mJsContext == null || mJsContext.r())
            return;
        EngineScope scope = new EngineScope(engine);
        try {
            Template template = Template.d();
            template.c("call", 0);
            // The object built from the template carries a MainJSCallBackImpl for this context and
            // is stored globally as Bridge.
            JSObject val = template.g(mJsContext, new MainJSCallBackImpl(mJsContext, callBack));
            this.mJsContext.p().s(mJsContext, "Bridge", val);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            scope.b();
        }
    }

    /**
     * Unpacks a bridge call's positional arguments (environment string, business parameter,
     * success callback, failure callback) and forwards them to the IJSCallBack.
     */
    public static class MainJSCallBackImpl extends JSCallback {
        /**
         * Held weakly so the bridge does not keep the Java callback alive; once it is collected,
         * calls return null without reaching it.
         */
        WeakReference<IJSCallBack> mJsCallBack;
        JSContext mJsContext;

        public MainJSCallBackImpl(JSContext jsContext, IJSCallBack cb) {
            mJsCallBack = new WeakReference<>(cb);
            mJsContext = jsContext;
        }

        @Override
        public JSValue onCallFunction(Arguments arguments) {
            EngineScope scope = new EngineScope(engine);

            try {

                // 获取第一个参数
                String apienv = null;
                // Each argument is optional, and a missing position leaves its value null; e.g. a
                // call with two arguments passes null for both callbacks.
                if (arguments.c() > 0) {
                    apienv = arguments.d(0).g(mJsContext);
                }
                // 获取第二个参数，即bizParam
                Object bizParam = null;
                if (arguments.c() > 1) {
                    bizParam = JSValueUtils.toJavaValue(mJsContext, arguments.d(1));
                }

                // 获取第三个参数，即successCallback
                IJSFunction successBlock = null;
                // A third argument that is not a JS function is ignored and leaves successBlock
                // null; the fourth is handled the same way.
                if (arguments.c() > 2) {
                    JSValue tmp = arguments.d(2);
                    if (tmp instanceof JSFunction) {
                        final JSValue finalTmp = tmp;
                        successBlock = new IJSFunction() {
                            @Override
                            public Object call(Object object) {
                                EngineScope scope = new EngineScope(engine);
                                try {
                                    JSFunction function = (JSFunction) finalTmp;
                                    JSValue[] params = new JSValue[1];
                                    params[0] = JSValueUtils.toJSValue(mJsContext, object);
                                    // The JS callback receives the converted Java object as its
                                    // only argument; its return value and any Throwable are
                                    // discarded, and call always returns null.
                                    function.u(mJsContext, function, params);
                                } catch (Throwable t) {

                                } finally {
                                    scope.b();
                                }
                                return null;
                            }
                        };
                    }
                }

                // 获取第四个参数，即failCallback
                IJSFunction failBlock = null;
                if (arguments.c() > 3) {
                    JSValue tmp = arguments.d(3);
                    if (tmp instanceof JSFunction) {
                        final JSValue finalTmp = tmp;
                        failBlock = new IJSFunction() {
                            @Override
                            public Object call(Object object) {
                                EngineScope scope = new EngineScope(engine);
                                try {

                                    JSFunction function = (JSFunction) finalTmp;
                                    JSValue[] params = new JSValue[1];
                                    params[0] = JSValueUtils.toJSValue(mJsContext, object);
                                    function.u(mJsContext, function, params);
                                } catch (Throwable t) {

                                } finally {
                                    scope.b();
                                }
                                return null;
                            }
                        };
                    }
                }
                IJSCallBack callBack = mJsCallBack.get();
                if (callBack != null) {
                    // A non-null result is converted back to JS; a null result, a collected
                    // callback or an exception all give null.
                    Object object = callBack.onJsCallBack(apienv, bizParam, successBlock, failBlock);
                    if (object != null) {
                        return JSValueUtils.toJSValue(mJsContext, object);
                    }
                }
            } catch (Throwable t) {
                Log.e("JSIContext", "onCallFunction", t);
            } finally {
                scope.b();
            }

            return null;
        }
    }
}
