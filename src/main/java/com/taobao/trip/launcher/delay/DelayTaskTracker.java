/*
 * Receives launchman callbacks for delayed launch tasks: track gets one record per task, and
 * onFinish gets one summary for the group. Each callback turns the incoming map into a labelled
 * multi-line text block for the UniApi logger and into a String map committed as
 * "Launch-DelayTask-Info" or "Launch-DelayTask-Finish". track also keeps slow records when the
 * package name equals the process name given to the constructor. onFinish ends safe mode's launch
 * stage once 30 seconds have passed since LauncherRuntime.launchStartTime, or at once if they
 * already have.
 */
package com.taobao.trip.launcher.delay;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.taobao.safemode.LauncherRuntime;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.Utils;

import mivevan.android.context.StaticContext;
import mivevan.android.launchman.LaunchmanApi;
import mivevan.android.safemode.SafeModeManager;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.MapPutBuilder;
import app.util.MapValueAppender;
import app.util.MapValueAppender2;
import app.util.StringBuilderConcat;
import app.util.StringBuilderFactory2;

public class DelayTaskTracker implements LaunchmanApi.Tracker {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Its hash code is written as launchId into every record, so all records from one Application
     * instance share that value.
     */
    private final Application application;
    // 记录执行耗时超过 500ms 的任务
    private final List<Map> taskRecords = new ArrayList<>();
    /**
     * Compared with packageName in track; equal values mean the default process named after the
     * package.
     */
    private final String processName;
    private String packageName;

    public DelayTaskTracker(final Application application, final String processName) {
        this.application = application;
        this.processName = processName;
        this.packageName = application.getPackageName();
    }

    @Override
    public void track(Map record) {
        ISurgeon surgeon = $surgeonFlag;
        if (
                InstrumentAPI.support(surgeon, "1")
        ) {
            surgeon.surgeon$dispatch(
                    "1", new Object[]{this, record}
            );
            return;
        }
        // 输出 record
        StringBuilder sb = new StringBuilder();

        final String separator = "--------------------------------";
        HashMap<String, String> uploadRecord = new HashMap<>();
        sb.append(">>> ").append("\n");
        sb.append(separator).append("\n");

        // Each field runs the same chain. The pending label builder, sb and the key go to
        // MapValueAppender2, and MapValueAppender's result is stored under that key by
        // MapPutBuilder.put. The builder that put returns holds the next field's label, so the
        // trailing string passed here names the following field.
        StringBuilder label = MapPutBuilder.put(uploadRecord, "taskName", MapValueAppender.appendMapValue(MapValueAppender2.appendMapValue(
                record, "taskName", StringBuilderFactory2.create("任务名称："), sb, "\n"),
                "", record, "taskName"), "任务类名：");
        label = MapPutBuilder.put(uploadRecord, "taskClass", MapValueAppender.appendMapValue(MapValueAppender2.appendMapValue(
                record, "taskClass", label, sb, "\n"),
                "", record, "taskClass"), "任务组名：");
        label = MapPutBuilder.put(uploadRecord, "taskGroup", MapValueAppender.appendMapValue(MapValueAppender2.appendMapValue(
                record, "taskGroup", label, sb, "\n"),
                "", record, "taskGroup"), "launchId：");
        // The launchId label left by the taskGroup step is completed with the application hash
        // code directly, since this value comes from the tracker rather than the record.
        sb.append(label.append(application.hashCode()).toString());
        sb.append("\n");
        uploadRecord.put("launchId", "" + application.hashCode());

        // The previous label was consumed by the launchId line, so this field starts a fresh
        // builder.
        label = MapPutBuilder.put(uploadRecord, "treadId", MapValueAppender.appendMapValue(MapValueAppender2.appendMapValue(
                record, "treadId", new StringBuilder("线程信息："), sb, "\n"),
                "", record, "treadId"), "依赖任务：");

        label = MapPutBuilder.put(uploadRecord, "requires", MapValueAppender.appendMapValue(MapValueAppender2.appendMapValue(
                record, "requires", label, sb, "\n"),
                "", record, "requires"), "是否成功：");

        label = MapPutBuilder.put(uploadRecord, "success", MapValueAppender.appendMapValue(MapValueAppender2.appendMapValue(
                record, "success", label, sb, "\n"),
                "", record, "success"), "等待时长：");

        label = MapPutBuilder.put(uploadRecord, "waitConsumed", MapValueAppender.appendMapValue(MapValueAppender2.appendMapValue(
                record, "waitConsumed", label, sb, "\n"),
                "", record, "waitConsumed"), "执行耗时：");

        label = MapPutBuilder.put(uploadRecord, "runConsumed", MapValueAppender.appendMapValue(MapValueAppender2.appendMapValue(
                record, "runConsumed", label, sb, "\n"),
                "", record, "runConsumed"), "排队次数：");

        label = MapPutBuilder.put(uploadRecord, "checkTimes", MapValueAppender.appendMapValue(MapValueAppender2.appendMapValue(
                record, "checkTimes", label, sb, "\n"),
                "", record, "checkTimes"), "启动时间：");

        label = MapPutBuilder.put(uploadRecord, "startTime", MapValueAppender.appendMapValue(MapValueAppender2.appendMapValue(
                record, "startTime", label, sb, "\n"),
                "", record, "startTime"), "开始时间：");

        label = MapPutBuilder.put(uploadRecord, "beginTime", MapValueAppender.appendMapValue(MapValueAppender2.appendMapValue(
                record, "beginTime", label, sb, "\n"),
                "", record, "beginTime"), "结束时间：");

        // endTime is the last chained field and yields no next label, which is why the error line
        // below builds its own.
        uploadRecord.put("endTime", MapValueAppender.appendMapValue(MapValueAppender2.appendMapValue(
                record, "endTime", label, sb, "\n"),
                "", record, "endTime"));

        // Records without an error key produce neither an error line nor an error entry in the
        // upload.
        if (record.containsKey("error")) {
            uploadRecord.put("error", MapValueAppender.appendMapValue(MapValueAppender2.appendMapValue(
                    record, "error", StringBuilderFactory2.create("错误信息："), sb, "\n"),
                    "", record, "error"));
        }

        sb.append(separator);
        UniApi.getLogger().w("LaunchInfo-DelayTask", sb.toString());
        if (!Utils.isDebugable(StaticContext.getContext())) {
            // 非 debug 时也输出到 Logcat
            Log.w("LaunchInfo-DelayTask", sb.toString());
        }
        UniApi.getUserTracker().trackCommitEvent("Launch-DelayTask-Info", null, (Map<String, String>) uploadRecord);

        if (TextUtils.equals(packageName, processName)) {
            try {
                // The value is parsed from its string form, so a missing key gives "null" and a
                // value like "12.5" fails; either exception is printed and the record is not kept.
                // For example, 650 is kept and 500 is not.
                int runConsumed = Integer.parseInt(String.valueOf(record.get("runConsumed")));
                if (runConsumed > 500) {
                    this.taskRecords.add(record);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFinish(Map summary) {
        ISurgeon surgeon = $surgeonFlag;
        if (
                InstrumentAPI.support(surgeon, "2")
        ) {
            surgeon.surgeon$dispatch(
                    "2", new Object[]{this, summary}
            );
            return;
        }
        // 安全模式：启动 30 秒后退出启动阶段
        long currentTime = System.currentTimeMillis();
        // Milliseconds since launch start. For example, finishing 12000 ms after launch posts the
        // exit with an 18000 ms delay, so it lands 30 s after launch.
        long interval = currentTime - LauncherRuntime.launchStartTime;
        // An interval that is not positive (launch start later than the current clock) or is 30 s
        // or more exits the launch stage immediately instead.
        if (interval > 0 && interval < 30000) {
            // Posting to the main looper runs the delayed exit on the main thread, whichever
            // thread called onFinish.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (
                            InstrumentAPI.support(surgeon, "1")
                    ) {
                        surgeon.surgeon$dispatch(
                                "1", new Object[]{this}
                        );
                        return;
                    }
                    UniApi.getLogger().d("safemode.launch", "超时时间到,退出启动阶段");
                    SafeModeManager.getInstance().exitLaunchStage();
                }
            }, 30000 - interval);
        } else {
            UniApi.getLogger().d("safemode.launch", "立刻退出启动阶段");
            SafeModeManager.getInstance().exitLaunchStage();
        }
        // 输出 Summary
        HashMap<String, String> uploadSummary = new HashMap<>();
        StringBuilder sb = StringBuilderConcat.concat(">>> \n",
                "---------------- 延迟任务组执行完成 ----------------", "\n");

        // Uses the same label chaining as track: each step stores the summary value and returns
        // the builder with the next field's label, ending with endTime, which returns none.
        StringBuilder label = MapPutBuilder.put(uploadSummary, "delayTaskCount", MapValueAppender.appendMapValue(
                MapValueAppender2.appendMapValue(summary, "delayTaskCount",
                        StringBuilderFactory2.create("运行任务数："), sb, "\n"),
                "", summary, "delayTaskCount"), "执行耗时：");

        label = MapPutBuilder.put(uploadSummary, "finishConsumed", MapValueAppender.appendMapValue(
                MapValueAppender2.appendMapValue(summary, "finishConsumed",
                        label, sb, "\n"),
                "", summary, "finishConsumed"), "开始时间：");

        label = MapPutBuilder.put(uploadSummary, "startTime", MapValueAppender.appendMapValue(
                MapValueAppender2.appendMapValue(summary, "startTime",
                        label, sb, "\n"),
                "", summary, "startTime"), "结束时间：");

        uploadSummary.put("endTime", MapValueAppender.appendMapValue(
                MapValueAppender2.appendMapValue(summary, "endTime",
                        label, sb, "\n"),
                "", summary, "endTime"));

        sb.append("--------------------------------");
        UniApi.getLogger().w("LaunchInfo-DelayTask", sb.toString());
        if (!Utils.isDebugable(StaticContext.getContext())) {
            // 非 debug 时也输出到 Logcat
            Log.w("LaunchInfo-DelayTask", sb.toString());
        }
        UniApi.getUserTracker().trackCommitEvent("Launch-DelayTask-Finish", null, uploadSummary);
    }
}
