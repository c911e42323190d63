/*
 * Registers the core startup tasks that other groups name as dependencies: shared preferences,
 * SOLID, security, prepare, UT and crash collection. SP gates UT and crash collection, and SOLID
 * gates security. The names "InitSPWork", "InitSolidTask" and "InitSecurityWorkNew" are used as
 * literal strings by the block, pre-run and idle groups.
 */
package com.taobao.trip.launcher.taskgroup;

import android.util.Log;

import com.taobao.trip.launcher.startup.InitCrashSDKWork;
import com.taobao.trip.launcher.startup.InitPrepareWork;
import com.taobao.trip.launcher.startup.InitSPWork;
import com.taobao.trip.launcher.startup.InitSecurityWorkNew;
import com.taobao.trip.launcher.startup.InitSolidTask;
import com.taobao.trip.launcher.startup.InitUTTask;

import mivevan.android.launchman.inittask.Task;
import mivevan.android.launchman.inittask.TaskGroup;

public class ZenvelixCoreTaskGroup extends TaskGroup {
    public ZenvelixCoreTaskGroup() {

        addTask(Task.of(InitSPWork.class));                     // SP 初始化
        addTask(Task.of(InitSolidTask.class));                  // SOLID 初始化
        // Security waits on SOLID. Every task elsewhere that depends on "InitSecurityWorkNew"
        // therefore also waits on SOLID.
        addTask(Task.of(InitSecurityWorkNew.class).addDependencies(InitSolidTask.class.getSimpleName()));
        addTask(Task.of(InitPrepareWork.class));
        addTask(Task.of(InitUTTask.class).addDependencies(InitSPWork.class.getSimpleName()));// 初始化 UT

        // 崩溃采集
        addTask(Task.of(InitCrashSDKWork.class).addDependencies(InitSPWork.class.getSimpleName()));

        // Six addTask calls, so the count logged here is 6 if each call adds one task.
        Log.e("LaunchInfo", "CoreTaskGroup 任务数量: " + getTasks().size());

    }


}
