/*
 * Singleton that takes evocation parameters, has them parsed, and, when they are accepted, shows a
 * back view on the foreground activity. goBack opens the back URL. init must run first: it creates
 * backViewManager and registers the lifecycle callback, and each method that touches
 * backViewManager assumes it exists. parseEvocation hands parsing to GlobalExecutorService and
 * posts the result to MyHandler on the main looper. MyHandler stores it in config, records a
 * commit event and starts the back view, and onActivityResumed shows it again on each resumed
 * activity while config is non-null. As in the parser, each method first defers to the surgeon
 * dispatcher when $surgeonFlag supports its id.
 */
package com.taobao.trip.common.app.evocation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.context.RunningPageStack;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 唤起处理类
 * 该类用于解析其他 app 传递给本应用的参数，如果是有效的唤起配置，则展示返回按钮
 */
public class EvocationHandler {

    private static transient ISurgeon $surgeonFlag;
    /**
     * Static and set only after a non-null application arrives, so a call with a null application
     * does not block a later init.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    private final MyHandler mainHandler = new MyHandler(Looper.getMainLooper());
    private final EvocationConfigParser configParser = new EvocationConfigParser();
    /**
     * Created only by the first effective init; null before that.
     */
    private EvocationBackViewManager backViewManager;
    /**
     * Latest parse result, written by MyHandler on the main thread. Null means no active
     * evocation, including after a rejected parameter replaces an earlier accepted one.
     */
    private EvocationConfig config;

    public static EvocationHandler getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (EvocationHandler) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        // Holder's field is created when Holder is first used, on the first getInstance call, and
        // class initialization makes that thread-safe.
        return Holder.instance;
    }

    private EvocationHandler() {
        // 避免无故向外部暴露构造方法
    }

    public void closeEvocation(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, activity});
            return;
        }
        backViewManager.removeBackView(activity);
        // Removes the view from this activity before ending the evocation; config is left
        // unchanged here.
        backViewManager.endEvocation();
    }

    @SuppressLint("NewApi")
    public void goBack(@NonNull String backUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, backUrl});
            return;
        }
        if (TextUtils.isEmpty(backUrl)) {
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK lets the target open in its own task. If RunningPageStack.e()
        // gives null, nothing starts. An exception from startActivity, such as
        // ActivityNotFoundException when nothing handles the URI, is caught and passed with the
        // URL to UniApi.c().e.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(backUrl));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Activity currentActivity = RunningPageStack.e();
            if (currentActivity != null) {
                currentActivity.startActivity(intent);
            }
        } catch (Exception e) {
            UniApi.c().e("EvocationHandler", "Cannot handle Intent " + backUrl + " while go back");
        }
    }

    public void init(Application application, @NonNull List<String> disabledActivities,
                     @NonNull EvocationBackViewCreator backViewCreator) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, application, disabledActivities, backViewCreator});
            return;
        }
        if (application == null) {
            return;
        }
        // getAndSet lets only the first call with a non-null application create the manager and
        // register callbacks. Later calls change nothing, even with other arguments.
        if (!initialized.getAndSet(true)) {
            backViewManager = new EvocationBackViewManager(backViewCreator, disabledActivities);
            EvocationLifecycleCallback callback = new EvocationLifecycleCallback();
            application.registerActivityLifecycleCallbacks(callback);
        }
    }

    void onActivityDestroyed(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, activity});
            return;
        }
        backViewManager.removeBackView(activity);
    }

    void onActivityResumed(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, activity});
            return;
        }
        if (config == null) {
            return;
        }
        backViewManager.showBackView(activity, config);
    }

    /**
     * 解析唤起参数，如果合法，则准备显示返回按钮
     *
     * @param param 唤起参数
     */
    public void parseEvocation(final JSONObject param) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, param});
            return;
        }
        // Parsing runs inside the executor task, and the result comes back through mainHandler, so
        // config and the back view are changed only on the main thread.
        GlobalExecutorService.a().execute(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon runSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(runSurgeon, "1")) {
                    runSurgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                EvocationConfig config = configParser.tryParse(param);
                // Message.obtain takes a pooled message. What 0 is the only code handleMessage
                // acts on, and obj may be null for a rejected parameter.
                Message message = Message.obtain();
                message.what = 0;
                message.obj = config;
                mainHandler.sendMessage(message);
            }
        });
    }

    /**
     * Inner rather than static, so handleMessage can assign the outer config and reach
     * backViewManager.
     */
    public class MyHandler extends Handler {
        private static transient ISurgeon $surgeonFlag;

        MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, msg});
                return;
            }
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Assigned even when null, which clears an earlier evocation for later
                // onActivityResumed calls.
                config = (EvocationConfig) msg.obj;
                UniApi.c().d("EvocationHandler", "handle message on Thread: " + Thread.currentThread().getName());
                UniApi.c().d("EvocationHandler", "receive config " + config);
                if (config != null) {
                    EvocationHandler.this.trackCommitEvent(config);
                    backViewManager.startEvocation();
                    // The view is shown at once only on a live current activity. If that activity
                    // is null or finishing, showing waits for the next onActivityResumed call.
                    Activity activity = RunningPageStack.e();
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    backViewManager.showBackView(activity, config);
                }
            }
        }
    }

    private void trackCommitEvent(EvocationConfig config) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, config});
            return;
        }
        //记录唤起统计
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("source", config.getSource());
        eventMap.put("app_name", config.getPackageName());
        eventMap.put("scheme", config.getBackUrl());
        eventMap.put("url", config.getDestUrl());
        UniApi.g().trackCommitEvent("evocation", null, eventMap);
    }

    private static class Holder {
        private static final EvocationHandler instance = new EvocationHandler();
    }

}
