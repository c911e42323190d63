/*
 * Registers the idle-time launch tasks. Many of them are loaded by fully qualified class name and
 * named with a matching string. isUcCore decides placement: with the UC core, login, prefetch,
 * DinamicX, home data, theme, BehaviX and the config center run here; without it, this group runs
 * the UC core and unicorn tasks. The remaining tasks are added for both values. Several depend on
 * names from other groups, listed in the class comment, so the block, pre-run and core groups must
 * exist in the same launch for these links to resolve.
 */
package com.taobao.trip.launcher.taskgroup;

import android.util.Log;

import com.taobao.trip.common.util.Utils;
import mivevan.android.logger.InitAccsMessageSenderTask;
import com.taobao.trip.launcher.startup.InitAccsNewWork;
import com.taobao.trip.launcher.startup.InitAlimamaCpsCpaWork;
import com.taobao.trip.launcher.startup.InitBehaviRWork;
import com.taobao.trip.launcher.startup.InitBehaviXWork;
import com.taobao.trip.launcher.startup.InitCodeTrackWork;
import com.taobao.trip.launcher.startup.InitDataGatewayWork;
import com.taobao.trip.launcher.startup.InitDeviceIdWork;
import com.taobao.trip.launcher.startup.InitDinamicXWork;
import com.taobao.trip.launcher.startup.InitDownloadRemoterTask;
import com.taobao.trip.launcher.startup.InitFCacheNewWork;
import com.taobao.trip.launcher.startup.InitZenvelixConfigCenter;
import com.taobao.trip.launcher.startup.InitFuseWork;
import com.taobao.trip.launcher.startup.InitLoginManagerWork;
import com.taobao.trip.launcher.startup.InitPrefetchManagerWork;
import com.taobao.trip.launcher.startup.InitPushWork;
import com.taobao.trip.launcher.startup.InitSchemaLoginWork;
import com.taobao.trip.launcher.startup.InitThemeWork;
import com.taobao.trip.launcher.startup.InitThunderBirdWork;
import com.taobao.trip.launcher.startup.InitUcCoreWork;
import com.taobao.trip.launcher.startup.InitUpdateWork;
import com.taobao.trip.launcher.startup.InitWindvaneTask;
import com.taobao.trip.launcher.startup.UploadLocationAuthWork;

import mivevan.android.context.StaticContext;
import mivevan.android.fcache.InitFCacheConfigTask;
import mivevan.android.launchman.inittask.Task;
import mivevan.android.launchman.inittask.TaskGroup;
import mivevan.android.poplayer.InitPoplayer;
import mivevan.android.router.intentfilter.InitShopInterceptTask;
import mivevan.android.unicorn.InitUnicornTask;

/**
 * Several dependencies name tasks from other groups. InitMTopTask and InitFRemoterWork come from
 * ZenvelixBlockTaskGroup. InitPreLoginWork, InitAliMaMaADTrackWork and InitLocationWork come from
 * ZenvelixPreRunTaskGroup. InitSolidTask and InitSecurityWorkNew come from ZenvelixCoreTaskGroup.
 */
public class ZenvelixIdleTaskGroup extends TaskGroup {
    public ZenvelixIdleTaskGroup(boolean isUcCore) {

        // Most tasks in this branch are added by ZenvelixPreRunTaskGroup when isUcCore is false, and
        // DinamicX by ZenvelixBlockTaskGroup. With the UC core they move to this group.
        if (isUcCore){
            // FCache config waits on MTop, which the block group adds behind network core.
            addTask(Task.of(InitFCacheConfigTask.class).addDependencies("InitMTopTask"));
            addTask(Task.of(InitPoplayer.class));
            addTask(Task.of(InitLoginManagerWork.class).addDependencies("InitSecurityWorkNew"));//初始化预登
            addTask(Task.of(InitPrefetchManagerWork.class).addDependencies(InitLoginManagerWork.class.getSimpleName()));//初始化预加载
            addTask(Task.of(InitDinamicXWork.class));//初始化动态化框架
            // Named by string, and the theme task on the next line depends on that exact string.
            // Both of its dependencies are added by the pre-run group for either value of
            // isUcCore.
            addTask(new Task("InitHomeFastData").setClassName("com.taobao.trip.home.InitHomeFastData").addDependencies("InitAliMaMaADTrackWork", "InitLocationWork"));
            addTask(Task.of(InitThemeWork.class).addDependencies("InitHomeFastData"));
            addTask(Task.of(InitBehaviXWork.class));
            addTask(new Task("DynamicRouterTaskWork").setClassName("com.taobao.trip.dynamicrouter.task.DynamicRouterTask").addDependencies("InitMTopTask"));
            addTask(new Task("InitDestinationWork").setClassName("com.taobao.trip.destination.ui.InitDestinationWork").addDependencies("InitMTopTask"));
            // InitDeleteBackUp at the end depends on this task. When isUcCore is false, the task
            // comes from ZenvelixPreRunTaskGroup instead.
            addTask(Task.of(InitZenvelixConfigCenter.class));
        }else {
            // With isUcCore false, the UC core and unicorn run here at idle time. Unicorn has no
            // dependency here, unlike the block group's version, which waits on security.
            addTask(Task.of(InitUcCoreWork.class));             // 初始化 uc 内核
            addTask(Task.of(InitUnicornTask.class));            // unicorn 相关
        }

        // From here on, tasks are added for both values of isUcCore.
        addTask(Task.of(InitWindvaneTask.class));
        addTask(Task.of(InitFCacheNewWork.class));          //初始化FCache框架
        addTask(new Task("FetchLocalGrabTask").setClassName("com.taobao.trip.train.grab.localgrab.FetchLocalGrabTask"));
        addTask(new Task("InitHotelListPage").setClassName("com.taobao.trip.hotel.list.InitHotelListPage"));
        addTask(Task.of(InitShopInterceptTask.class));
        addTask(Task.of(InitAccsNewWork.class));// 初始化accs
        addTask(Task.of(InitAccsMessageSenderTask.class).addDependencies("InitAccsNewWork"));
        // ACCS gates two tasks, the message sender and push, both matched by the literal
        // "InitAccsNewWork".
        addTask(Task.of(InitPushWork.class).addDependencies("InitAccsNewWork"));
        addTask(Task.of(InitDeviceIdWork.class));//获取设备id
        // InitPreLoginWork is added by ZenvelixPreRunTaskGroup, not here.
        addTask(Task.of(InitSchemaLoginWork.class).addDependencies("InitPreLoginWork"));
        addTask(Task.of(InitFuseWork.class));
        addTask(Task.of(InitUpdateWork.class));
        addTask(Task.of(InitAlimamaCpsCpaWork.class));
        addTask(Task.of(InitThunderBirdWork.class));
        addTask(Task.of(UploadLocationAuthWork.class));
        addTask(Task.of(InitCodeTrackWork.class));
        // Flagged async and named by string. No other task in the shown groups depends on
        // "InitShareWork".
        addTask(new Task("InitShareWork").setClassName("com.taobao.trip.share.InitShareWork").setAsync(true));
        addTask(new Task("ComBizLaunchedReceiver").setClassName("com.taobao.trip.commonbusiness.service.ComBizLaunchedReceiver"));
        addTask(new Task("ABTestLaunchedReceiver").setClassName("com.taobao.trip.commonbusiness.abtest.ABTestLaunchedReceiver"));
        addTask(new Task("ABTestTrafficHome").setClassName("com.taobao.trip.crossbusiness.home.task.TrafficTask"));
        addTask(Task.of(InitBehaviRWork.class));
        // Uses getSimpleName of InitBehaviRWork, which is added on the line above, so this task
        // waits on it.
        addTask(new Task("RealTimeInitWork").setClassName("com.taobao.trip.commonbusiness.realtimemessage.RealTimeInitWork").addDependencies(InitBehaviRWork.class.getSimpleName()));
        addTask(new Task("InitTripLive").setClassName("com.taobao.trip.interactionlive.InitTripLive"));
        // Two chained dependency calls: FCache from this group, and SOLID from the core group.
        addTask(new Task("InitTripTrain").setClassName("com.taobao.trip.train.InitTripTrain").addDependencies(InitFCacheNewWork.class.getSimpleName()).addDependencies("InitSolidTask"));
        addTask(new Task("NotifyAppLaunchedReceiver").setClassName("com.taobao.trip.commonbusiness.ui.notify.NotifyAppLaunchedReceiver"));
        addTask(new Task("InitZenvelixCacheWork").setClassName("mivevan.android.fusion.mtop.cache.InitZenvelixCacheWork"));
        addTask(new Task("CommonServiceInit").setClassName("com.taobao.trip.commonservice.CommonServiceInit").setAsync(true));
        addTask(new Task("InitScreenshotManager").setClassName("com.taobao.trip.common.app.screenshot.InitScreenshotManager"));
        // Depends on the string "InitScreenshotManager", which must match the name given on the
        // line above.
        addTask(new Task("InitUserEventTrackerTask").setClassName("com.taobao.trip.common.app.usereventtrackers.InitUserEventTrackerTask").addDependencies("InitScreenshotManager"));
        addTask(new Task("PerformanceLaunchCallback").setClassName("com.zenvelix.android.performance.config.PerformanceLaunchCallback").setAsync(true));
        addTask(new Task("UrlAbtestProcesser").setClassName("com.taobao.trip.commonbusiness.urlprocesser.UrlAbtestProcesser"));
        addTask(new Task("VacationListNavPreprocessor").setClassName("com.taobao.trip.globalsearch.modules.vacation.VacationListNavPreprocessor"));
        // Waits on the pre-run group's pre-login task, just like the schema login task above.
        addTask(new Task("LoginOnekeyPrefetch").setClassName("com.taobao.trip.login.LoginOnekeyPrefetch").addDependencies("InitPreLoginWork"));
        addTask(new Task("InitPatronsWork").setClassName("com.taobao.trip.launcher.startup.InitPatronsWork"));

        addTask(Task.of(InitDownloadRemoterTask.class));

        addTask(new Task("TrainAdvanceInAppLaunchTask").setClassName("com.taobao.trip.train.advance.TrainAdvanceInAppLaunchTask"));
        // Waits on FRemoter, which the block group places behind the downloader and network core.
        addTask(new Task("InitMultimediaWork").setClassName("com.taobao.trip.multimedia.InitMultimediaWork").addDependencies("InitFRemoterWork"));
        addTask(new Task("InitDoraemonWork").setClassName("com.taobao.trip.doraemon.DoraemonInitor"));
        addTask(new Task("FAtomKitInit").setClassName("mivevan.android.FAtomKitAndroid.FAtomKitInit"));


        // These four tasks are added only when Utils.isDebugable returns true for the static
        // context. The check runs once, while the group is being built.
        if (Utils.isDebugable(StaticContext.getContext())) {
            addTask(new Task("InitBumblebeeWork").setClassName("com.zenvelix.bumblebee.BeeAppLaunchedCallback"));
            addTask(new Task("InitDataBeerWork").setClassName("com.zenvelix.databeer.DataBeerLaunchedCallback"));
            addTask(new Task("GalileoInit").setClassName("com.taobao.trip.galileosdk.GalileoManager"));
            addTask(new Task("TmallTouchInit").setClassName("com.taobao.trip.tmalltouchinit.TmallTouchManager"));
        }

        addTask(Task.of(InitDataGatewayWork.class));
        // Waits on the ThunderBird task added earlier in this group, by its literal name.
        addTask(new Task("OrderListPreloadTask").setClassName("com.taobao.trip.ultronbusiness.orderlist.preload.OrderListPreloadTask").addDependencies("InitThunderBirdWork"));
        // Gated on MTop from the block group.
        addTask(new Task("CarLaunchTask").setClassName("com.taobao.trip.car.home.task.CarLaunchTask").addDependencies("InitMTopTask"));
        addTask(new Task("ImAppLaunchedInit").setClassName("com.taobao.trip.messagecenter.main.init.ImAppLaunchedInit"));
        // Needs MTop and InitZenvelixConfigCenter. The latter is added in this group only when
        // isUcCore is true, and in the pre-run group otherwise.
        addTask(new Task("InitDeleteBackUp").setClassName("mivevan.android.login.harmony.InitDeleteBackUp").addDependencies("InitMTopTask", InitZenvelixConfigCenter.class.getSimpleName()));
        // With the UC core and a non-debug build, the constructor makes 55 addTask calls (11 in
        // the branch plus 44 shared). Without the UC core it makes 46. A debug build adds 4 more
        // in either case.
        Log.e("LaunchInfo", "IdleTaskGroup 任务数量: " + getTasks().size());

    }
}
