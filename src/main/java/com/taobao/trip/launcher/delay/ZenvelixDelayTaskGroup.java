/*
 * Defines a TaskGroup whose constructor wraps DelayFetchConfigWork, InitAppShortcutWork and
 * InitSafeParamUploadWork with Task.of and adds them in that order; nothing else is configured
 * here.
 */
package com.taobao.trip.launcher.delay;

import com.taobao.trip.launcher.delay.task.DelayFetchConfigWork;
import com.taobao.trip.launcher.startup.InitAppShortcutWork;
import com.taobao.trip.launcher.startup.InitSafeParamUploadWork;

import mivevan.android.launchman.inittask.Task;
import mivevan.android.launchman.inittask.TaskGroup;

public class ZenvelixDelayTaskGroup extends TaskGroup {
    public ZenvelixDelayTaskGroup() {
        addTask(Task.of(DelayFetchConfigWork.class));
        addTask(Task.of(InitAppShortcutWork.class));
        addTask(Task.of(InitSafeParamUploadWork.class));
    }
}
