/*
 * Coordinates app startup around activity lifecycle events. launch and launchWithDelay register
 * this object for lifecycle callbacks and hand the application to LaunchTaskManager. The
 * block-group listener installed by setOpenUserPageCallback releases the first-page waits and sets
 * the flags that openUserPage checks. The first non-ignored activity moves launchState from -1 to
 * 0, and main activities are pushed on activityStack so openUserPage can route from the latest one
 * and finish it. While launchState is 0, resumes start an idle check on the main looper that ends
 * by marking launch done (state 1) and scheduling the idle task group; later non-main activities
 * run their page dependency tasks.
 */
package mivevan.android.launchman;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zenvelix.android.datagateway.DataGateway;
import com.zenvelix.android.datagateway.constants.OpenAppType;
import com.google.auto.service.AutoService;

import mivevan.android.getit.annotations.Singleton;
import mivevan.android.launchman.inittask.TaskGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Implements both the public API and the lifecycle callbacks, so values set by configuration calls
 * are read directly by lifecycle events on the same object.
 */
@Singleton
@AutoService(LaunchmanApi.class)
public class LaunchmanImpl implements LaunchmanApi, Application.ActivityLifecycleCallbacks {
    /**
     * Milliseconds openUserPage waits before finishing the main activity it routed from; zero or
     * less finishes it at once in the same call.
     */
    public static int finishDelay = 1000;
    public static int pendingLaunches = 0 ;
    public Application application;

    /**
     * scheduleIdleCheck ends the check when a re-posted run arrives within this many milliseconds
     * of the previous one.
     */
    public static int retryIntervalMs = 16;     // 启动完成检查的间隔
    public static int idleTaskDelay = 1000;     // 启动完成后延迟多少毫秒启动空闲任务组
    public static int launchDelay = 5000;      // 非主进程延迟多少毫秒启动任务

    /**
     * Static, so callbacks are registered only once per process even if init runs repeatedly or on
     * several instances.
     */
    private static final AtomicBoolean callbacksRegistered = new AtomicBoolean(false);
    private static LaunchmanImpl instance = null;
    /**
     * Optional; when set and returning true for a later main activity, the user page opens without
     * looking at intent flags.
     */
    private BroughtToFrontChecker broughtToFrontChecker;

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        String activityName = activity.getClass().getName();

        // Only the first non-ignored activity takes this branch; ignored ones return before
        // launchState changes, so the next activity is still treated as the first.
        if (launchState == -1) {
            if (ignoredActivityNames.contains(activityName)) {
                return;
            }

            launchState = 0;

            if (mainActivityNames.contains(activityName)) {
                activityStack.add(activity);
                mainActivityShown = true;
                // Lifecycle callbacks run on the main thread, so this wait and the one below block
                // it for up to 3 seconds until the block-group listener counts the latch down;
                // without that, creation continues after the timeout.
                if (launchMode == LaunchMode.SinglePage) {
                    if (!blockTasksFinished) {
                        singlePageLatch = new CountDownLatch(1);
                        try {
                            singlePageLatch.await(3, TimeUnit.SECONDS);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Returns early unless the block group has already finished; in that case the
                    // listener's posted runnable opens the page later.
                    openUserPage();
                }
            } else {
                // A first page that is not a main activity: the abnormal-start listener decides
                // whether to wait, and a false return skips the wait and sets needsFinish. If the
                // listener throws, needWait stays true and the wait happens.
                taskManager.launchType = 1;
                boolean needWait = true;
                try {
                    if (abnormalStartListener != null) {
                        needWait = abnormalStartListener.onAbnormalStart(activity, savedInstanceState);
                        needsFinish = !needWait;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (needWait && !blockTasksFinished) {
                    blockTaskLatch = new CountDownLatch(1);
                    try {
                        blockTaskLatch.await(3, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Every later creation: main activities always join the stack, and other non-ignored
            // activities run their page dependency tasks.
            if (mainActivityNames.contains(activityName)) {
                activityStack.add(activity);
                mainActivityShown = true;
                if (broughtToFrontChecker != null && broughtToFrontChecker.isBroughtToFront(activity)) {
                    openUserPage();
                } else {
                    // 判断是否是被带到前台的
                    boolean isBroughtToFront = false;
                    Intent intent = activity.getIntent();
                    if (intent != null) {
                        int flags = intent.getFlags();
                        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                            isBroughtToFront = true;
                        }
                    }
                    // 不是被带到前台，或之前异常启动时未等待，则打开主页
                    if (!isBroughtToFront || needsFinish) {
                        // Cleared so the forced open applies to one main activity only.
                        needsFinish = false;
                        openUserPage();
                    }
                }
            } else {
                if (!ignoredActivityNames.contains(activityName)) {
                    String pageName = activity.getClass().getName();
                    // Checks the full class name first, then its package, e.g.
                    // com.x.ui.DetailActivity and then com.x.ui; matched entries are removed, so
                    // the same entry never runs twice.
                    checkPageDependency(pageName);
                    checkPageDependency(pageName.substring(0, pageName.lastIndexOf(".")));
                }
            }

            // mark flag if has started activities.
            DataGateway.getInstance().setWarmLaunch(true);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        String activityName = activity.getClass().getName();

        // Idle checks start only while the first page exists and launch is not done; once
        // scheduleIdleCheck sets state 1, resumes do nothing here.
        if (launchState != 0) {
            return;
        }

        // In normal mode a main activity is finished after routing, so the check starts from
        // another page's resume; in SinglePage mode the main activity stays and its own resume
        // starts it.
        if (!mainActivityNames.contains(activityName)) {
            resetIdleTimer();
        } else if (launchMode == LaunchMode.SinglePage) {
            resetIdleTimer();
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull  Activity activity) {
        startedCount--;
        // Zero means no activity of this process is started any more, so the app has left the
        // foreground.
        if(startedCount == 0){
            DataGateway.getInstance().setLastOpenAppType(OpenAppType.BY_LAUNCHER);//这里标识用户是从桌面拉活app
        }
    }

    private int startedCount = 0;

    @Override
    public void onActivitySaveInstanceState(@NonNull  Activity activity, @NonNull  Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull  Activity activity) {
        // Keeps activityStack limited to live main activities, so openUserPage routes from one
        // that still exists.
        activityStack.remove(activity);
    }


    /**
     * Optional hook consulted before the intent flag when a main activity is created after the
     * first page.
     */
    public interface BroughtToFrontChecker{
        boolean isBroughtToFront(Activity activity);
    }

    private int launchState = -1; // -1 未启动, 0 首个页面已创建, 1 启动完成
    final LaunchTaskManager taskManager = LaunchTaskManager.getInstance();
    private OpenUserPageCallback openUserPageCallback;
    private OnAbnormalStartListener abnormalStartListener;
    private Tracker tracker;
    private OnLaunchDoneListener launchDoneListener;
    private List<String> mainActivityNames = new ArrayList<>();
    private List<String> ignoredActivityNames = new ArrayList<>();
    /**
     * Created only while a first page waits and counted down by the block-group listener; null
     * means nothing is waiting.
     */
    CountDownLatch blockTaskLatch;
    CountDownLatch singlePageLatch;
    /**
     * blockTaskDone is written and read on the main thread and gates openUserPage;
     * blockTasksFinished is volatile because the listener may set it off the main thread while the
     * first-page waits read it.
     */
    boolean blockTaskDone = false;
    volatile boolean blockTasksFinished = false;
    private boolean mainActivityShown = false;
    private long lastRetryTime = 0;

    /**
     * Main activities in creation order; openUserPage routes from the most recent.
     */
    private Stack<Activity> activityStack = new Stack<>();

    LaunchMode launchMode = LaunchMode.Normal;
    /**
     * Holds putValue data; ConcurrentHashMap rejects null values, which is why putValue skips
     * them.
     */
    private final ConcurrentHashMap extras = new ConcurrentHashMap();

    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps a class name, package name or name fragment to task names; each entry is removed when
     * first matched.
     */
    private HashMap<String, String[]> pageDependencies = new HashMap<>();

    /**
     * Set when the abnormal-start listener chose not to wait; makes the next main activity open
     * the user page even if brought to front.
     */
    private boolean needsFinish = false;

    /**
     * Lazily creates one shared instance, taking the lock only while none exists yet.
     */
    public static LaunchmanImpl getInstance() {
        if (instance == null) {
            synchronized (LaunchmanImpl.class) {
                if (instance == null) {
                    instance = new LaunchmanImpl();
                }
            }
        }
        return instance;
    }

    /**
     * A no-op until the process check passes, a callback is set, the block group is done and a
     * main activity is on the stack; both the listener and main-activity creation call it, so
     * whichever comes second opens the page.
     */
    final void openUserPage() {
        if (!Utils.isMainProcess(application)
                || openUserPageCallback == null
                || !blockTaskDone
                || !mainActivityShown
                || activityStack.empty()) {
            return;
        }
        final Activity top = activityStack.lastElement();
        if (top != null) {
            taskManager.processStartTime = System.currentTimeMillis();
            // 先交给带 LaunchJumperMark 注解的 LaunchJumper 处理跳转
            ServiceLoader<LaunchJumper> jumpers = ServiceLoader.load(LaunchJumper.class);
            boolean shouldJumpDone = false;
            for (LaunchJumper jumper : jumpers) {
                Class<?> parentClass = jumper.getClass();
                LaunchJumperMark jumperMark = parentClass.getAnnotation(LaunchJumperMark.class);
                if (jumperMark != null) {
                    try {
                        Class<?> cls = parentClass;
                        LaunchJumper jumperIn = (LaunchJumper)cls.newInstance();
                        shouldJumpDone = jumperIn.jump(top);
                        if (shouldJumpDone) {
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (!shouldJumpDone) {
                // Posted to run after the current main-thread work; any Throwable from the
                // callback is swallowed, so it cannot stop the finish below.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LaunchmanImpl.this.openUserPageCallback.openUserPage(top);
                        } catch (Throwable e) {
                        }
                    }
                });
            }

            // With finishDelay 1000 the routed-from activity is finished about a second later;
            // SinglePage mode keeps it, and the delayed check reads launchMode when it runs, not
            // when posted.
            if (finishDelay > 0) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (LaunchmanImpl.this.launchMode != LaunchMode.SinglePage && !top.isFinishing()) {
                            top.finish();
                        }
                    }
                }, finishDelay);
            } else {
                if (launchMode != LaunchMode.SinglePage && !top.isFinishing()) {
                    top.finish();
                }
            }
        }
    }

    /**
     * Restarts the timing but not taskManager.checkLaunchDoneTimes, so retries counted across
     * resets share one limit.
     */
    private void resetIdleTimer() {
        lastRetryTime = 0;
        scheduleIdleCheck();
    }

    /**
     * Detects an idle main thread by re-posting itself: if a run comes within retryIntervalMs of
     * the previous one, launch is marked done. Example with 16 ms: the first run (lastRetryTime 0)
     * records the time, a run 40 ms later re-posts, and a run 5 ms after that finishes. Once the
     * shared counter passes 16, it finishes whatever the timing.
     */
    private void scheduleIdleCheck() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                int launchDoneRetryTimes = taskManager.checkLaunchDoneTimes;
                int maxRetryTimes = 16;
                if (launchDoneRetryTimes <= maxRetryTimes &&
                        (lastRetryTime == 0 || System.currentTimeMillis() - lastRetryTime > retryIntervalMs)) {
                    lastRetryTime = System.currentTimeMillis();
                    taskManager.checkLaunchDoneTimes++;
                    scheduleIdleCheck();
                } else {
                    // State 1 stops later resumes from starting checks; a failing done listener is
                    // only logged.
                    launchState = 1;
                    taskManager.markLaunchDone();
                    scheduleIdleTasks(LaunchmanImpl.this);
                    if (launchDoneListener != null) {
                        try {
                            launchDoneListener.onLaunchDone();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Reports and runs the idle group after idleTaskDelay ms on the main handler, or at once in
     * the calling thread when the delay is zero or less.
     */
    static void scheduleIdleTasks(final LaunchmanImpl impl) {
        if (idleTaskDelay > 0) {
            impl.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LaunchmanReporter.getInstance().report("StartIdleTaskGroup");
                    LaunchTaskManager.getInstance().runIdleTasks();
                }
            }, idleTaskDelay);
        } else {
            LaunchmanReporter.getInstance().report("StartIdleTaskGroup");
            LaunchTaskManager.getInstance().runIdleTasks();
        }
    }


    /**
     * 检测页面依赖
     * @param pageName 页面类名或包名
     * @return
     */
    public LaunchmanApi checkPageDependency(String pageName) {
        try {
            // Empty when no key matches, and then nothing runs.
            final String deps = findDependencyKey(pageName);
            if (TextUtils.isEmpty(deps)) {
                return this;
            }
            // Removing the entry makes it run at most once, even if several pages match it.
            final String[] tasks = pageDependencies.remove(deps);
            if (tasks != null && tasks.length > 0) {
                Log.e("Launchman.LaunchmanImpl", String.format("页面 [%s] 开始检查依赖任务: %s", pageName,
                        Arrays.toString(tasks)));
                try {
                    LaunchmanReporter.getInstance().report("CheckPageDep", pageName, tasks);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                long startTime = System.currentTimeMillis();
                // Tasks run on the manager's executor while this thread waits up to 4 seconds;
                // called from onActivityCreated, this holds the main thread until the tasks end or
                // the timeout passes.
                final CountDownLatch latch = new CountDownLatch(1);
                taskManager.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LaunchmanImpl.this.taskManager.launchByName(tasks);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        latch.countDown();
                    }
                });
                try {
                    latch.await(4000, TimeUnit.MILLISECONDS);
                    // Elapsed time, not the await result, decides the overtime report, so
                    // finishing exactly at 4000 ms also reports.
                    if (System.currentTimeMillis() - startTime >= 4000) {
                        LaunchmanReporter.getInstance().report("CheckPageOvertime", pageName, tasks);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 找到页面对应的依赖任务key
     * @param pageName 页面类名或包名
     * @return
     */
    private String findDependencyKey(String pageName) {
        String deps = pageName;
        // An exact key wins; otherwise the first key contained in the name, e.g. key com.x.detail
        // matches com.x.detail.ui.PageActivity. HashMap order is unspecified, so with several
        // contained keys the chosen one is not fixed.
        if (!pageDependencies.containsKey(pageName)) {
            deps = "";
            for(Map.Entry<String, String[]> entry: pageDependencies.entrySet()) {
                if (pageName.contains(entry.getKey())) {
                    deps = entry.getKey();
                    break;
                }
            }
        }
        return deps;
    }

    /**
     * Can run more than once: the application reference is replaced each time, but callbacks are
     * registered only once.
     */
    public LaunchmanApi init(Application application) {
        this.application = application;
        Utils.getProcessName(application);
        application.getPackageName();
        if (!callbacksRegistered.getAndSet(true)) {
            application.registerActivityLifecycleCallbacks(this);
        }
        return this;
    }

    public void setBroughtToFrontChecker(BroughtToFrontChecker broughtToFrontChecker) {
        this.broughtToFrontChecker = broughtToFrontChecker;
    }

    /**
     * The main process attaches at once; other processes wait launchDelay ms, 5000 by default.
     */
    public LaunchmanImpl launch(final Application application) {
        if (Utils.isMainProcess(application)) {
            launchWithDelay(application, 0);
        } else {
            launchWithDelay(application, launchDelay);
        }
        return this;
    }

    /**
     * init runs immediately even when attach is deferred, so lifecycle events are tracked from
     * this call on; a positive delay defers only the start time and attach through the main
     * handler.
     */
    public LaunchmanImpl launchWithDelay(final Application application, long delay) {
        this.init(application);
        if (delay > 0) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    taskManager.startTime = System.currentTimeMillis();
                    taskManager.attach(application);
                }
            }, delay);
        } else {
            taskManager.startTime = System.currentTimeMillis();
            taskManager.attach(application);
        }
        return this;
    }

    @Override
    public LaunchmanApi setOnLaunchDoneListener(OnLaunchDoneListener launchDoneListener) {
        this.launchDoneListener = launchDoneListener;
        return this;
    }

    @Override
    public LaunchmanApi setBlockTaskGroup(TaskGroup taskGroup) {
        taskManager.setBlockGroup(taskGroup);
        return this;
    }

    @Override
    public LaunchmanApi addDependencies(String deps, String... tasks) {
        // Ignores an empty key or an empty task list; a repeated key replaces the earlier tasks.
        if (!TextUtils.isEmpty(deps) && tasks.length > 0) {
            pageDependencies.put(deps, tasks);
        }
        return this;
    }

    @Override
    public LaunchmanApi setOpenUserPageCallback(OpenUserPageCallback callback) {
        this.openUserPageCallback = callback;
        // blockTaskDone and blockTasksFinished are only ever set by this listener, so without this
        // call the user page never opens and the waits above always time out.
        taskManager.setListener(new LaunchTaskManager.Listener() {
            @Override
            public void onLaunchDone() {
                // Set and released here, as a waiting first page blocks the main thread.
                LaunchmanImpl.this.blockTasksFinished = true;
                if (LaunchmanImpl.this.blockTaskLatch != null) {
                    LaunchmanImpl.this.blockTaskLatch.countDown();
                }
                // In SinglePage mode the page is not opened from here; releasing this latch only
                // lets the waiting main activity continue.
                if (LaunchmanImpl.this.launchMode == LaunchMode.SinglePage
                        && LaunchmanImpl.this.singlePageLatch != null) {
                    LaunchmanImpl.this.singlePageLatch.countDown();
                }
                LaunchmanImpl.this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LaunchmanReporter.getInstance().report("BlockTaskDone");
                        // Set on the main thread, so only one of this and a main page's creation
                        // opens the user page.
                        LaunchmanImpl.this.blockTaskDone = true;
                        if (LaunchmanImpl.this.launchMode != LaunchMode.SinglePage) {
                            openUserPage();
                        }
                    }
                });
            }
        });
        return this;
    }

    @Override
    public LaunchmanApi putValue(String key, Object value) {
        if (value != null) {
            extras.put(key, value);
        }
        return this;
    }

    @Override
    public LaunchmanApi setIgnoredTasks(String[] tasks) {
        // Names added here are skipped when choosing the first page and never trigger page
        // dependency checks; the list only grows.
        ignoredActivityNames.addAll(Arrays.asList(tasks));
        return this;
    }

    @Override
    public LaunchmanApi setPresetTaskGroup(TaskGroup taskGroup) {
        taskManager.setCoreGroup(taskGroup);
        return this;
    }


    @Override
    public Object getValue(String key) {
        return extras.get(key);
    }

    @Override
    public LaunchmanApi setMode(int mode) {
        // Passes the value straight to the task manager's concurrency setting.
        taskManager.setMaxConcurrency(mode);
        return this;
    }

    @Override
    public LaunchmanApi setAllowedTasks(String[] tasks) {
        // Names added here count as main activities: pushed on activityStack and routed from by
        // openUserPage.
        mainActivityNames.addAll(Arrays.asList(tasks));
        return this;
    }

    @Override
    public LaunchmanApi setIdleTaskGroup(TaskGroup taskGroup) {
        taskManager.setIdleGroup(taskGroup);
        return this;
    }

    @Override
    public LaunchmanApi setMainTaskGroup(TaskGroup taskGroup) {
        taskManager.setPreRunGroup(taskGroup);
        return this;
    }

    @Override
    public LaunchmanApi setOnAbnormalStartListener(OnAbnormalStartListener listener) {
        this.abnormalStartListener = listener;
        return this;
    }

    @Override
    public LaunchmanApi setTracker(Tracker tracker) {
        // Kept here and also handed to the task manager.
        this.tracker = tracker;
        taskManager.setTracker(tracker);
        return this;
    }

    @Override
    public LaunchmanApi setPageClasses(Class<?>... clses) {
        // An empty call does nothing; otherwise the classes go to taskManager.launchClasses.
        if (clses.length > 0) {
            taskManager.launchClasses(clses);
        }
        return this;
    }
}
