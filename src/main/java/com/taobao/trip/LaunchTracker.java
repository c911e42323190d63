/*
 * Receives launch-framework callbacks for each startup task and for launch completion. Each one is
 * written as a multi-line warning log, and the same fields are committed as a user-tracking event
 * 1500 ms later on a private single-thread scheduler. track builds per-task params and, when
 * packageName equals mainProcessName, keeps tasks whose runConsumed exceeds 500 in longTasks.
 * onFinish builds the summary params, adds APM durations when they can be read, then replays the
 * kept long tasks as one merged log. longTasks is filled only by track and read only by onFinish,
 * so only tasks tracked before an onFinish call appear in its merge.
 */
package com.taobao.trip;

import android.app.Application;
import android.taobao.safemode.LauncherRuntime;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.monitor.ProcedureGlobal;
import com.taobao.monitor.procedure.ProcedureImpl;
import com.taobao.monitor.procedure.ProcedureProxy;
import com.taobao.trip.launcher.delay.ZenvelixDelayTaskManager;

import mivevan.android.launchman.LaunchmanApi;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * launchId is fixed at construction and is stamped on every task event and on the finish summary
 * that this instance commits.
 */
public class LaunchTracker implements LaunchmanApi.Tracker {
    private String launchId;
    private final String mainProcessName;
    /**
     * Holds the raw maps passed to track whose runConsumed parsed above 500; this plain ArrayList
     * is appended in track and iterated in onFinish.
     */
    private final List<Map> longTasks = new ArrayList<>();
    private String packageName;
    /**
     * One thread runs every delayed commit, so commits run off the caller's thread and in the
     * order they were scheduled.
     */
    private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    public LaunchTracker(Application application, String mainProcessName) {
        this.mainProcessName = mainProcessName;
        // The stored package name is compared with mainProcessName in both track and onFinish;
        // neither comparison looks at the process value in the callback map.
        this.packageName = application.getPackageName();
        // Example: hashCode 12345 and clock 1000 give launchId "12345.1000".
        this.launchId = "" + application.hashCode() + "." + System.currentTimeMillis();
    }

    @Override
    public void track(Map map) {
        // Each field is read once into the log text and once into taskParams; "" + value turns a
        // missing key into the text "null" rather than leaving it out.
        StringBuilder strMsg = new StringBuilder();
        Map taskParams = new HashMap();
        strMsg.append(">>> \n");
        strMsg.append("--------------------------------").append("\n");
        strMsg.append("任务名称：").append(map.get("taskName")).append("\n");
        taskParams.put("taskName", "" + map.get("taskName"));
        strMsg.append("任务类名：").append(map.get("taskClass")).append("\n");
        taskParams.put("taskClass", "" + map.get("taskClass"));
        strMsg.append("任务组名：").append(map.get("taskGroup")).append("\n");
        taskParams.put("taskGroup", "" + map.get("taskGroup"));
        strMsg.append("launchId：").append(launchId).append("\n");
        taskParams.put("launchId", "" + launchId);
        strMsg.append("线程信息：").append(map.get("treadId")).append("\n");
        taskParams.put("treadId", "" + map.get("treadId"));
        strMsg.append("进程信息：").append(map.get("process")).append("\n");
        taskParams.put("process", "" + map.get("process"));
        strMsg.append("依赖任务：").append(map.get("requires")).append("\n");
        taskParams.put("requires", "" + map.get("requires"));
        strMsg.append("是否成功：").append(map.get("success")).append("\n");
        taskParams.put("success", "" + map.get("success"));
        strMsg.append("等待时长：").append(map.get("waitConsumed")).append("\n");
        taskParams.put("waitConsumed", "" + map.get("waitConsumed"));
        strMsg.append("执行耗时：").append(map.get("runConsumed")).append("\n");
        taskParams.put("runConsumed", "" + map.get("runConsumed"));
        strMsg.append("排队次数：").append(map.get("checkTimes")).append("\n");
        taskParams.put("checkTimes", "" + map.get("checkTimes"));
        strMsg.append("启动时间：").append(map.get("startTime")).append("\n");
        taskParams.put("startTime", "" + map.get("startTime"));
        strMsg.append("开始时间：").append(map.get("beginTime")).append("\n");
        taskParams.put("beginTime", "" + map.get("beginTime"));
        strMsg.append("结束时间：").append(map.get("endTime")).append("\n");
        taskParams.put("endTime", "" + map.get("endTime"));
        // error is the only optional field: it appears in the log and the params only when the key
        // exists, even if its value is null.
        if (map.containsKey("error")) {
            strMsg.append("错误信息：").append(map.get("error")).append("\n");
            taskParams.put("error", "" + map.get("error"));
        }
        strMsg.append("--------------------------------");
        UniApi.getLogger().w("LaunchInfo-task", strMsg.toString());
        final Map commitMap = taskParams;
        // The commit is deferred 1500 ms on scheduler; commitMap is a final alias so the anonymous
        // Runnable can capture it, and taskParams is not touched after this point.
        scheduler.schedule(new Runnable() {
            public void run() {
                UniApi.getUserTracker().trackCommitEvent("LaunchInfo-task", null, commitMap);
            }
        }, 1500, TimeUnit.MILLISECONDS);
        // 如果当前task是所在主进程 && 任务耗时超 500ms，收集起来最后合并
        if (TextUtils.equals(packageName, mainProcessName)) {
            try {
                // runConsumed may arrive as any object, so it is parsed from its string form.
                // Example: 620 is kept and 500 is not; null or "12.5" throws
                // NumberFormatException, which the catch prints, and the task is skipped.
                int runConsumed = Integer.parseInt(String.valueOf(map.get("runConsumed")));
                if (runConsumed > 500) {
                    // The caller's map itself is kept, not taskParams. onFinish reads taskName,
                    // taskGroup and runConsumed from it.
                    longTasks.add(map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFinish(Map map) {
        // The delay task manager is started before any logging, so it has already started even if
        // building the summary fails later.
        ZenvelixDelayTaskManager.getInstance().start();
        StringBuilder strMsg = new StringBuilder();
        Map totalParams = new HashMap();
        strMsg.append(">>> \n");
        strMsg.append("---------------- 启动完成 ----------------").append("\n");
        strMsg.append("进程信息：").append(map.get("process")).append("\n");
        totalParams.put("process", "" + map.get("process"));
        strMsg.append("启动类型：").append(map.get("type")).append("\n");
        totalParams.put("type", "" + map.get("type"));
        // isH5Launch comes from LauncherRuntime rather than the callback map, and is read twice:
        // once for the log and once for the params.
        strMsg.append("isH5Launch：").append(LauncherRuntime.isH5Launch()).append("\n");
        totalParams.put("isH5Launch", "" + LauncherRuntime.isH5Launch());
        strMsg.append("阻塞耗时：").append(map.get("blockConsumed")).append("\n");
        totalParams.put("blockConsumed", "" + map.get("blockConsumed"));
        strMsg.append("可用耗时：").append(map.get("usableConsumed")).append("\n");
        totalParams.put("usableConsumed", "" + map.get("usableConsumed"));
        strMsg.append("结束耗时：").append(map.get("finishConsumed")).append("\n");
        totalParams.put("finishConsumed", "" + map.get("finishConsumed"));
        strMsg.append("检查次数：").append(map.get("checkLaunchDoneTimes")).append("\n");
        totalParams.put("checkLaunchDoneTimes", "" + map.get("checkLaunchDoneTimes"));
        strMsg.append("开始时间：").append(map.get("startTime")).append("\n");
        totalParams.put("startTime", "" + map.get("startTime"));
        strMsg.append("完成时间：").append(map.get("launchDoneTime")).append("\n");
        totalParams.put("launchDoneTime", "" + map.get("launchDoneTime"));
        strMsg.append("结束时间：").append(map.get("finishTime")).append("\n");
        totalParams.put("finishTime", "" + map.get("finishTime"));
        strMsg.append("-----------------------------------------");
        UniApi.getLogger().w("LaunchInfo-finish", strMsg.toString());

        try {
            // Any exception from the casts or calls in this chain is printed, and the summary is
            // still committed below, only without whatever this try had not yet added.
            ProcedureImpl procedure = (ProcedureImpl) ((ProcedureProxy) ProcedureGlobal.PROCEDURE_MANAGER.e()).u();
            Map unifyInfo = procedure.u().m();
            String systemInitDuration = "系统耗时：" + unifyInfo.get("systemInitDuration");
            String appInitDuration = "启动耗时：" + unifyInfo.get("appInitDuration");
            String launchDuration = "可用耗时：" + unifyInfo.get("launchDuration");
            UniApi.getLogger().w("LaunchInfo-finish", ">>> \n---------------- APM统计 ----------------\n" + systemInitDuration + "\n" +
                    appInitDuration + "\n" + launchDuration + "\n" + "-----------------------------------------");
            // launchId is added only on this path, after the APM log line, so a failure earlier in
            // the try leaves launchId out of the finish summary.
            totalParams.put("launchId", "" + launchId);
            if (!TextUtils.isEmpty("" + unifyInfo.get("systemInitDuration"))) {
                totalParams.put("APM系统耗时", unifyInfo.get("systemInitDuration") + "");
            }
            if (!TextUtils.isEmpty("" + unifyInfo.get("appInitDuration"))) {
                totalParams.put("APM启动耗时", unifyInfo.get("appInitDuration") + "");
            }
            if (!TextUtils.isEmpty("" + unifyInfo.get("launchDuration"))) {
                totalParams.put("APM可用耗时", unifyInfo.get("launchDuration") + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same deferral as in track: the summary is committed 1500 ms later on scheduler.
        final Map commitMap = totalParams;
        scheduler.schedule(new Runnable() {
            public void run() {
                UniApi.getUserTracker().trackCommitEvent("LaunchInfo-finish", null, commitMap);
            }
        }, 1500, TimeUnit.MILLISECONDS);
        // The merge runs only under the same package/main-process check used in track, and only
        // when some task qualified. It logs through android.util.Log directly, with a header and
        // one block per kept task in the order track saw them. longTasks is not cleared, so a
        // second onFinish would log them again.
        if (TextUtils.equals(packageName, mainProcessName) && !longTasks.isEmpty()) {
            Log.w("LaunchInfo-longtime", "\n---------------- 长耗时任务 ----------------\n");
            for (Map task : longTasks) {
                String mergeLog = new StringBuilder()
                        .append(">>> \n")
                        .append("--------------------------------").append("\n")
                        .append("任务名称：").append(task.get("taskName")).append("\n")
                        .append("任务组名：").append(task.get("taskGroup")).append("\n")
                        .append("执行耗时：").append(task.get("runConsumed")).append("\n")
                        .append("--------------------------------")
                        .toString();
                Log.w("LaunchInfo-longtime", mergeLog);
            }
        }
    }

}
