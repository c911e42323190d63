/*
 * Runs a group of deferred launch tasks and reports per-task and overall timings to an optional
 * tracker. A pass starts either from start(), after a delay made from a config value plus a
 * penalty derived from frame-rate samples, or at once when a created activity or fragment class
 * name contains a registered filter. scheduleTasks hands each pass to a single-thread executor,
 * where runTasks starts every task whose dependencies appear in completedTasks. runningTaskNames
 * and completedTasks are the shared state that prevents duplicate runs. setApplication and
 * setTaskGroup must be called before any pass can begin.
 */
package com.taobao.trip.launcher.delay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Choreographer;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.lifecycle.FragmentLifecycleCallbacks;
import com.taobao.trip.common.app.lifecycle.LifecycleDispatcher;

import mivevan.android.context.StaticContext;
import mivevan.android.launchman.LaunchmanApi;
import mivevan.android.launchman.inittask.Task;
import mivevan.android.launchman.inittask.TaskGroup;
import mivevan.android.uniapi.UniApi;

import app.util.StringBuilderFactory2;
import app.util.SynchronizedListFactory;
import app.util.TimeDiffRecorder;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 调用{@link #addActivityFilter(String)}传入页面类名，类名包含该字符串的页面创建时开始执行延迟任务<br>
 * {@link #setTracker(LaunchmanApi.Tracker)}开启埋点，会有任务的耗时统计；{@link #setApplication(Application)}不设置启动不了<br>
 * <p>
 * 根据启动期间统计的帧率动态调整延迟任务的开始时间
 */

public class ZenvelixDelayTaskManager {
    /**
     * Static dispatch target checked first in every method here. When InstrumentAPI.support
     * accepts a method's key, the call and its arguments go to surgeon$dispatch and the body is
     * skipped; each anonymous callback has its own flag and keys.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Display refresh rate cached by getRefreshRate2, 0 until that runs; delayTaskStartTime
     * compares frame rates against max(60, refreshRate), so an unset value acts as 60.
     */
    public static float refreshRate;
    /**
     * Shared instance created lazily by getInstance.
     */
    private static ZenvelixDelayTaskManager sInstance;
    /**
     * 当前执行中的任务
     */
    final List<String> runningTaskNames = SynchronizedListFactory.newSyncList();
    /**
     * 监听执行延时任务的activity
     */
    List<String> activityFilters = new ArrayList<>();
    /**
     * 任务组
     */
    TaskGroup taskGroup;
    /**
     * 开始时间
     */
    private long startTime = 0;
    /**
     * 等待的锁
     */
    public final Object lock = new Object();
    /**
     * 超时等待的时间
     */
    public int waitTimeout = 3000;
    /**
     * 帧率监控时的开始时间
     */
    private long frameBaseTime = 0;
    /**
     * 帧率监控周期内的帧数
     */
    private int frameCount = 0;
    /**
     * app启动期间编舞者计算的每秒帧率的集合
     */
    public List<Integer> fpsSamples = new ArrayList<>();
    /**
     * Names of finished tasks mapped to their class names. Comparing its size with the group's
     * task count is the done test used throughout, and Task.isReady receives this map to check
     * dependencies.
     */
    ConcurrentHashMap<String, String> completedTasks = new ConcurrentHashMap<>();
    /**
     * 执行任务用的上下文，不设置则不会开始执行
     */
    private Application application;
    /**
     * One thread only, so scheduled passes run one after another and sync tasks run off the main
     * thread.
     */
    private Executor executor = Executors.newSingleThreadExecutor();
    /**
     * 埋点回调
     */
    private LaunchmanApi.Tracker tracker;

    /**
     * Stores the receiver for trackTask and trackFinish; with none set, the tasks still run but
     * nothing is reported.
     */
    public ZenvelixDelayTaskManager setTracker(LaunchmanApi.Tracker tracker) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (ZenvelixDelayTaskManager) surgeon.surgeon$dispatch("3", new Object[]{this, tracker});
        }
        this.tracker = tracker;
        return this;
    }

    public ZenvelixDelayTaskManager setApplication(Application a) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (ZenvelixDelayTaskManager) surgeon.surgeon$dispatch("4", new Object[]{this, a});
        }
        // Without an application scheduleTasks refuses every pass; it is the context passed to
        // each task's execute.
        this.application = a;
        return this;
    }

    public ZenvelixDelayTaskManager setTaskGroup(TaskGroup tg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (ZenvelixDelayTaskManager) surgeon.surgeon$dispatch("5", new Object[]{this, tg});
        }
        this.taskGroup = tg;
        // Renames the supplied group object in place, so any other holder of it sees the new name
        // too.
        tg.setName("DelayTaskGroup");
        return this;
    }

    /**
     * Check, lock on the class, check again, so two racing first callers build only one instance;
     * building it registers the lifecycle listeners set up in the constructor.
     */
    public static ZenvelixDelayTaskManager getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ZenvelixDelayTaskManager) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        if (sInstance == null) {
            synchronized (ZenvelixDelayTaskManager.class) {
                if (sInstance == null) {
                    sInstance = new ZenvelixDelayTaskManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 添加页面过滤，创建的activity或fragment类名包含该字符串时开始执行延迟任务
     *
     * @param className 页面类名或其一部分
     */
    public ZenvelixDelayTaskManager addActivityFilter(String className) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (ZenvelixDelayTaskManager) surgeon.surgeon$dispatch("2", new Object[]{this, className});
        }
        // Filters are matched by substring, so both a full class name and a fragment of one work;
        // they must be added before the target page is created to be seen.
        activityFilters.add(className);
        return this;
    }

    public ZenvelixDelayTaskManager() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this});
            return;
        }
        // Registration goes through StaticContext.context(), which must already be available when
        // the first instance is built. Of this listener's callbacks, only onFragmentCreated does
        // more than the dispatch guard.
        LifecycleDispatcher.registerFragmentLifecycleCallbacks(StaticContext.context(),
                new FragmentLifecycleCallbacks() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onFragmentCreated(Fragment f, Bundle savedInstanceState) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, f, savedInstanceState});
                            return;
                        }
                        String className = f.getClass().getName();
                        // The order of the tests matters: with no filters, or with every task
                        // already completed, the listener removes itself without calling
                        // matchActivity. Otherwise matchActivity both tests the name and starts
                        // the tasks, and the listener stays registered until some class matches.
                        // Once any filter exists, taskGroup must be set.
                        if (activityFilters.size() == 0 || completedTasks.keySet().size() == taskGroup.getTaskCount()
                                || matchActivity(ZenvelixDelayTaskManager.this, className)) {
                            LifecycleDispatcher.unregisterFragmentLifecycleCallbacks(StaticContext.context(), this);
                        }
                    }

                    @Override
                    public void onActivityDump(Activity activity, String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "13")) {
                            surgeon.surgeon$dispatch("13", new Object[]{this, activity, prefix, fd, writer, args});
                        }
                    }

                    @Override
                    public void onFragmentActivityCreated(Fragment f, Bundle savedInstanceState) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "10")) {
                            surgeon.surgeon$dispatch("10", new Object[]{this, f, savedInstanceState});
                        }
                    }

                    @Override
                    public void onFragmentAttach(Fragment f, Activity activity) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "8")) {
                            surgeon.surgeon$dispatch("8", new Object[]{this, f, activity});
                        }
                    }

                    @Override
                    public void onFragmentCreateView(Fragment f, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "11")) {
                            surgeon.surgeon$dispatch("11", new Object[]{this, f, inflater, container, savedInstanceState});
                        }
                    }

                    @Override
                    public void onFragmentDestroyed(Fragment f) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "7")) {
                            surgeon.surgeon$dispatch("7", new Object[]{this, f});
                        }
                    }

                    @Override
                    public void onFragmentDetach(Fragment f) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "9")) {
                            surgeon.surgeon$dispatch("9", new Object[]{this, f});
                        }
                    }

                    @Override
                    public void onFragmentPaused(Fragment f) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "4")) {
                            surgeon.surgeon$dispatch("4", new Object[]{this, f});
                        }
                    }

                    @Override
                    public void onFragmentResumed(Fragment f) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "3")) {
                            surgeon.surgeon$dispatch("3", new Object[]{this, f});
                        }
                    }

                    @Override
                    public void onFragmentSaveInstanceState(Fragment f, Bundle outState) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "6")) {
                            surgeon.surgeon$dispatch("6", new Object[]{this, f, outState});
                        }
                    }

                    @Override
                    public void onFragmentStarted(Fragment f) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "2")) {
                            surgeon.surgeon$dispatch("2", new Object[]{this, f});
                        }
                    }

                    @Override
                    public void onFragmentStopped(Fragment f) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "5")) {
                            surgeon.surgeon$dispatch("5", new Object[]{this, f});
                        }
                    }

                    @Override
                    public void onFragmentViewCreated(Fragment f, View view, Bundle savedInstanceState) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "12")) {
                            surgeon.surgeon$dispatch("12", new Object[]{this, f, view, savedInstanceState});
                        }
                    }
                });

        //监听导航跳转页面的生命周期变化
        mivevan.android.page.lifecycle.LifecycleDispatcher.registerFragmentLifecycleCallbacks(StaticContext.context(),
                new mivevan.android.page.lifecycle.FragmentLifecycleCallbacks() {
                    private static transient ISurgeon $surgeonFlag;
                });

        // Activity listener registered through the page lifecycle dispatcher; only
        // onActivityCreated acts.
        mivevan.android.page.lifecycle.LifecycleDispatcher.registerActivityLifecycleCallbacks(StaticContext.context(), new Application.ActivityLifecycleCallbacks() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, activity, savedInstanceState});
                    return;
                }
                String className = activity.getClass().getName();
                // Same rule as the fragment listener. Each listener removes itself on its own
                // first match, so whichever sees a match first starts the tasks, and the other
                // keeps checking until it matches too or all tasks complete.
                if (activityFilters.size() == 0 || completedTasks.keySet().size() == taskGroup.getTaskCount() || matchActivity(ZenvelixDelayTaskManager.this, className)) {
                    mivevan.android.page.lifecycle.LifecycleDispatcher.unregisterActivityLifecycleCallbacks(StaticContext.context(), this);
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, activity});
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, activity});
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    surgeon.surgeon$dispatch("4", new Object[]{this, activity});
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "5")) {
                    surgeon.surgeon$dispatch("5", new Object[]{this, activity});
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "6")) {
                    surgeon.surgeon$dispatch("6", new Object[]{this, activity, outState});
                }
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "7")) {
                    surgeon.surgeon$dispatch("7", new Object[]{this, activity});
                }
            }
        });
    }

    /**
     * Returns true when className contains any filter; for example, the filter "Home" matches
     * "com.x.HomeActivity". On a match it schedules a pass with no delay. It then blocks the
     * calling lifecycle thread for 20 iterations, sleeping 50 ms in each one where tasks remain
     * incomplete, so for at most about 1000 ms.
     */
    static boolean matchActivity(ZenvelixDelayTaskManager fdt, String className) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (Boolean) surgeon.surgeon$dispatch("18", new Object[]{fdt, className});
        }
        boolean result = false;
        for (int i = 0; i < fdt.activityFilters.size(); i++) {
            if (className.contains(fdt.activityFilters.get(i))) {
                result = true;
                break;
            }
        }
        if (result) {
            fdt.scheduleTasks(0);
            int tryCount = 0;
            while (tryCount < 20) {
                // The loop always counts to 20; once every task is done, the remaining iterations
                // simply skip the sleep.
                if (fdt.completedTasks.keySet().size() != fdt.taskGroup.getTaskCount()) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                tryCount++;
            }
        }
        return result;
    }

    /**
     * Reads the default display's rate once and keeps it in the static refreshRate; later calls
     * return the cached value without using the activity.
     */
    public float getRefreshRate2(@NonNull Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (Float) surgeon.surgeon$dispatch("15", new Object[]{this, activity});
        }
        if (refreshRate > 0) return refreshRate;
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        refreshRate = display.getRefreshRate();
        // Rates below 10, including a 0 reported by the display, become 60, so after the first
        // call the cached value is at least 10.
        if (refreshRate < 10) {
            refreshRate = 60f;
        }
        return refreshRate;
    }

    /**
     * start zenvelix delay task manager
     * judge task have depends on and schedule tasks by depends on rules
     */
    public void start() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        // The wait is computed at this moment, so startFpsMonitor samples and getRefreshRate2 only
        // affect it if they ran earlier.
        if (taskGroup != null && taskGroup.hasPendingTasks()) {
            int delayMillis = delayTaskStartTime();
            scheduleTasks(delayMillis);
        } else {
            // Nothing is scheduled here, though a matching page can still start the tasks through
            // matchActivity.
            UniApi.getLogger().w("LaunchInfo-DelayTask", "delayTaskGroup is null or empty");
        }
    }

    /**
     * 用编舞者统计app启动期间每秒的帧率
     */
    public void startFpsMonitor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this});
            return;
        }
        // The callback re-posts itself after each frame until fpsSamples holds 30 values. At one
        // sample per window of more than 160 ms, sampling spans at least about 4.8 seconds of
        // main-thread frames.
        Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doFrame(long frameTimeNanos) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, frameTimeNanos});
                    return;
                }
                // A zero base means a new window begins, with the current frame as its start.
                if (frameBaseTime == 0) {
                    frameBaseTime = frameTimeNanos;
                }

                //时间间隔大于160毫秒时计算一次帧率
                if (frameTimeNanos - frameBaseTime > 160000000) {
                    // Frames per second is frameCount × 10^9 divided by the window length in
                    // nanoseconds. For example, 10 frames in 166,666,666 ns gives 60. The frame
                    // that closes the window is not counted.
                    double fps = (double) (frameCount * 1000L * 1000L) / (frameTimeNanos - frameBaseTime) * 1000;
                    ZenvelixDelayTaskManager.this.fpsSamples.add((int) fps);
                    frameCount = 0;
                    // With the base at zero, the next frame opens the following window and is
                    // counted as its first frame.
                    frameBaseTime = 0;
                } else {
                    frameCount++;
                }

                //最多采集30次
                if (ZenvelixDelayTaskManager.this.fpsSamples.size() < 30) {
                    //继续监听帧
                    Choreographer.getInstance().postFrameCallback(this);
                }
            }
        });
    }


    /**
     * Starts one runTasks pass on the executor, either at once or after delayMillis; runTasks and
     * task completions call this again to move through the dependencies.
     */
    private void scheduleTasks(long delayMillis) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, delayMillis});
            return;
        }
        // Refuses when a required piece is missing, when every task has completed, or while any
        // task is still marked running. In the last case, the next pass is left to the async
        // completion path in runTasks.
        if (executor == null || application == null
                || taskGroup == null || completedTasks.keySet().size() == taskGroup.getTaskCount()
                || runningTaskNames.size() > 0) {
            UniApi.getLogger().d("LaunchInfo-DelayTask", "delay任务全部执行完成或正在执行中，不再开启执行");
        } else {
            Runnable r = new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    // Only the first pass sets startTime, so trackFinish measures from the first
                    // run rather than from start().
                    if (startTime == 0) {
                        startTime = System.currentTimeMillis();
                    }
                    runTasks(ZenvelixDelayTaskManager.this, application);
                }
            };
            // A positive delay first waits on the main looper and then hands the pass to the
            // executor; zero or a negative value goes straight to the executor.
            if (delayMillis > 0)
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        executor.execute(r);
                    }
                }, delayMillis);
            else executor.execute(r);
        }
    }

    /**
     * Walks the group once while holding its lock, skipping tasks already running or completed and
     * starting those that isReady accepts. If any task was not ready, it asks for another pass 100
     * ms later.
     */
    static void runTasks(ZenvelixDelayTaskManager fdt, Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{fdt, context});
            return;
        }
        int notReadySize = 0;
        synchronized (fdt.taskGroup) {
            List<Task> newTasks = fdt.taskGroup.getTasks();
            for (int i = 0; i < newTasks.size(); i++) {
                final Task task = newTasks.get(i);
                // Names are the identity, so a task whose name is in either collection is not
                // started again by this pass.
                if (fdt.runningTaskNames.contains(task.getName()) || fdt.completedTasks.containsKey(task.getName()))
                    continue;
                if (task.isReady(fdt.completedTasks)) {
                    // Marked running before hand-off, so scheduleTasks refuses new passes until
                    // this task finishes.
                    fdt.runningTaskNames.add(task.getName());
                    // enqueueTime is where waitConsumed in trackTask begins.
                    task.enqueueTime = System.currentTimeMillis();
                    final Runnable runnable = new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            try {
                                task.execute(context);
                            } catch (Exception e) {
                                UniApi.getLogger().e("LaunchInfo-DelayTask", e);
                            } finally {
                                // Reporting is in finally, so a task that threw is still tracked,
                                // with whatever done and errorMessage it left.
                                trackTask(fdt, task);
                            }
                            //执行结束后记为完成
                            if (!TextUtils.isEmpty(task.getName()) && fdt.taskGroup != null) {
                                // The name is added to completed before it is removed from
                                // running, so in between it sits in both collections and every
                                // pass skips it.
                                fdt.completedTasks.put(task.getName(), task.getClassName());
                                fdt.runningTaskNames.remove(task.getName());
                                // When the completed count reaches the task count, the finish
                                // report is sent. Otherwise only an async task triggers a new pass
                                // here, because a sync task completes inside the current pass,
                                // which can still reach later tasks or end with its own 100 ms
                                // retry.
                                if (fdt.completedTasks.keySet().size() == fdt.taskGroup.getTaskCount()) {
                                    trackFinish(fdt);
                                } else if (task.isAsync()) {
                                    fdt.scheduleTasks(0);
                                }
                            }
                        }
                    };
                    // Async tasks run later on the main thread. Others run right here on the
                    // executor thread under the group lock, so later tasks in the same loop
                    // already see them as completed; for example, B listed after a sync A it
                    // depends on starts in the same pass.
                    if (task.isAsync()) {
                        new Handler(Looper.getMainLooper()).post(runnable);
                    } else {
                        runnable.run();
                    }
                } else {
                    // Counted so the pass can ask for a retry instead of leaving blocked tasks
                    // behind.
                    notReadySize++;
                }
            }
        }
        // Example: A is async and B depends on A. The first pass posts A and counts B as not
        // ready. The 100 ms retry is refused while A is running, and A's completion schedules the
        // pass that starts B.
        if (notReadySize > 0) fdt.scheduleTasks(100);
    }

    /**
     * Builds a flat map for one task (name, class, group, thread id, dependencies, outcome,
     * timings) and passes it to the tracker. Tracker exceptions are caught and printed, so they do
     * not reach the task runnable.
     */
    static void trackTask(ZenvelixDelayTaskManager fdt, Task task) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{fdt, task});
            return;
        }
        if (task == null) return;
        HashMap params = new HashMap();
        params.put("taskName", task.getName());
        params.put("taskClass", task.getClassName());
        if (task.getGroup() != null) {
            params.put("taskGroup", task.getGroup().getName());
        }
        // The thread id is stored as text.
        params.put("treadId", StringBuilderFactory2.newBuilder("").append(task.threadId).toString());
        if (!task.getDependencies().isEmpty()) {
            // Dependencies become one bracketed, comma-separated string; for example, A and B give
            // "[A,B]". With no dependencies the key is left out.
            StringBuilder requiresBuilder = StringBuilderFactory2.newBuilder("[");
            for (int i = 0; i < task.getDependencies().size(); i++) {
                requiresBuilder.append(task.getDependencies().get(i));
                if (i < task.getDependencies().size() - 1) {
                    requiresBuilder.append(",");
                } else {
                    requiresBuilder.append("]");
                }
            }
            params.put("requires", requiresBuilder.toString());
        }
        params.put("success", task.done);
        // waitConsumed runs from enqueue to start and runConsumed from start to end, both recorded
        // through TimeDiffRecorder.
        TimeDiffRecorder.putTimeDiff(task.startTime, task.enqueueTime, params, "waitConsumed");
        TimeDiffRecorder.putTimeDiff(task.endTime, task.startTime, params, "runConsumed");
        // checkTimes and error appear only when set, so a tracker has to treat them as optional
        // keys.
        if (task.checkCount > 0) {
            params.put("checkTimes", task.checkCount);
        }
        params.put("startTime", task.enqueueTime);
        params.put("beginTime", task.startTime);
        params.put("endTime", task.endTime);
        if (!TextUtils.isEmpty(task.errorMessage)) {
            params.put("error", task.errorMessage);
        }
        if (fdt.tracker != null) {
            try {
                fdt.tracker.track(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports the whole group: how many tasks completed and the time from the first pass's
     * startTime to now, sent to the tracker's onFinish.
     */
    static void trackFinish(ZenvelixDelayTaskManager fdt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{fdt});
            return;
        }
        HashMap params = new HashMap();
        long endTime = System.currentTimeMillis();
        params.put("delayTaskCount", fdt.completedTasks.keySet().size());
        TimeDiffRecorder.putTimeDiff(endTime, fdt.startTime, params, "finishConsumed");
        params.put("startTime", fdt.startTime);
        params.put("endTime", endTime);
        if (fdt.tracker != null) {
            try {
                fdt.tracker.onFinish(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * obtain the delay task start time from the config (default 5000),
     * extended by up to 6000 millis according to the recent frame rate
     *
     * @return allow millis
     */
    private int delayTaskStartTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (Integer) surgeon.surgeon$dispatch("16", new Object[]{this});
        }
        // The base wait comes from the config key delay_task_start_time in its group, 5000 ms when
        // the key is absent.
        int allowMillis = UniApi.getConfig().getInt("wctrl_alitrip_android_1", "delay_task_start_time", 5000);
        // Needs more than three samples but averages only the latest three.
        if (fpsSamples.size() > 3) {
            float maxCount = 3;
            float sumFps = 0;
            for (int i = 0; i < maxCount; i++) {
                sumFps += fpsSamples.get(fpsSamples.size() - 1 - i);
            }
            // The penalty is one second per unit of distance between that average and max(60,
            // refreshRate), capped at 6000 ms. Samples 58, 59 and 57 average 58 against 60, adding
            // 2000 for 7000 ms. An average of 50 would add the full 6000, and abs means an average
            // above the target also adds time.
            float circle = Math.abs(Math.max(60f, refreshRate) - sumFps / maxCount);
            // The compound assignment narrows the float sum back to int, dropping any fraction of
            // a millisecond.
            allowMillis += Math.min(circle * 1000, 6000f);
        }

        // Logs the refresh rate used and the final wait.
        UniApi.getLogger().w("LaunchInfo-DelayTask", "刷新率：" + refreshRate + "  延迟时间：" + allowMillis);
        return allowMillis;
    }
}
