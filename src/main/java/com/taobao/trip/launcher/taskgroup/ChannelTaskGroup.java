/*
 * Registers a trimmed set of startup tasks for one launch: security, UT, the file system, ACCS,
 * MTop, Arup, the badger and a train launcher task. Everything happens in the constructor. The
 * only ordering is the named dependencies, given as strings that must equal the task names added
 * here. The chain runs security → MTop → RequireTrainLauncherTasks.
 */
package com.taobao.trip.launcher.taskgroup;

import mivevan.android.logger.InitAccsMessageSenderTask;
import com.taobao.trip.launcher.startup.InitAccsNewWork;
import com.taobao.trip.launcher.startup.InitAlivfsWork;
import com.taobao.trip.launcher.startup.InitArupTLogSenderTask;
import com.taobao.trip.launcher.startup.InitArupWork;
import com.taobao.trip.launcher.startup.InitMTopTask;
import com.taobao.trip.launcher.startup.InitSecurityWorkNew;
import com.taobao.trip.launcher.startup.InitSetBadgerWork;
import com.taobao.trip.launcher.startup.InitUTTask;

import mivevan.android.launchman.inittask.Task;
import mivevan.android.launchman.inittask.TaskGroup;

public class ChannelTaskGroup extends TaskGroup {
    public ChannelTaskGroup() {
        // The task is named explicitly with the simple class name, so its name is
        // "InitSecurityWorkNew". The MTop task's dependency string at the line below relies on
        // that exact text.
        addTask(new Task(InitSecurityWorkNew.class.getSimpleName()).setClassName(InitSecurityWorkNew.class.getName()));
        addTask(Task.of(InitUTTask.class));

        addTask(Task.of(InitAlivfsWork.class).setAsync(true));

        addTask(Task.of(InitAccsNewWork.class));// 初始化accs
        // Waits on the ACCS task added just above, by its literal name, so renaming either side
        // breaks the link.
        addTask(Task.of(InitAccsMessageSenderTask.class).addDependencies("InitAccsNewWork"));
        addTask(Task.of(InitMTopTask.class).addDependencies("InitSecurityWorkNew"));
        addTask(Task.of(InitArupWork.class));//初始化arup
        // Waits on the Arup task added above, matched by the literal "InitArupWork".
        addTask(Task.of(InitArupTLogSenderTask.class).addDependencies("InitArupWork"));
        addTask(Task.of(InitSetBadgerWork.class).setAsync(true));

        // Loaded by fully qualified class name instead of a class literal, so this group compiles
        // without that module. It is marked async and waits on "InitMTopTask", which itself waits
        // on security.
        addTask(new Task("RequireTrainLauncherTasks").setClassName("com.taobao.trip.crossbusiness.home.launcher.RequireTrainLauncherTasks").addDependencies("InitMTopTask").setAsync(true));
    }
}
