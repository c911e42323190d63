/*
 * Runs JavaScript in a context created from one process-wide JS engine and bridges Java interfaces
 * with script objects in both directions. The shared engine is built lazily on a dedicated
 * HandlerThread by CreateEngineTask, and ensureEngine waits up to 3 s for it. Each instance then
 * holds one context from that engine. set exposes a Java object to script: each script call is
 * routed by method name to JSCallbackImpl, which uses reflection. get returns a dynamic proxy
 * whose calls run the same-named function of a named script object. Each operation has a throwing
 * variant that wraps failures in TripJSIException with a numeric code, and a variant that reports
 * to a JSContextMonitorTracker instead.
 */
package com.zenvelix.android.jscontext;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.extra.core.WVCore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.jsi.standard.JSContext;
import com.alibaba.jsi.standard.JSEngine;
import com.alibaba.jsi.standard.js.Arguments;
import com.alibaba.jsi.standard.js.EngineScope;
import com.alibaba.jsi.standard.js.JSCallback;
import com.alibaba.jsi.standard.js.JSFunction;
import com.alibaba.jsi.standard.js.JSObject;
import com.alibaba.jsi.standard.js.JSPrimitive;
import com.alibaba.jsi.standard.js.JSString;
import com.alibaba.jsi.standard.js.JSValue;
import com.alibaba.jsi.standard.js.JSVoid;
import com.alibaba.jsi.standard.js.Template;
import com.zenvelix.android.jscontext.tracker.DefaultMonitorTracker;
import com.zenvelix.android.jscontext.tracker.JSContextMonitorTracker;
import com.taobao.trip.common.util.Utils;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.U4Engine;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.util.JsonPairBuilder;
import app.util.StringBuilderFactory2;

@Deprecated
public class TripJSIContext {
    /**
     * Default filename that evaluate and evaluateThrowsException use when the caller gives none;
     * it is also the file name recorded for those evaluations.
     */
    public static final String EMPTY_URL_PATH = "aa.js";
    /**
     * Read without the lock on the fast path of ensureEngine, hence volatile; written only inside
     * engineLock by CreateEngineTask.run, which stores null when creation fails so that a later
     * ensureEngine call starts another attempt.
     */
    @Nullable
    private static volatile JSEngine sharedEngine;
    /**
     * True from the moment a creation task is posted until that task has published its result, so
     * concurrent callers post at most one task. A caller that finds creation already running posts
     * nothing, so its own latch is never counted down; it waits the full 3 s and then reads
     * whatever sharedEngine holds.
     */
    private static boolean engineCreating;
    /**
     * Guards sharedEngine writes, engineCreating and engineHandler together, so the check-and-post
     * in ensureEngine and the publish in CreateEngineTask.run cannot interleave.
     */
    private static final Object engineLock = new Object();
    /**
     * Lazily created under engineLock and kept for the life of the process; every creation
     * attempt, including retries after a failure, is posted to the same worker thread.
     */
    @Nullable
    private static Handler engineHandler;
    /**
     * The shared engine as it was when create ran; each context call below is wrapped in an
     * EngineScope built on it.
     */
    @NonNull
    private final JSEngine engine;
    @NonNull
    private final JSContext jsContext;

    /**
     * Reached only from create, after both the engine and the context have been checked for null,
     * so both fields are always non-null.
     */
    private TripJSIContext(@NonNull JSEngine engine, @NonNull JSContext jsContext) {
        this.engine = engine;
        this.jsContext = jsContext;
    }

    /**
     * 创建JS引擎的结果，失败时携带监控字段
     */
    private static class CreateEngineResult {
        /**
         * Null for every failure; CreateEngineTask.run publishes this value directly into
         * sharedEngine.
         */
        @Nullable
        final JSEngine engine;
        @Nullable
        final Throwable throwable;
        /**
         * These four strings are passed, in this order, after the message and cause to the
         * TripJSIException that run reports; errorCode carries values such as "505", "501" or
         * "502".
         */
        final String errorMsg;
        final String callMethod;
        final String argExt;
        final String errorCode;


        /**
         * 根据入参监控字段成功
         */
        CreateEngineResult(@Nullable JSEngine engine) {
            // Fills the monitor fields with empty strings rather than null, so no field is ever
            // null.
            this.engine = engine;
            this.throwable = null;
            this.errorMsg = "";
            this.callMethod = "";
            this.argExt = "";
            this.errorCode = "";
        }

        /**
         * 根据入参 监控字段 失败
         */
        CreateEngineResult(@Nullable Throwable throwable, final String errorMsg,
                           final String callMethod, final String argExt, final String errorCode) {
            // Forces engine to null so that run() takes its reporting branch; throwable is null
            // when the failure was a false or null return rather than an exception.
            this.engine = null;
            this.throwable = throwable;
            this.errorMsg = errorMsg;
            this.callMethod = callMethod;
            this.argExt = argExt;
            this.errorCode = errorCode;
        }
    }

    /**
     * Exposes target to script as the property name on the context's global object. It returns
     * silently, binding nothing, when jsContext.r() is true. It accepts only an interface with no
     * super-interfaces that target implements. Any failure surfaces as TripJSIException with code
     * 509.
     */
    public synchronized <T> void setThrowsException(final String name, @NonNull final Class<T> type, @NonNull final T target,
                                                    @NonNull final JSContextMonitorTracker monitorTracker) throws TripJSIException {
        try {
            if (jsContext.r()) {
                return;
            }
            // These checks throw plain runtime exceptions; the outer catch converts them to code
            // 509.
            if (!type.isInterface()) {
                throw new UnsupportedOperationException("Only interfaces can be bound. Received: " + type);
            }
            if (type.getInterfaces().length > 0) {
                throw new UnsupportedOperationException(type + " must not extend other interfaces");
            }
            if (!type.isInstance(target)) {
                throw new IllegalArgumentException(target.getClass() + " is not an instance of " + type);
            }
            // Every public method name of the interface is registered on the template; the
            // callback later tells calls apart only by that name.
            Template jsTemplate = Template.d();
            Method[] methods = type.getMethods();
            for (Method method : methods) {   // PublicMethod 都作为JS方法只做名字一对一
                jsTemplate.c(method.getName(), 0);
            }

            TripJSIException toThrow = null;
            // The scope is opened before any call into the context and released in finally, so it
            // is released on success and on failure alike.
            EngineScope es = new EngineScope(engine);
            try {
                //构建JS对象
                JSObject jsObject = jsTemplate.g(jsContext, new JSCallbackImpl<T>(jsContext, type, target, monitorTracker));
                //设置给全局作用域
                JSObject mObj = jsContext.p();
                mObj.s(jsContext, name, jsObject);
            } catch (Throwable e) {
                // The exception is held here and thrown only after es.b() has run.
                toThrow = new TripJSIException(e.getMessage(), e, "JSISetObjOccurException", "set", generateJSONObject(e).toString(), "509");
            } finally {
                es.b();
            }
            if (toThrow != null) {
                throw toThrow;
            }
        } catch (Throwable e) {
            // The inner TripJSIException is rethrown as it is, so it is not wrapped a second time.
            if (e instanceof TripJSIException) {
                throw e;
            }
            TripJSIException t = new TripJSIException(e.getMessage(), e, "JSISetObjOccurException", "set", generateJSONObject(e).toString(), "509");
            throw t;
        }
    }

    /**
     * Both trackers are fresh defaults, so neither binding failures nor later call failures reach
     * a caller-supplied tracker.
     */
    @Deprecated
    public <T> void set(final String name, @NonNull final Class<T> type, @NonNull final T target) {
        set(name, type, target, new DefaultMonitorTracker(), new DefaultMonitorTracker());
    }

    /**
     * beginMonitorTracker receives a failure to bind now. endMonitorTracker is handed to the
     * callback and receives failures of later script calls into target.
     */
    public <T> void set(final String name, @NonNull final Class<T> type, @NonNull final T target,
                        @NonNull final JSContextMonitorTracker beginMonitorTracker, @NonNull final JSContextMonitorTracker endMonitorTracker) {
        try {
            setThrowsException(name, type, target, endMonitorTracker);
        } catch (TripJSIException e) {
            e.printStackTrace();
            beginMonitorTracker.jsContextFailCommit(e);
        }
    }


    /**
     * Holds the target only through a WeakReference, so binding does not keep it alive; once it is
     * collected, every call falls through to super.onCallFunction.
     */
    public static class JSCallbackImpl<T> extends JSCallback {
        private final Class<T> type;
        private final WeakReference<T> targetRef;
        private final JSContext jsContext;
        @NonNull
        private final JSContextMonitorTracker monitorTracker;

        public JSCallbackImpl(JSContext jsContext, Class<T> type, T target, @NonNull final JSContextMonitorTracker tracker) {
            this.type = type;
            this.targetRef = new WeakReference(target);
            this.jsContext = jsContext;
            this.monitorTracker = tracker;
        }

        @Override
        public JSValue onCallFunction(Arguments arguments) {
            if (Utils.isDebugable(StaticContext.c())) {
                Log.d("TripJSIContext", StringBuilderFactory2.create("onCallFunction:").append(arguments.f()).toString());
            }
            T target = targetRef.get();
            if (target != null) {
                String name = arguments.f();
                JSPrimitive result = null;
                Object o = null;
                Method method = null;
                try {
                    if (arguments.c() > 0) {
                        method = type.getMethod(name, String.class);
                    } else {
                        method = type.getMethod(name);
                    }
                    if (arguments.c() > 0) {
                        o = method.invoke(target, arguments.d(0).g(jsContext));
                        if (Utils.isDebugable(StaticContext.c())) {
                            Log.d("TripJSIContext", "onCallFunction:" + arguments.f() + ":" + arguments.d(0).g(jsContext));
                        }
                    } else {
                        o = method.invoke(target);
                        if (Utils.isDebugable(StaticContext.c())) {
                            Log.d("TripJSIContext", "onCallFunction:" + arguments.f() + ":void");
                        }
                    }
                    // A null or void return becomes JSVoid. Any other result is sent as its
                    // toString text, so a returned Integer 5 reaches script as the string "5".
                    if (o == null) {
                        result = new JSVoid();
                    } else {
                        result = new JSString(o.toString());
                        if (Utils.isDebugable(StaticContext.c())) {
                            Log.d("TripJSIContext", "onCallFunction:" + arguments.f() + ":result:" + o);
                        }
                    }
                } catch (Throwable e) {
                    if (Utils.isDebugable(StaticContext.c())) {
                        Log.d("TripJSIContext", StringBuilderFactory2.create("onCallFunction:").append(arguments.f())
                                .append(":exception:").append(e.getMessage()).toString());
                    }
                    JSONObject jsonObject = generateJSONObject(e);
                    jsonObject.put("arguments", arguments == null ? "null" : arguments.toString());
                    jsonObject.put("method", method == null ? "null" : method.toString());
                    jsonObject.put("result", result == null ? "null" : result.toString());
                    jsonObject.put("type", type.toString());
                    jsonObject.put("object", target.toString());
                    monitorTracker.jsContextFailCommit(new TripJSIException(e.getMessage(), e, "JSIOnCallFuncOccurException", "onCallFunction", jsonObject.toString(), "510"));
                }
                if (result != null) {
                    return result;
                }
            }
            // Reached when the target has been collected or no result was produced.
            return super.onCallFunction(arguments);
        }
    }

    /**
     * Any failure is printed and then thrown as code 511, after es.b() has run.
     */
    public synchronized void closeThrowsException() throws TripJSIException {
        TripJSIException toThrow = null;
        EngineScope es = new EngineScope(engine);
        try {
            jsContext.b();
        } catch (Throwable e) {
            e.printStackTrace();
            toThrow = new TripJSIException(e.getMessage(), e, "JSICloseOccurException", "close", generateJSONObject(e).toString(), "511");
        } finally {
            es.b();
        }
        if (toThrow != null) {
            throw toThrow;
        }
    }

    @Deprecated
    public void close() {
        close(new DefaultMonitorTracker());
    }

    /**
     * Failures go only to monitorTracker; the caller cannot tell from the return value whether
     * closing succeeded.
     */
    public void close(@NonNull JSContextMonitorTracker monitorTracker) {
        try {
            closeThrowsException();
        } catch (TripJSIException e) {
            e.printStackTrace();
            monitorTracker.jsContextFailCommit(e);
        }
    }


    @Nullable
    public synchronized Object evaluateThrowsException(final String script, final String filename) throws TripJSIException {

        Object result = null;
        EngineScope es = new EngineScope(engine);
        try {
            result = jsContext.c(script, filename);
        } catch (Throwable e) {
            String mFileName = TextUtils.isEmpty(filename) ? "" : filename;
            JSONObject jsonObject = generateJSONObject(e);
            jsonObject.put("file_name", mFileName);
            TripJSIException t = new TripJSIException(e.getMessage(), e, "JSIEvaluateJsOccurException", "evaluate", jsonObject.toString(), "507");
            throw t;
        } finally {
            es.b();
        }

        return result;
    }

    @Nullable
    public synchronized Object evaluateThrowsException(final String script) throws TripJSIException {
        return evaluateThrowsException(script, EMPTY_URL_PATH);
    }


    @Deprecated
    @Nullable
    public Object evaluate(final String script) {
        return evaluate(script, EMPTY_URL_PATH);
    }

    @Deprecated
    @Nullable
    public Object evaluate(final String script, final String filename) {
        return evaluate(script, filename, new DefaultMonitorTracker());
    }

    @Nullable
    public Object evaluate(final String script, @NonNull final JSContextMonitorTracker monitorTracker) {
        return evaluate(script, EMPTY_URL_PATH, monitorTracker);
    }

    @Nullable
    public Object evaluate(final String script, final String filename, @NonNull final JSContextMonitorTracker monitorTracker) {
        Object result = null;
        try {
            result = evaluateThrowsException(script, filename);
        } catch (TripJSIException e) {
            e.printStackTrace();
            monitorTracker.jsContextFailCommit(e);
        }
        return result;
    }


    @NonNull
    private synchronized <T> T createProxy(final String name, @NonNull final Class<T> type, @Nullable JSContextMonitorTracker monitorTracker) throws TripJSIException {
        try {
            if (!type.isInterface()) {
                throw new UnsupportedOperationException("Only interfaces can be proxied. Received: " + type);
            }
            if (type.getInterfaces().length > 0) {
                throw new UnsupportedOperationException(type + " must not extend other interfaces");
            }
            Map<String, Method> methodMap = new LinkedHashMap();
            for (Method method : type.getMethods()) {
                // put returns the previous mapping, so a second method with the same name is
                // detected as an overload; for example, foo() plus foo(String) is rejected.
                if (methodMap.put(method.getName(), method) != null) {
                    throw new UnsupportedOperationException(method.getName() + " is overloaded in " + type);
                }
            }
            // The handler is not synchronized on this instance; each call opens its own
            // EngineScope on the shared engine.
            T t = (T) Proxy.newProxyInstance(
                    type.getClassLoader(),
                    new Class<?>[]{type},
                    new InvocationHandler() {

                        @Override
                        public Object invoke(Object proxy, Method method, @Nullable Object[] args) throws Throwable {
                            // Object methods such as equals, hashCode and toString are invoked on
                            // the handler itself, so proxy.toString() returns the JsiProxy text
                            // built below.
                            if (method.getDeclaringClass() == Object.class) {
                                return method.invoke(this, args);
                            }
                            // invoke js method
                            Object result = null;
                            Throwable toThrow = null;
                            // Set to a label before each step and recorded as execute_index when a
                            // step throws, so the report shows how far the call got.
                            String executeIdx = "";
                            EngineScope es = new EngineScope(engine);
                            try {
                                executeIdx = "mJsContext.globalObject()";
                                JSObject globalObj = jsContext.p();
                                executeIdx = "JSValue jsValue = globalObj.get(mJsContext, " + name + ")";
                                JSValue jsValue = globalObj.l(jsContext, name);
                                // Only a name that does not resolve to a JSObject is an error. A
                                // missing property, or a property that is not a function, returns
                                // null without any report.
                                if (jsValue instanceof JSObject) { // 第一级
                                    executeIdx = "jsValue instanceof JSObject";
                                    JSObject jsObject = (JSObject) jsValue;
                                    if (jsObject.p(jsContext, method.getName())) { // 第二级
                                        executeIdx = "((JSObject) jsValue).get(mJsContext, " + method.getName() + ")";
                                        JSValue jsMethod = jsObject.l(jsContext, method.getName());
                                        if (jsMethod instanceof JSFunction) { // 第三级
                                            executeIdx = "jsMethod instanceof JSFunction";
                                            JSFunction jsFunction = (JSFunction) jsMethod;
                                            // Every Java argument is sent as a string, with null
                                            // becoming "". For example, the arguments (42, null)
                                            // become "42" and "".
                                            JSValue[] jsArgs = new JSValue[args == null ? 0 : args.length];
                                            for (int i = 0; args != null && i < args.length; i++) {
                                                String arg = args[i] == null ? "" : args[i].toString();
                                                jsArgs[i] = new JSString(arg);
                                            }
                                            executeIdx = "((JSFunction) jsMethod).call(mJsContext, " + jsValue + ", " + Arrays.toString(jsArgs) + ")";
                                            // The object found under name is passed as the
                                            // receiver, so the script function sees it as this. A
                                            // non-null return is converted with g(jsContext) and
                                            // returned as it is, so the interface's return type
                                            // must accept that value.
                                            JSValue jsValue1 = (jsFunction).u(jsContext, jsValue, jsArgs);
                                            if (jsValue1 != null) {
                                                result = jsValue1.g(jsContext);
                                            }
                                            if (Utils.isDebugable(StaticContext.c())) {
                                                // executeIdx is reused here only for the debug log
                                                // of the result; the method returns right after.
                                                executeIdx = jsValue1 != null ? jsValue1.g(jsContext) : "";
                                                Log.d("TripJSIContext", ":TripJSIContext_" + executeIdx);
                                            }
                                            return result;
                                        }
                                    }
                                } else {
                                    executeIdx = "jsValue is not instance of JSObject";
                                    throw new UnsupportedOperationException("js does not have this object: " + type);
                                }
                                return result;
                            } catch (Throwable e) {
                                JSONObject jsonObject = generateJSONObject(e);
                                jsonObject.put("execute_index", executeIdx);
                                toThrow = new TripJSIException(e.getMessage(), e, "JSIRunJsProxyInvokeOccurException", "callMethod", jsonObject.toString(), "512");
                            } finally {
                                es.b();
                            }

                            // throws exception
                            if (toThrow != null) {
                                // Without a tracker, the getThrowsException path, the failure is
                                // thrown to the proxy caller. With a tracker, it is reported and
                                // the call returns null.
                                if (monitorTracker == null) {
                                    throw toThrow;
                                } else {
                                    monitorTracker.jsContextFailCommit((TripJSIException) toThrow);
                                }
                            }

                            return result;
                        }

                        @NonNull
                        @Override
                        public String toString() {
                            return String.format("JsiProxy{name=%s, type=%s}", name, type.getName());
                        }
                    }
            );
            return t;
        } catch (Throwable e) {
            TripJSIException t = new TripJSIException(e.getMessage(), e, "JSIGetJsProxyObjOccurException", "get", generateJSONObject(e).toString(), "508");
            throw t;
        }
    }

    @NonNull
    public <T> T getThrowsException(final String name, @NonNull final Class<T> type) throws TripJSIException {
        return createProxy(name, type, null);
    }

    @Deprecated
    @Nullable
    public <T> T get(final String name, @NonNull final Class<T> type) {
        // endMonitorTracker is null here, so later proxy calls throw on failure; only a failure to
        // create the proxy is reported.
        return get(name, type, new DefaultMonitorTracker(), null);
    }

    @Nullable
    public <T> T get(final String name, @NonNull final Class<T> type, @NonNull final JSContextMonitorTracker beginMonitorTracker,
                     @Nullable final JSContextMonitorTracker endMonitorTracker) {
        T t = null;
        try {
            t = createProxy(name, type, endMonitorTracker);
        } catch (TripJSIException e) {
            e.printStackTrace();
            beginMonitorTracker.jsContextFailCommit(e);
        }
        return t;
    }


    @NonNull
    public static JSONObject generateJSONObject(@NonNull Throwable e) {
        JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("exception_message", e.getMessage());
        return jsonObject;
    }

    @Deprecated
    @Nullable
    public static TripJSIContext create(@NonNull final Context context) {
        return create(context, new DefaultMonitorTracker());
    }

    @Nullable
    public static TripJSIContext create(@NonNull final Context context, @NonNull final JSContextMonitorTracker monitorTracker) {
        return create(context, monitorTracker, null);
    }

    @Nullable
    public static TripJSIContext create(@NonNull final Context context, @NonNull final JSContextMonitorTracker monitorTracker, @Nullable final String contextName) {
        JSEngine engine = ensureEngine(context, monitorTracker);
        if (engine == null) {
            UniApi.c().e("TripJSIContext", "Got a null jsEngine instance after executing the `ensureEngine()` function.");
            return null;
        }
        JSContext jsContext = engine.createContext((TextUtils.isEmpty(contextName) ? "jsi_context" : contextName)
                + "_" + System.currentTimeMillis() + "_" + (new Random().nextInt(1000)));
        if (jsContext == null) {
            JSON jsonObject = JsonPairBuilder.createJsonPair("msg_desc", "js context is null");
            monitorTracker.jsContextFailCommit(new TripJSIException("js context is null", new RuntimeException("js context is null"), "JSICreateJsContextIsNull", "create", jsonObject.toString(), "506"));
            return null;
        }
        return new TripJSIContext(engine, jsContext);
    }

    /**
     * 另外起一个线程创建JS引擎
     */
    public static class CreateEngineTask implements Runnable {
        private final Context context;
        private final CountDownLatch latch;
        @NonNull
        private final JSContextMonitorTracker monitorTracker;

        public CreateEngineTask(final Context context, final CountDownLatch latch, @NonNull JSContextMonitorTracker monitorTracker) {
            this.context = context;
            this.latch = latch;
            this.monitorTracker = monitorTracker;
        }

        @Override
        public void run() {
            CreateEngineResult createEngineResult = createEngine(context);
            synchronized (engineLock) {
                sharedEngine = createEngineResult.engine;  // 可能为空
                engineCreating = false;
            }
            if (createEngineResult.engine == null) {
                monitorTracker.jsContextFailCommit(new TripJSIException(createEngineResult.throwable != null ? createEngineResult.throwable.getMessage() : "Create JSIContext failed"
                        , createEngineResult.throwable == null ? new RuntimeException() : createEngineResult.throwable
                        , createEngineResult.errorMsg, createEngineResult.callMethod, createEngineResult.argExt, createEngineResult.errorCode));
            }
            // 创建结束，通知CountDown
            latch.countDown();
        }

        @NonNull
        private CreateEngineResult createEngine(final Context context) {
            // load jsi.so
            String executeIndex = "loadJsiSo";
            try {
                UniApi.c().d("TripJSIContext", "loadJsiSo start");
                boolean loadResult = false;
                // With core type 3, the library path is derived from the V8 library path by
                // replacing the file name. For example, /x/libwebviewuc.so becomes /x/libjsi.so.
                // If that path has no such name, it stays unchanged. A null V8 path throws, and
                // the catch below records it as code 502 at loadJsiSo.
                if (WebView.getCoreType() == 3) {
                    // GlobalConfig.context is filled from StaticContext before WVCore is used, but
                    // only when it is still unset.
                    if (GlobalConfig.context == null) {
                        GlobalConfig.context = StaticContext.a();
                    }
                    String v8SoPath = WVCore.getInstance().getV8SoPath();
                    String jsiSoPath = v8SoPath.replace("libwebviewuc.so", "libjsi.so");
                    UniApi.c().d("TripJSIContext", "loadJsiSo: " + jsiSoPath);
                    loadResult = U4Engine.loadJsiSo(StaticContext.c(), null, new File(jsiSoPath));
                } else {
                    UniApi.c().d("TripJSIContext", "loadJsiSo");
                    loadResult = U4Engine.loadJsiSo(StaticContext.c(), null, null);
                }
                if (!loadResult) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("msg_desc", "loadJsiSo failed");
                    return new CreateEngineResult(null, "JSEngineCreateLoadJsiSO", "createEngine", jsonObject.toString(), "505");
                }
                executeIndex = "JSEngine.createInstance";
                Bundle options = new Bundle();
                options.putString("name", "TripJSIContext");
                options.putString("version", "1.0");
                executeIndex = "JSEngine.createInstance : " + options.toString();
                // The options name and version are also recorded in executeIndex, so a failure
                // inside createInstance reports them.
                JSEngine jsEngine = JSEngine.createInstance(context, options);
                if (jsEngine == null) {  // 引擎获取失败
                    com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                    jsonObject.put("msg_desc", "js engine instance is null");
                    return new CreateEngineResult(null, "JSEngineCreateFailed", "createEngine", jsonObject.toString(), "501");
                }
                return new CreateEngineResult(jsEngine);
            } catch (Throwable e) {
                UniApi.c().e("TripJSIContext", e.getMessage());
                e.printStackTrace();
                JSONObject jsonObject = generateJSONObject(e);
                jsonObject.put("execute_index", executeIndex);
                return new CreateEngineResult(e, "JSEngineCreateOccurException", "createEngine", jsonObject.toString(), "502");
            }
        }
    }

    /**
     * 确保有一个创建好的JS引擎，没有则尝试创建并等待结果返回
     */
    @Nullable
    private static JSEngine ensureEngine(final Context context, @NonNull final JSContextMonitorTracker monitorTracker) {
        // Fast path: once an engine has been published, every later call returns it without
        // locking or waiting.
        JSEngine jsEngine = sharedEngine;
        if (jsEngine == null) {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            synchronized (engineLock) {
                // Rechecked under the lock because another thread may have published an engine or
                // started creation since the unlocked read.
                if (sharedEngine == null && !engineCreating) {
                    engineCreating = true;
                    // The worker thread is created only while engineHandler is null; each creation
                    // posts its task to it, so a failed creation is tried again.
                    if (engineHandler == null) {
                        // 创建引擎的工作线程
                        HandlerThread handlerThread = new HandlerThread("TripTrainJSISample");
                        handlerThread.start();
                        engineHandler = new Handler(handlerThread.getLooper());
                    }
                    // 启动工作线程创建引擎
                    engineHandler.post(new CreateEngineTask(context, countDownLatch, monitorTracker));
                }
            }
            // 等待3秒，等待引擎创建完成
            try {
                // A timeout is not an exception here: await simply returns, and the method goes on
                // to read sharedEngine. Only an interrupted wait reaches the catch and is reported
                // with code 503.
                countDownLatch.await(3000, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                UniApi.c().e("TripJSIContext", "createJsiEngineException time out");
                JSONObject jsonObject = generateJSONObject(e);
                monitorTracker.jsContextFailCommit(new TripJSIException(e.getMessage(), e, "JSEngineCreateCountDownAwaitOccurException", "ensureEngine", jsonObject.toString(), "503"));
            }
            // May still be null if creation failed or has not finished within the wait; a later
            // call sees the engine once the task publishes it.
            jsEngine = sharedEngine;
        }
        return jsEngine;
    }


}
