/*
 * Registers the startup tasks for the mini-app launch in its constructor. These are routing,
 * security, file system, ACCS, MTop, Arup, pre-login, downloader, config, WindVane, FCache, UT,
 * image loading, ThunderBird and touch monitoring. Every dependency string names a task added in
 * this same group, so the group resolves on its own. Two chains set the order: security → MTop,
 * and security plus the file system → Phenix. ACCS gates both its message sender and FCache.
 */
package com.taobao.trip.launcher.taskgroup;

import mivevan.android.logger.InitAccsMessageSenderTask;
import com.taobao.trip.launcher.startup.InitAccsNewWork;
import com.taobao.trip.launcher.startup.InitAlivfsWork;
import com.taobao.trip.launcher.startup.InitArupTLogSenderTask;
import com.taobao.trip.launcher.startup.InitArupWork;
import com.taobao.trip.launcher.startup.InitDownloaderWork;
import com.taobao.trip.launcher.startup.InitFCacheNewWork;
import com.taobao.trip.launcher.startup.InitMTopTask;
import com.taobao.trip.launcher.startup.InitOrangeAndConfigcenterWork;
import com.taobao.trip.launcher.startup.InitPhenixWork;
import com.taobao.trip.launcher.startup.InitPreLoginWork;
import com.taobao.trip.launcher.startup.InitRouterWork;
import com.taobao.trip.launcher.startup.InitSecurityWorkNew;
import com.taobao.trip.launcher.startup.InitThunderBirdWork;
import com.taobao.trip.launcher.startup.InitTouchMonitor;
import com.taobao.trip.launcher.startup.InitUTTask;
import com.taobao.trip.launcher.startup.InitWindvaneTask;

import mivevan.android.launchman.inittask.Task;
import mivevan.android.launchman.inittask.TaskGroup;

/**
 * 小程序任务合集
 */
public class MiniAppTaskGroup extends TaskGroup {
    public MiniAppTaskGroup() {
        addTask(Task.of(InitRouterWork.class));
        addTask(Task.of(InitSecurityWorkNew.class));
        // The only task in this group flagged async. Phenix further down still waits on it by
        // name.
        addTask(Task.of(InitAlivfsWork.class).setAsync(true));

        addTask(Task.of(InitAccsNewWork.class));// 初始化accs
        addTask(Task.of(InitAccsMessageSenderTask.class).addDependencies("InitAccsNewWork"));
        // MTop waits on security. It is registered by Task.of here, not with an explicit name, so
        // the dependency string matches the simple class name.
        addTask(Task.of(InitMTopTask.class).addDependencies("InitSecurityWorkNew"));
        addTask(Task.of(InitArupWork.class));//初始化arup
        addTask(Task.of(InitArupTLogSenderTask.class).addDependencies("InitArupWork"));
        addTask(Task.of(InitPreLoginWork.class));//预登录
        addTask(Task.of(InitDownloaderWork.class));//初始化三方文件下载器
        addTask(Task.of(InitOrangeAndConfigcenterWork.class));
        addTask(Task.of(InitWindvaneTask.class));
        // FCache waits on the ACCS task. Removing ACCS from this group leaves this dependency with
        // no matching task name.
        addTask(Task.of(InitFCacheNewWork.class).addDependencies("InitAccsNewWork"));//初始化FCache框架
        addTask(Task.of(InitUTTask.class));
        // Phenix needs two predecessors, security and the async file-system task. It cannot start
        // until both have finished.
        addTask(Task.of(InitPhenixWork.class).addDependencies("InitSecurityWorkNew", "InitAlivfsWork"));//初始化图片加载框架
        addTask(Task.of(InitThunderBirdWork.class));

        addTask(Task.of(InitTouchMonitor.class));
    }
}
