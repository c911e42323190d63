/*
 * Coordinates start-up initialization tasks held in four task groups: core, block, pre-run and
 * idle. After the groups are set, attach starts them and scheduleNext pulls ready tasks while
 * runningCount stays below maxConcurrency. startTask runs each task on the main looper or an
 * executor, and every finished task comes back through onTaskFinished, which records it, runs
 * checkLaunchDone and schedules more. Block tasks wait until the core phase is marked done,
 * pre-run tasks wait for coreFinished, and idle tasks start only through runIdleTasks.
 * launchClasses and launchByName start specific tasks on demand and block the caller on a latch,
 * while per-task and overall timing reports go to the tracker.
 */
package mivevan.android.launchman;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.util.StringBuilderFactory2;
import app.util.SynchronizedListFactory;
import app.util.TimeDiffRecorder;

import mivevan.android.launchman.inittask.Task;
import mivevan.android.launchman.inittask.TaskGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Used as a process-wide singleton: the private constructor and Holder make getInstance the only
 * source of an instance.
 */
public class LaunchTaskManager {
    /**
     * Class-wide instrumentation hook read at the start of each method below; when
     * InstrumentAPI.support accepts the method's string key, the call is handed to
     * surgeon$dispatch with the receiver and arguments, and the local body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    public int checkLaunchDoneTimes;
    private TaskGroup idleGroup;
    private TaskGroup preRunGroup;
    public long processStartTime;
    private Listener listener;
    /**
     * A value of 0 selects one type label in the finish report; any other value selects the other.
     */
    public int launchType;
    /**
     * Set by markLaunchDone; reportLaunchFinish sends nothing until both this and finishTime are
     * positive.
     */
    public long launchDoneTime;
    private Context context;
    /**
     * Used for tasks that are not async; it stays null until the first such start, which falls
     * back to defaultExecutor.
     */
    private Executor executor;
    public long startTime;
    /**
     * Stamped by onTaskFinished once no task is in flight and no group has pending tasks.
     */
    public long finishTime;
    private TaskGroup coreGroup;
    private TaskGroup blockGroup;
    private LaunchmanApi.Tracker tracker;
    /**
     * Class names of every task started through startTask or launchClasses; a class name found
     * here is not started a second time.
     */
    private final List<String> startedClasses = SynchronizedListFactory.newSyncList();
    /**
     * Maps each finished task's name to its class name. Readiness checks receive this map,
     * launchClasses looks up its values, and launchByName skips names that are already keys.
     */
    private final ConcurrentHashMap<String, String> doneTasks = new ConcurrentHashMap<>();
    /**
     * Maps a class name to callbacks from launchClasses callers waiting on a task started
     * elsewhere; guarded by synchronizing on the map itself and drained by onTaskFinished.
     */
    private final ConcurrentHashMap<String, List<InnerOnTaskDoneListener>> waitingListeners = new ConcurrentHashMap<>();
    /**
     * Names of core and block tasks in flight; checkLaunchDone only acts while this list is empty.
     */
    private final List<String> runningTasks = SynchronizedListFactory.newSyncList();
    /**
     * Names of idle tasks in flight, so onTaskFinished can tell them apart from scheduled tasks.
     */
    private final List<String> idleTasks = SynchronizedListFactory.newSyncList();
    private final Executor defaultExecutor = Executors.newCachedThreadPool();
    /**
     * Slots taken by scheduleNext and launchClasses, compared against maxConcurrency; idle tasks
     * are counted in idleRunningCount instead.
     */
    private final AtomicInteger runningCount = new AtomicInteger(0);
    /**
     * Defaults to the processor count plus one, e.g. 9 on an eight-core device.
     */
    private int maxConcurrency = Runtime.getRuntime().availableProcessors() + 1;
    private final AtomicInteger idleRunningCount = new AtomicInteger(0);
    /**
     * Set once the launch is judged done; it stops further checkLaunchDone work and lets pre-run
     * tasks be scheduled.
     */
    private final AtomicBoolean coreFinished = new AtomicBoolean(false);
    /**
     * Set when the core phase is judged done, which lets scheduleNext take block tasks; with both
     * groups present, getAndSet in checkLaunchDone lets onCoreGroupDone run only once through that
     * path.
     */
    private final AtomicBoolean blockPhaseStarted = new AtomicBoolean(false);
    private final List<Task> allTasks = SynchronizedListFactory.newSyncList();

    /**
     * Callback that launchClasses registers in waitingListeners, so its latch counts down when a
     * task it did not start finishes.
     */
    interface InnerOnTaskDoneListener {
        void onTaskDone(Task task);
    }

    /**
     * Called at most once, when checkLaunchDone first judges the launch done, because coreFinished
     * is set just before the call.
     */
    interface Listener {
        void onLaunchDone();
    }

    private LaunchTaskManager() {
    }

    /**
     * Holds the singleton; the JVM initializes this nested class on the first getInstance call, so
     * creation is lazy and happens once.
     */
    private static final class Holder {
        private static final LaunchTaskManager instance = new LaunchTaskManager();
    }

    /**
     * Each group setter stores the group, gives it a fixed label that task reports show as
     * taskGroup, and returns this for chaining. A null group is stored without a label, and a
     * group set after attach is not started by it.
     */
    public LaunchTaskManager setCoreGroup(TaskGroup taskGroup) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "28")) {
            return (LaunchTaskManager) iSurgeon.surgeon$dispatch("28", new Object[]{this, taskGroup});
        }
        this.coreGroup = taskGroup;
        if (taskGroup != null) {
            taskGroup.setName("CoreTaskGroup");
        }
        return this;
    }

    public LaunchTaskManager setBlockGroup(TaskGroup taskGroup) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "29")) {
            return (LaunchTaskManager) iSurgeon.surgeon$dispatch("29", new Object[]{this, taskGroup});
        }
        this.blockGroup = taskGroup;
        if (taskGroup != null) {
            taskGroup.setName("BlockTaskGroup");
        }
        return this;
    }

    public LaunchTaskManager setPreRunGroup(TaskGroup taskGroup) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "30")) {
            return (LaunchTaskManager) iSurgeon.surgeon$dispatch("30", new Object[]{this, taskGroup});
        }
        this.preRunGroup = taskGroup;
        if (taskGroup != null) {
            taskGroup.setName("PreRunTaskGroup");
        }
        return this;
    }

    public LaunchTaskManager setIdleGroup(TaskGroup taskGroup) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "31")) {
            return (LaunchTaskManager) iSurgeon.surgeon$dispatch("31", new Object[]{this, taskGroup});
        }
        this.idleGroup = taskGroup;
        if (taskGroup != null) {
            taskGroup.setName("IdleTaskGroup");
        }
        return this;
    }

    /**
     * attach uses this for its number of initial scheduleNext calls. A value of zero or less means
     * scheduleNext never starts anything, since runningCount starts at 0.
     */
    public LaunchTaskManager setMaxConcurrency(int i) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "32")) {
            return (LaunchTaskManager) iSurgeon.surgeon$dispatch("32", new Object[]{this, Integer.valueOf(i)});
        }
        this.maxConcurrency = i;
        return this;
    }

    public static LaunchTaskManager getInstance() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (LaunchTaskManager) iSurgeon.surgeon$dispatch("3", new Object[0]);
        }
        return Holder.instance;
    }

    /**
     * The listener is only read when checkLaunchDone fires, so setting it after the launch is done
     * has no effect.
     */
    public void setListener(Listener listener2) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "33")) {
            iSurgeon.surgeon$dispatch("33", new Object[]{this, listener2});
            return;
        }
        this.listener = listener2;
    }

    void setTracker(LaunchmanApi.Tracker tracker2) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, tracker2});
            return;
        }
        this.tracker = tracker2;
    }

    /**
     * Entry point for the launch. It stores the context passed to every task's execute, starts the
     * groups, validates dependencies in debuggable builds, then fills the concurrency slots.
     */
    public void attach(Context context2) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, context2});
            return;
        }
        this.context = context2;
        ISurgeon iSurgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon2, "7")) {
            iSurgeon2.surgeon$dispatch("7", new Object[]{this});
        } else {
            // Groups are started in the order core, block, pre-run, idle; null groups are skipped.
            TaskGroup taskGroup = this.coreGroup;
            if (taskGroup != null) {
                taskGroup.start();
            }
            TaskGroup taskGroup2 = this.blockGroup;
            if (taskGroup2 != null) {
                taskGroup2.start();
            }
            TaskGroup taskGroup3 = this.preRunGroup;
            if (taskGroup3 != null) {
                taskGroup3.start();
            }
            TaskGroup taskGroup4 = this.idleGroup;
            if (taskGroup4 != null) {
                taskGroup4.start();
            }
        }
        ISurgeon iSurgeon3 = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon3, "5")) {
            iSurgeon3.surgeon$dispatch("5", new Object[]{this});
        } else if (isDebuggable()) {
            StringBuilder sb = new StringBuilder();
            TaskGroup taskGroup5 = this.coreGroup;
            if (!(taskGroup5 == null || taskGroup5.getTasks().isEmpty())) {
                for (Task task : this.coreGroup.getTasks()) {
                    if (!areDependenciesResolved(task)) {
                        // Appends one line naming the task and its full dependency list.
                        sb.append(String.format("任务 [%s] 的依赖 %s 未找到，请检查启动任务配置！\n", new Object[]{task.getName(), Arrays.toString(task.getDependencies().toArray())}));
                    }
                }
            }
            TaskGroup taskGroup6 = this.blockGroup;
            if (!(taskGroup6 == null || taskGroup6.getTasks().isEmpty())) {
                for (Task task2 : this.blockGroup.getTasks()) {
                    if (!areDependenciesResolved(task2)) {
                        sb.append(String.format("任务 [%s] 的依赖 %s 未找到，请检查启动任务配置！\n", new Object[]{task2.getName(), Arrays.toString(task2.getDependencies().toArray())}));
                    }
                }
            }
            TaskGroup taskGroup7 = this.preRunGroup;
            if (!(taskGroup7 == null || taskGroup7.getTasks().isEmpty())) {
                for (Task task3 : this.preRunGroup.getTasks()) {
                    if (!areDependenciesResolved(task3)) {
                        sb.append(String.format("任务 [%s] 的依赖 %s 未找到，请检查启动任务配置！\n", new Object[]{task3.getName(), Arrays.toString(task3.getDependencies().toArray())}));
                    }
                }
            }
            TaskGroup taskGroup8 = this.idleGroup;
            if (!(taskGroup8 == null || taskGroup8.getTasks().isEmpty())) {
                for (Task task4 : this.idleGroup.getTasks()) {
                    if (!areDependenciesResolved(task4)) {
                        sb.append(String.format("任务 [%s] 的依赖 %s 未找到，请检查启动任务配置！\n", new Object[]{task4.getName(), Arrays.toString(task4.getDependencies().toArray())}));
                    }
                }
            }
            // Throwing here ends attach before any task is scheduled.
            if (sb.length() > 0) {
                throw new IllegalStateException(String.format("【Error】>>>\n %s", new Object[]{sb}));
            }
        }
        // Each call starts at most one task, so this loop fills up to maxConcurrency slots; with 9
        // slots and only 3 ready core tasks, the last 6 calls find nothing.
        for (int i = 0; i < this.maxConcurrency; i++) {
            scheduleNext();
        }
    }

    /**
     * A dependency counts as resolved if its name is a key in any group's task map, checked in the
     * order core, block, pre-run, idle. The first unmatched name returns false. Only existence is
     * checked, not completion.
     */
    private boolean areDependenciesResolved(Task task) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("6", new Object[]{this, task})).booleanValue();
        } else if (task.getDependencies().isEmpty()) {
            return true;
        } else {
            for (String dependency : task.getDependencies()) {
                TaskGroup taskGroup = this.coreGroup;
                boolean found = false;
                if (taskGroup == null || !taskGroup.getTaskMap().containsKey(dependency)) {
                    TaskGroup taskGroup2 = this.blockGroup;
                    if (taskGroup2 == null || !taskGroup2.getTaskMap().containsKey(dependency)) {
                        TaskGroup taskGroup3 = this.preRunGroup;
                        if (taskGroup3 == null || !taskGroup3.getTaskMap().containsKey(dependency)) {
                            TaskGroup taskGroup4 = this.idleGroup;
                            if (taskGroup4 != null && taskGroup4.getTaskMap().containsKey(dependency)) {
                                found = true;
                            }
                        } else {
                            found = true;
                        }
                    } else {
                        found = true;
                    }
                } else {
                    found = true;
                }
                if (!found) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Starts at most one ready task per call, trying groups in priority order; the first group
     * that yields a task ends the search.
     */
    private void scheduleNext() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "16")) {
            iSurgeon.surgeon$dispatch("16", new Object[]{this});
        } else if (this.runningCount.get() < this.maxConcurrency) {
            Task task = null;
            TaskGroup taskGroup = this.coreGroup;
            if (taskGroup != null) {
                // doneTasks is passed so the group can judge readiness against the names of
                // finished tasks.
                task = taskGroup.takeReadyTask(this.doneTasks);
                if (task != null) {
                    // Recorded in runningTasks so checkLaunchDone waits for it.
                    this.runningTasks.add(task.getName());
                    startTask(task);
                }
            }
            // Block tasks are eligible only when there is no core group or the core phase has
            // already been marked done.
            if (task == null && (this.coreGroup == null || this.blockPhaseStarted.get())) {
                TaskGroup taskGroup2 = this.blockGroup;
                if (taskGroup2 != null) {
                    task = taskGroup2.takeReadyTask(this.doneTasks);
                    if (task != null) {
                        this.runningTasks.add(task.getName());
                        startTask(task);
                    }
                }
            }
            // Pre-run tasks wait until the launch is marked done, and they are not added to
            // runningTasks.
            if (task == null && this.coreFinished.get()) {
                TaskGroup taskGroup3 = this.preRunGroup;
                if (taskGroup3 != null) {
                    task = taskGroup3.takeReadyTask(this.doneTasks);
                    if (task != null) {
                        startTask(task);
                    }
                }
            }
            // The slot is counted only if some group yielded a task.
            if (task != null) {
                this.runningCount.getAndIncrement();
            }
        }
    }

    /**
     * Judges whether the launch-critical groups are finished. It is called from onTaskFinished
     * after each scheduled task ends and does nothing once coreFinished is set.
     */
    private void checkLaunchDone() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "14")) {
            iSurgeon.surgeon$dispatch("14", new Object[]{this});
        } else if (!this.coreFinished.get()) {
            boolean launchDone = false;
            // Only evaluated when no core or block task is in flight.
            if (this.runningTasks.isEmpty()) {
                TaskGroup taskGroup = this.coreGroup;
                // With only one of the two groups present, that group finishing alone completes
                // the launch; with neither group present, nothing happens here.
                if (taskGroup == null || this.blockGroup == null) {
                    TaskGroup taskGroup2 = this.coreGroup;
                    if (taskGroup2 != null && !taskGroup2.hasPendingTasks()) {
                        onCoreGroupDone();
                        this.blockPhaseStarted.set(true);
                        launchDone = true;
                    } else {
                        TaskGroup taskGroup3 = this.blockGroup;
                        if (taskGroup3 != null && !taskGroup3.hasPendingTasks()) {
                            onBlockGroupDone();
                            launchDone = true;
                        }
                    }
                } else {
                    // With both groups present, core finishing first flips blockPhaseStarted so
                    // that the rescheduling in onTaskFinished can start block tasks. For example,
                    // core done with block still pending calls onCoreGroupDone but does not yet
                    // mark the launch done.
                    boolean coreDone = !taskGroup.hasPendingTasks();
                    if (coreDone && !this.blockPhaseStarted.getAndSet(true)) {
                        onCoreGroupDone();
                    }
                    boolean blockDone = !this.blockGroup.hasPendingTasks();
                    if (blockDone) {
                        onBlockGroupDone();
                    }
                    if (coreDone && blockDone) {
                        launchDone = true;
                    }
                }
            }
            // coreFinished is set before the listener call, so pre-run tasks become schedulable
            // and later checks return at once.
            if (launchDone) {
                this.coreFinished.set(true);
                Listener listener2 = this.listener;
                if (listener2 != null) {
                    listener2.onLaunchDone();
                }
            }
        }
    }

    private void onCoreGroupDone() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            iSurgeon.surgeon$dispatch("12", new Object[]{this});
        }
    }

    private void onBlockGroupDone() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "13")) {
            iSurgeon.surgeon$dispatch("13", new Object[]{this});
        }
    }

    /**
     * Returns false without a context, that is before attach; otherwise it tests the
     * FLAG_DEBUGGABLE bit (value 2) of the application flags.
     */
    public boolean isDebuggable() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "19")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("19", new Object[]{this})).booleanValue();
        }
        Context context2 = this.context;
        if (context2 == null) {
            return false;
        }
        ApplicationInfo applicationInfo = context2.getApplicationInfo();
        if (applicationInfo == null) {
            return false;
        }
        return (applicationInfo.flags & 2) != 0;
    }

    /**
     * Runs a task once per class name. An empty class name does nothing, and a class already in
     * startedClasses is only logged, and only in debuggable builds.
     */
    private void startTask(final Task task) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "18")) {
            iSurgeon.surgeon$dispatch("18", new Object[]{this, task});
        } else if (!TextUtils.isEmpty(task.getClassName())) {
            if (!this.startedClasses.contains(task.getClassName())) {
                this.startedClasses.add(task.getClassName());
                // enqueueTime marks the start of the waitConsumed interval in the task report.
                task.enqueueTime = System.currentTimeMillis();
                Runnable runnable = new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "1")) {
                            iSurgeon.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        // The report is sent whether execute returns or throws, and onTaskFinished
                        // follows either way, so slots and listeners are released.
                        try {
                            task.execute(LaunchTaskManager.this.context);
                            LaunchTaskManager.reportTask(LaunchTaskManager.this, task);
                        } catch (Exception e) {
                            LaunchTaskManager.reportTask(LaunchTaskManager.this, task);
                        }
                        LaunchTaskManager.this.onTaskFinished(task);
                    }
                };
                // Async tasks are posted to the main looper; the rest go to the executor, which
                // defaults to the cached thread pool.
                if (task.isAsync()) {
                    new Handler(Looper.getMainLooper()).post(runnable);
                } else {
                    if (this.executor == null) {
                        this.executor = this.defaultExecutor;
                    }
                    this.executor.execute(runnable);
                }
            } else if (isDebuggable()) {
                Log.e("LaunchInfo", String.format("【注意】任务 [%s](%s) 正在尝试重复启动，请确认该任务配置是否有误。如正常，请忽略。", new Object[]{task.getName(), task.getClassName()}));
            }
        }
    }

    /**
     * Sends the overall timing report only when both launchDoneTime and finishTime are positive.
     * It is called from both markLaunchDone and onTaskFinished, so it goes out from whichever call
     * sets the second timestamp.
     */
    private void reportLaunchFinish() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            iSurgeon.surgeon$dispatch("11", new Object[]{this});
        } else if (this.launchDoneTime > 0 && this.finishTime > 0) {
            HashMap report = new HashMap();
            report.put("process", Utils.getProcessName(null));
            report.put("type", this.launchType == 0 ? "常规启动" : "异常启动");
            // Each interval is measured against startTime and stored under its key.
            TimeDiffRecorder.putTimeDiff(this.processStartTime, this.startTime, report, "blockConsumed");
            TimeDiffRecorder.putTimeDiff(this.launchDoneTime, this.startTime, report, "usableConsumed");
            TimeDiffRecorder.putTimeDiff(this.finishTime, this.startTime, report, "finishConsumed");
            report.put("checkLaunchDoneTimes", Integer.valueOf(this.checkLaunchDoneTimes));
            report.put("startTime", Long.valueOf(this.startTime));
            report.put("launchDoneTime", Long.valueOf(this.launchDoneTime));
            report.put("finishTime", Long.valueOf(this.finishTime));
            if (this.tracker != null) {
                // Tracker failures are printed and swallowed, so reporting does not break the
                // launch path.
                try {
                    this.tracker.onFinish(report);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds one task's report and hands it to the tracker; it is static and takes the manager
     * explicitly because the task runnable calls it. A null manager throws NullPointerException,
     * and a null task is ignored.
     */
    static void reportTask(LaunchTaskManager launchTaskManager, Task task) {
        Objects.requireNonNull(launchTaskManager);
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "20")) {
            iSurgeon.surgeon$dispatch("20", new Object[]{launchTaskManager, task});
        } else if (task != null) {
            // The task's tag is overwritten with the current process name before reporting.
            task.tag = Utils.getProcessName(null);
            HashMap report = new HashMap();
            report.put("taskName", task.getName());
            report.put("taskClass", task.getClassName());
            if (task.getGroup() != null) {
                report.put("taskGroup", task.getGroup().getName());
            }
            StringBuilder newBuilder = StringBuilderFactory2.newBuilder("");
            newBuilder.append(task.threadId);
            report.put("treadId", newBuilder.toString());
            report.put("process", "" + task.tag);
            if (!task.getDependencies().isEmpty()) {
                // Joins the dependencies in brackets: for dependencies a and b, i=0 appends a and
                // a comma, and i=1 appends b and the closing bracket, giving [a,b].
                StringBuilder newBuilder2 = StringBuilderFactory2.newBuilder("[");
                int i = 0;
                while (i < task.getDependencies().size()) {
                    newBuilder2.append(task.getDependencies().get(i));
                    if (i < task.getDependencies().size() - 1) {
                        newBuilder2.append(",");
                    } else {
                        newBuilder2.append("]");
                    }
                    i++;
                }
                report.put("requires", newBuilder2.toString());
            }
            // success reflects task.done as the task left it; tasks that threw are reported
            // through this same path.
            report.put("success", Boolean.valueOf(task.done));
            // waitConsumed spans enqueue to start, and runConsumed spans start to end.
            TimeDiffRecorder.putTimeDiff(task.startTime, task.enqueueTime, report, "waitConsumed");
            TimeDiffRecorder.putTimeDiff(task.endTime, task.startTime, report, "runConsumed");
            if (task.checkCount > 0) {
                report.put("checkTimes", Integer.valueOf(task.checkCount));
            }
            report.put("startTime", Long.valueOf(task.enqueueTime));
            report.put("beginTime", Long.valueOf(task.startTime));
            report.put("endTime", Long.valueOf(task.endTime));
            if (!TextUtils.isEmpty(task.errorMessage)) {
                report.put("error", task.errorMessage);
            }
            if (launchTaskManager.tracker != null) {
                try {
                    launchTaskManager.tracker.track(report);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the configured executor or the default pool, without storing the fallback.
     */
    Executor getExecutor() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "27")) {
            return (Executor) iSurgeon.surgeon$dispatch("27", new Object[]{this});
        }
        Executor executor2 = this.executor;
        return executor2 == null ? this.defaultExecutor : executor2;
    }

    /**
     * Records when the app became usable; the finish report goes out only if finishTime is already
     * set as well.
     */
    void markLaunchDone() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "34")) {
            iSurgeon.surgeon$dispatch("34", new Object[]{this});
            return;
        }
        this.launchDoneTime = System.currentTimeMillis();
        reportLaunchFinish();
    }

    /**
     * Completion handler for every task started here; it is synchronized so counter updates,
     * scheduling and listener delivery from concurrent threads happen one task at a time.
     */
    public synchronized void onTaskFinished(Task task) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            iSurgeon.surgeon$dispatch("10", new Object[]{this, task});
            return;
        }
        // Tasks with a null or empty name skip all bookkeeping but still reach the final all-done
        // check.
        if (!(task.getName() == null || "".equals(task.getName()))) {
            // The name is recorded first so that dependents count as ready for the scheduling
            // below.
            this.doneTasks.put(task.getName(), task.getClassName());
            if (!this.idleTasks.contains(task.getName())) {
                this.runningTasks.remove(task.getName());
                // checkLaunchDone runs before rescheduling, so a newly set blockPhaseStarted or
                // coreFinished lets the loop take block or pre-run tasks right away.
                int decrementAndGet = this.runningCount.decrementAndGet();
                checkLaunchDone();
                // Refills the freed capacity. With maxConcurrency 9 and 8 still running, this
                // tries once; with 0 running, it tries nine times, and each call starts at most
                // one task.
                for (int i = 0; i < this.maxConcurrency - decrementAndGet; i++) {
                    scheduleNext();
                }
            } else {
                // Idle completions leave runningCount alone; they free an idle slot and start any
                // idle tasks that are now ready.
                this.idleTasks.remove(task.getName());
                this.idleRunningCount.decrementAndGet();
                runIdleTasks();
            }
            // Callbacks are keyed by class name and removed before delivery, so each one is called
            // once; a failing callback does not stop the rest.
            synchronized (this.waitingListeners) {
                if (this.waitingListeners.get(task.getClassName()) != null) {
                    List<InnerOnTaskDoneListener> listeners = this.waitingListeners.remove(task.getClassName());
                    for (int i2 = 0; i2 < listeners.size(); i2++) {
                        InnerOnTaskDoneListener listener = listeners.get(i2);
                        try {
                            listener.onTaskDone(task);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        boolean finished = true;
        // The launch is finished only when nothing is in flight and no group reports pending
        // tasks; then finishTime is stamped and the report is attempted.
        if (this.runningTasks.isEmpty() && this.idleTasks.isEmpty()) {
            TaskGroup taskGroup = this.coreGroup;
            if (taskGroup == null || !taskGroup.hasPendingTasks()) {
                TaskGroup taskGroup2 = this.blockGroup;
                if (taskGroup2 == null || !taskGroup2.hasPendingTasks()) {
                    TaskGroup taskGroup3 = this.preRunGroup;
                    if (taskGroup3 == null || !taskGroup3.hasPendingTasks()) {
                        TaskGroup taskGroup4 = this.idleGroup;
                        if (taskGroup4 != null && taskGroup4.hasPendingTasks()) {
                            finished = false;
                        }
                    } else {
                        finished = false;
                    }
                } else {
                    finished = false;
                }
            } else {
                finished = false;
            }
            if (finished) {
                this.finishTime = System.currentTimeMillis();
                reportLaunchFinish();
            }
        }
    }

    /**
     * Starts each idle task whose dependencies are done and removes it from the group's list.
     * Callers can invoke it directly, and onTaskFinished calls it again after each idle task
     * finishes.
     */
    public void runIdleTasks() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this});
        } else if (this.idleGroup != null) {
            List<Task> tasks = this.idleGroup.getTasks();
            // Locks the group's task list and iterates over a copy, so removing started tasks does
            // not disturb the loop.
            synchronized (tasks) {
                if (!tasks.isEmpty()) {
                    ArrayList snapshot = new ArrayList(tasks);
                    for (int i = 0; i < snapshot.size(); i++) {
                        Task task = (Task) snapshot.get(i);
                        if (task.isReady(this.doneTasks)) {
                            tasks.remove(task);
                            ISurgeon iSurgeon2 = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon2, "23")) {
                                iSurgeon2.surgeon$dispatch("23", new Object[]{this, task});
                            } else {
                                this.idleTasks.add(task.getName());
                                startTask(task);
                            }
                            // For example, with a limit of 2 and one idle task already running,
                            // one more is started, the count reaches 2 and the loop stops; a limit
                            // of 0 or less means no cap.
                            int addAndGet = this.idleRunningCount.addAndGet(1);
                            // A positive limit caps how many idle tasks are started at once
                            int limit = LaunchmanImpl.pendingLaunches;
                            if (limit > 0 && addAndGet >= limit) {
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts tasks for the given classes directly, bypassing the groups and maxConcurrency, and
     * blocks the caller until each class has finished or the timeout passes.
     */
    protected void launchClasses(final Class... classes) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "22")) {
            iSurgeon.surgeon$dispatch("22", new Object[]{this, classes});
        } else if (classes != null && classes.length > 0) {
            // The latch holds one count per class, and each branch below arranges that class's
            // countdown: when the task finishes, through a waiting callback, or at once.
            final CountDownLatch countDownLatch = new CountDownLatch(classes.length);
            for (int i = 0; i < classes.length; i++) {
                final Class cls = classes[i];
                // The simple class name becomes the task name and the full name becomes the class
                // name, so doneTasks records the task under its simple name.
                final Task task = new Task(cls.getSimpleName()).setClassName(cls.getName());
                if (!TextUtils.isEmpty(task.getClassName())) {
                    if (!this.startedClasses.contains(task.getClassName())) {
                        this.startedClasses.add(task.getClassName());
                        // This slot is returned by the decrement in onTaskFinished; these tasks
                        // are not added to runningTasks.
                        this.runningCount.getAndIncrement();
                        Runnable runnable = new Runnable() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void run() {
                                ISurgeon iSurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(iSurgeon, "1")) {
                                    iSurgeon.surgeon$dispatch("1", new Object[]{this});
                                    return;
                                }
                                try {
                                    task.execute(LaunchTaskManager.this.context);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                LaunchTaskManager.this.onTaskFinished(task);
                                // Counted down after onTaskFinished, so a released caller sees the
                                // task's bookkeeping already done.
                                countDownLatch.countDown();
                            }
                        };
                        if (task.isAsync()) {
                            new Handler(Looper.getMainLooper()).post(runnable);
                        } else {
                            if (this.executor == null) {
                                this.executor = this.defaultExecutor;
                            }
                            this.executor.execute(runnable);
                        }
                    } else if (!this.doneTasks.containsValue(task.getClassName())) {
                        synchronized (this.waitingListeners) {
                            if (!this.waitingListeners.containsKey(task.getClassName())) {
                                this.waitingListeners.put(task.getClassName(), new ArrayList());
                            }
                            this.waitingListeners.get(task.getClassName()).add(new InnerOnTaskDoneListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onTaskDone(Task doneTask) {
                                    ISurgeon iSurgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(iSurgeon, "1")) {
                                        iSurgeon.surgeon$dispatch("1", new Object[]{this, doneTask});
                                        return;
                                    }
                                    countDownLatch.countDown();
                                }
                            });
                        }
                    } else {
                        // The class has already finished, so there is nothing to wait for.
                        countDownLatch.countDown();
                    }
                } else {
                    // A task without a class name is never started, so its count is released at
                    // once.
                    countDownLatch.countDown();
                }
            }
            try {
                long timeoutMs = 10000;
                // Wait less when blocking the main thread
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "17")
                        ? ((Boolean) iSurgeon2.surgeon$dispatch("17", new Object[]{this})).booleanValue()
                        : Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    timeoutMs = 4500;
                }
                // The result of await is ignored, so the method returns after the timeout even if
                // some classes are still running.
                countDownLatch.await(timeoutMs, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resolves task names to classes and runs them through launchClasses, blocking the same way.
     * Names already in doneTasks are skipped, and each remaining name is looked up in the pre-run
     * group first, then the idle group.
     */
    protected void launchByName(String... names) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "21")) {
            iSurgeon.surgeon$dispatch("21", new Object[]{this, names});
        } else if (names != null && names.length > 0) {
            ArrayList classes = new ArrayList();
            for (String name : names) {
                if (!this.doneTasks.containsKey(name)) {
                    TaskGroup taskGroup = this.preRunGroup;
                    boolean found = false;
                    if (taskGroup != null) {
                        Task task = taskGroup.getTaskMap().get(name);
                        if (task != null) {
                            try {
                                // A class that cannot be loaded is printed but still counts as
                                // found, so no missing-task error is logged for it.
                                classes.add(Class.forName(task.getClassName()));
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            found = true;
                        }
                    }
                    if (!found) {
                        TaskGroup taskGroup2 = this.idleGroup;
                        if (taskGroup2 != null) {
                            Task task2 = taskGroup2.getTaskMap().get(name);
                            if (task2 != null) {
                                try {
                                    classes.add(Class.forName(task2.getClassName()));
                                } catch (ClassNotFoundException e2) {
                                    e2.printStackTrace();
                                }
                                found = true;
                            }
                        }
                    }
                    if (!found) {
                        // An unknown name is only logged with an exception attached; the exception
                        // is not thrown, and the other names still run.
                        Log.e("LaunchTaskManager", "【Error】", new IllegalArgumentException(String.format("未找到任务 [%s] 的声明，请确认任务配置!", new Object[]{name})));
                    }
                }
            }
            if (classes.size() > 0) {
                launchClasses((Class[]) classes.toArray(new Class[classes.size()]));
            }
        }
    }
}
