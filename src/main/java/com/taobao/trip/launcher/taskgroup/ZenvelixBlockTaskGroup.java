/*
 * Registers the blocking launch tasks. These cover safe-mode process handling, Arup and TBRest
 * logging, hardware, routing, state, the network stack, plugins, MTop, downloads, the file system,
 * image loading and a dynamic router. Network core is the hub: it waits on security, the session
 * center, the detector center and the cookie manager. MTop and the downloader wait on it, and
 * FRemoter waits on the downloader. The isUcCore flag swaps in either the UC core with unicorn, or
 * DinamicX with splash. ZenvelixIdleTaskGroup mirrors that choice with the opposite pair.
 */
package com.taobao.trip.launcher.taskgroup;

import android.util.Log;

import com.taobao.trip.launcher.startup.InitAliHardwareTask;
import com.taobao.trip.launcher.startup.InitAlivfsWork;
import com.taobao.trip.launcher.startup.InitArupTLogSenderTask;
import com.taobao.trip.launcher.startup.InitArupWork;
import com.taobao.trip.launcher.startup.InitCookieManagerWork;
import com.taobao.trip.launcher.startup.InitDinamicXWork;
import com.taobao.trip.launcher.startup.InitDownloaderWork;
import com.taobao.trip.launcher.startup.InitFRemoterWork;
import com.taobao.trip.launcher.startup.InitZenvelixKVTask;
import com.taobao.trip.launcher.startup.InitMTopTask;
import com.taobao.trip.launcher.startup.InitNetworkAwcnConfigTask;
import com.taobao.trip.launcher.startup.InitNetworkCoreTask;
import com.taobao.trip.launcher.startup.InitNetworkDetecorCenterTask;
import mivevan.android.network_monitor.InitNetworkMonitorTask;
import com.taobao.trip.launcher.startup.InitNetworkSessionCenterTask;
import com.taobao.trip.launcher.startup.InitOtherWork;
import com.taobao.trip.launcher.startup.InitPhenixWork;
import com.taobao.trip.launcher.startup.InitPluginManagerTask;
import com.taobao.trip.launcher.startup.InitRouterWork;
import com.taobao.trip.launcher.startup.InitSafeModeProcessWork;
import com.taobao.trip.launcher.startup.InitSplashWorkNew;
import com.taobao.trip.launcher.startup.InitTBRestTask;
import com.taobao.trip.launcher.startup.InitUcCoreWork;
import com.taobao.trip.launcher.startup.InitXState;

import mivevan.android.launchman.inittask.Task;
import mivevan.android.launchman.inittask.TaskGroup;
import mivevan.android.unicorn.InitUnicornTask;

/**
 * The dependencies InitSPWork, InitSecurityWorkNew and InitSolidTask name tasks that
 * ZenvelixCoreTaskGroup adds, not this group. Literal names there and here must stay equal.
 */
public class ZenvelixBlockTaskGroup extends TaskGroup {
    public ZenvelixBlockTaskGroup(boolean isUcCore) {
        addTask(Task.of(InitSafeModeProcessWork.class));

        // The explicit name is the simple class name, and the next line's dependency is built with
        // getSimpleName on the same class, so the two always agree.
        addTask(new Task(InitArupWork.class.getSimpleName()).setClassName(InitArupWork.class.getName()));//初始化arup
        addTask(Task.of(InitArupTLogSenderTask.class).addDependencies(InitArupWork.class.getSimpleName()));
        addTask(Task.of(InitTBRestTask.class));

        addTask(Task.of(InitAliHardwareTask.class));
        addTask(Task.of(InitRouterWork.class));//路由初始化
        addTask(Task.of(InitXState.class));     // xstate
        addTask(Task.of(InitNetworkAwcnConfigTask.class).addDependencies("InitSPWork"));
        addTask(Task.of(InitNetworkMonitorTask.class));
        addTask(Task.of(InitNetworkSessionCenterTask.class));
        addTask(Task.of(InitNetworkDetecorCenterTask.class).addDependencies("InitSPWork"));
        addTask(Task.of(InitCookieManagerWork.class));
        // The first dependency is a string that resolves in the core group. The other three use
        // getSimpleName of tasks added just above, so renaming those classes keeps the links
        // intact.
        addTask(Task.of(InitNetworkCoreTask.class).addDependencies("InitSecurityWorkNew",
                InitNetworkSessionCenterTask.class.getSimpleName(), InitNetworkDetecorCenterTask.class.getSimpleName(), InitCookieManagerWork.class.getSimpleName()));
        addTask(Task.of(InitPluginManagerTask.class));//插件框架初始化
        // MTop sits behind network core, so everything that waits on "InitMTopTask", here and in
        // the other groups, also waits for the whole network chain.
        addTask(Task.of(InitMTopTask.class).addDependencies(InitNetworkCoreTask.class.getSimpleName()));
        addTask(Task.of(InitDownloaderWork.class).addDependencies(InitNetworkCoreTask.class.getSimpleName()));
        // FRemoter waits on the downloader, which waits on network core, giving the chain network
        // core → downloader → FRemoter.
        addTask(Task.of(InitFRemoterWork.class).addDependencies(InitDownloaderWork.class.getSimpleName()));
        addTask(Task.of(InitAlivfsWork.class));
        // Phenix needs SOLID from the core group and the file system from this group. The two
        // addDependencies calls are chained, so both names apply.
        addTask(Task.of(InitPhenixWork.class).addDependencies("InitSolidTask").addDependencies(InitAlivfsWork.class.getSimpleName()));
        addTask(Task.of(InitOtherWork.class));//其他三方初始化任务
        // Loaded by class name string and gated on MTop via getSimpleName.
        addTask(new Task("DynamicRouterTaskWork").setClassName("com.taobao.trip.dynamicrouter.task.DynamicRouterTask").addDependencies(InitMTopTask.class.getSimpleName()));

        // With isUcCore, the UC core and unicorn tasks run here and DinamicX and splash are left
        // out. Otherwise DinamicX and splash run here, and ZenvelixIdleTaskGroup adds the UC core
        // and unicorn tasks.
        if (isUcCore){
            addTask(Task.of(InitUcCoreWork.class));             // Block: 初始化 uc 内核
            addTask(Task.of(InitUnicornTask.class).addDependencies("InitSecurityWorkNew")); // unicorn 相关
        }else{
            addTask(Task.of(InitDinamicXWork.class).addDependencies("InitSecurityWorkNew"));//初始化动态化框架
            addTask(Task.of(InitSplashWorkNew.class));//初始化闪屏
        }
        // Added after the branch, so it joins the group for either value of isUcCore.
        addTask(Task.of(InitZenvelixKVTask.class));

        // Logs the task count at error level. Each branch adds two tasks, so the constructor makes
        // 24 addTask calls whichever way isUcCore goes.
        Log.e("LaunchInfo", "BlockTaskGroup 任务数量: " + getTasks().size());
    }
}
