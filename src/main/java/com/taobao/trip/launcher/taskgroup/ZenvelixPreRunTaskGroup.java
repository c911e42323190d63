/*
 * Registers the pre-run launch tasks. These are dynamic features, config, FCache config, ad
 * tracking, location, pre-login, OAID and touch monitoring, plus a block of home, theme, login and
 * config-center tasks that is added only without the UC core. Most dependencies point at MTop, UT
 * or security from the block and core groups. Pre-login and ad tracking with location are the hubs
 * that later tasks here and in the idle group wait on.
 */
package com.taobao.trip.launcher.taskgroup;

import android.util.Log;

import com.taobao.trip.launcher.startup.InitAliMaMaADTrackWork;
import com.taobao.trip.launcher.startup.InitBehaviXWork;
import com.taobao.trip.launcher.startup.InitZenvelixConfigCenter;
import com.taobao.trip.launcher.startup.InitLocationWork;
import com.taobao.trip.launcher.startup.InitLoginManagerWork;
import com.taobao.trip.launcher.startup.InitOaIdWork;
import com.taobao.trip.launcher.startup.InitOrangeAndConfigcenterWork;
import com.taobao.trip.launcher.startup.InitPreLoginWork;
import com.taobao.trip.launcher.startup.InitPrefetchManagerWork;
import com.taobao.trip.launcher.startup.InitRerequestDrouterTask;
import com.taobao.trip.launcher.startup.InitThemeWork;
import com.taobao.trip.launcher.startup.InitTouchMonitor;

import mivevan.android.dynamicfeature.InitDynamicFeatureTask;
import mivevan.android.fcache.InitFCacheConfigTask;
import mivevan.android.launchman.inittask.Task;
import mivevan.android.launchman.inittask.TaskGroup;
import mivevan.android.poplayer.InitPoplayer;
import mivevan.android.poplayer.InitPoplayerWebview;

public class ZenvelixPreRunTaskGroup extends TaskGroup {

    public ZenvelixPreRunTaskGroup(boolean isUcCore) {
        addTask(Task.of(InitDynamicFeatureTask.class));//动态化组件

        // Orange and the config center wait on security from the core group, which itself waits on
        // SOLID.
        addTask(Task.of(InitOrangeAndConfigcenterWork.class).addDependencies("InitSecurityWorkNew"));// 初始化 Orange 和 配置中心
        addTask(Task.of(InitFCacheConfigTask.class).addDependencies("InitMTopTask"));
        // Ad tracking waits on UT. The home data task below waits on this one, giving UT → ad
        // tracking → home data → theme.
        addTask(Task.of(InitAliMaMaADTrackWork.class).addDependencies("InitUTTask"));
        addTask(Task.of(InitLocationWork.class).addDependencies("InitMTopTask"));   //定位初始化
        addTask(Task.of(InitPreLoginWork.class).addDependencies("InitMTopTask"));
        // Uses getSimpleName of InitPreLoginWork, so this task runs after pre-login, which runs
        // after MTop.
        addTask(Task.of(InitRerequestDrouterTask.class).addDependencies(InitPreLoginWork.class.getSimpleName()));
        // 获取OAID;
        addTask(Task.of(InitOaIdWork.class));
        addTask(Task.of(InitTouchMonitor.class));

        // Without the UC core these tasks run in pre-run. With it, ZenvelixIdleTaskGroup adds most
        // of them instead.
        if (!isUcCore){

            addTask(Task.of(InitPoplayerWebview.class).setAsync(true)); // 预加载webview
            addTask(Task.of(InitPoplayer.class).addDependencies("InitMTopTask"));
            // Named by string, and InitThemeWork on the next line depends on exactly that string.
            // Both of its dependencies are added unconditionally above.
            addTask(new Task("InitHomeFastData").setClassName("com.taobao.trip.home.InitHomeFastData").addDependencies("InitAliMaMaADTrackWork", "InitLocationWork"));
            addTask(Task.of(InitThemeWork.class).addDependencies("InitHomeFastData"));
            addTask(Task.of(InitBehaviXWork.class));
            addTask(new Task("InitDestinationWork").setClassName("com.taobao.trip.destination.ui.InitDestinationWork").addDependencies("InitMTopTask"));

            addTask(Task.of(InitLoginManagerWork.class).addDependencies("InitSecurityWorkNew"));//初始化预登
            addTask(Task.of(InitPrefetchManagerWork.class).addDependencies(InitLoginManagerWork.class.getSimpleName()));//初始化预加载

            // The idle group's InitDeleteBackUp depends on this task. Without the UC core, this
            // line is the only one that adds it.
            addTask(Task.of(InitZenvelixConfigCenter.class).addDependencies("InitMTopTask"));
        }

        // Logs the group size at error level once the constructor has added all tasks.
        Log.e("LaunchInfo", "PreRunTaskGroup 任务数量: " + getTasks().size());

    }
}
