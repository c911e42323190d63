/*
 * Registers the reduced task set used in safe mode. The security, UT, file system, ACCS, MTop and
 * Arup tasks match the channel group, InitTBRestTask is added, and the badger and train tasks are
 * dropped. The only ordering is the named dependencies: ACCS → its sender, security → MTop, Arup →
 * its TLog sender.
 */
package com.taobao.trip.launcher.taskgroup;

import mivevan.android.logger.InitAccsMessageSenderTask;
import com.taobao.trip.launcher.startup.InitAccsNewWork;
import com.taobao.trip.launcher.startup.InitAlivfsWork;
import com.taobao.trip.launcher.startup.InitArupTLogSenderTask;
import com.taobao.trip.launcher.startup.InitArupWork;
import com.taobao.trip.launcher.startup.InitMTopTask;
import com.taobao.trip.launcher.startup.InitSecurityWorkNew;
import com.taobao.trip.launcher.startup.InitTBRestTask;
import com.taobao.trip.launcher.startup.InitUTTask;

import mivevan.android.launchman.inittask.Task;
import mivevan.android.launchman.inittask.TaskGroup;

/**
 * 安全模式任务组：收敛对任务进行裁剪
 */
public class SafeModeTaskGroup extends TaskGroup {
    public SafeModeTaskGroup() {
        // The explicit name equals the simple class name, which the MTop dependency two lines
        // below relies on.
        addTask(new Task(InitSecurityWorkNew.class.getSimpleName()).setClassName(InitSecurityWorkNew.class.getName()));
        addTask(Task.of(InitUTTask.class));

        addTask(Task.of(InitAlivfsWork.class).setAsync(true));
        addTask(Task.of(InitAccsNewWork.class));// 初始化accs
        addTask(Task.of(InitAccsMessageSenderTask.class).addDependencies("InitAccsNewWork"));
        addTask(Task.of(InitMTopTask.class).addDependencies("InitSecurityWorkNew"));
        addTask(Task.of(InitArupWork.class));//初始化arup
        addTask(Task.of(InitArupTLogSenderTask.class).addDependencies("InitArupWork"));
        // Added with no dependencies, so its order relative to the other tasks is not fixed by
        // this group.
        addTask(Task.of(InitTBRestTask.class));
    }
}
