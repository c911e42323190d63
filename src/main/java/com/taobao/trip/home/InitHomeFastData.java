/*
 * Launch-time step that warms up the home page before it is shown: it starts cache and network
 * fetch tasks for home data, preloads first-screen images, pre-creates views on non-fold devices,
 * starts ad tracking and sets the poplayer pre-render mode. Config-center switches gate the data
 * prefetch, image preload and view pre-creation. The static prefetchDone flag makes later calls
 * return at once, but it is set only after a full run. Most stages sit in their own try block so
 * one failure does not stop the rest.
 */
package com.taobao.trip.home;

import android.content.Context;

import com.taobao.trip.common.app.ad.AliMaMaADTrack;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.home.autosize.InitTBAutoSize;
import com.taobao.trip.home.dinamicx.jim.datacenter.fast.HomeCacheDataImpl;
import com.taobao.trip.home.dinamicx.jim.datacenter.fast.HomeMultiTaskManager;
import com.taobao.trip.home.dinamicx.jim.datacenter.fast.HomeNetDataImpl;
import com.taobao.trip.home.dinamicx.jim.datacenter.fastbase.BaseFetchTask;
import com.taobao.trip.home.dinamicx.jim.fastview.HomePreCreateViewManager;
import com.taobao.trip.home.dinamicx.jim.fastview.HomePreloadFirstScreenManager;
import com.taobao.trip.home.dinamicx.jim.homeswitch.HomeFastSwitch_;
import com.taobao.trip.home.dinamicx.jim.homeswitch.HomePreDataSwitch_;
import com.taobao.trip.home.dinamicx.jim.model.JimHomePageModel;
import com.taobao.trip.home.dinamicx.jim.utils.JimHomePageCacheUtils;
import com.taobao.trip.home.dinamicx.utils.HomeLocationUtils;
import com.taobao.trip.home.utils.HomeLocationInjectUtil;
import com.taobao.trip.home.view.h5poplayer.HomeH5PoplayerHelper;

import mivevan.android.appcompat.utils.FoldDeviceUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.poplayer.PoplayerFactory;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class InitHomeFastData extends AppLaunchedCallback {
    private volatile static boolean prefetchDone = false;

    /**
     * Copies a location into the HomeLocationUtils singleton, storing speculated as 1 or 0, and
     * injects it; a null location leaves the earlier values untouched.
     */
    private void updateLocation(Context context, LocationVO vo) {
        if (vo != null) {
            HomeLocationUtils.getInstance().setCityCode(vo.getCityCode());
            HomeLocationUtils.getInstance().setCity(vo.getCity());
            HomeLocationUtils.getInstance().setLatitude(vo.getLatitude());
            HomeLocationUtils.getInstance().setLongitude(vo.getLongitude());
            HomeLocationUtils.getInstance().setSpeculated(vo.isSpeculated() ? 1 : 0);
            HomeLocationUtils.getInstance().setPermitted(LocationPermissionManager.getInstance().hasLocationPermission());
            HomeLocationInjectUtil.inject(context, vo);
        }
    }

    @Override
    public void execute(Context context) {
        if (prefetchDone) {
            UniApi.getLogger().d("InitHomeFastData", "已跑过，不跑了");
            return;
        }
        // Runs ahead of the switch check, so it repeats on every call until prefetchDone is set,
        // even while prefetch is switched off.
        new InitTBAutoSize().init(StaticContext.context(), null);
        try {
            HomePreDataSwitch_ preDataSwitch = new HomePreDataSwitch_();
            UniApi.getConfigCenter().loadSwitch(preDataSwitch, true);
            // Returning here skips image preload, view pre-creation, ad tracking and poplayer
            // setup, and leaves prefetchDone false so the next call checks again.
            if (preDataSwitch.disablePrefetchDataSwitch.getValue()) {
                UniApi.getLogger().d("InitHomeFastData", "未抢跑");
                return;
            }

            JimHomePageCacheUtils.getHomeDataCache();
            //更新定位缓存到 HomeLocationUtils
            updateLocation(context, LocationManager.getInstance().getCachedLocation(24 * 60 * 60 * 1000));
            // The location above is accepted up to 24 * 60 * 60 * 1000 = 86,400,000 ms, one day,
            // old; the cache and network tasks then go to the manager together in one list.
            List<BaseFetchTask<JimHomePageModel>> taskList = new ArrayList<>();
            taskList.add(new HomeCacheDataImpl());
            taskList.add(new HomeNetDataImpl());
            HomeMultiTaskManager.getInstance().runTasks(taskList);
            UniApi.getLogger().d("InitHomeFastData", "已抢跑");
        } catch (Throwable e) {
            UniApi.getLogger().e("InitHomeFastData", "data prefetch failed", e);
        }
        HomeFastSwitch_ homeFastSwitch = new HomeFastSwitch_();
        // Loaded outside any try, so an exception here leaves execute early and prefetchDone stays
        // false.
        UniApi.getConfigCenter().loadSwitch(homeFastSwitch, true);
        try {
            //图片预加载开关
            if (homeFastSwitch.preloadFirstScreenImageSwitch.getValue()) {
                HomePreloadFirstScreenManager.getInstance().preloadFirstScreenImages();
                UniApi.getLogger().d("InitHomeFastData", "preload cache image is on");
            } else {
                UniApi.getLogger().d("InitHomeFastData", "preload cache image is off");
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("InitHomeFastData", "image prefetch failed", e);
        }

        // Fold devices skip view pre-creation entirely, whatever the switch says.
        if (!FoldDeviceUtils.isFoldDevice(context)) {
            try {
                //预创建View
                if (homeFastSwitch.prepareViewSwitch.getValue()) {
                    HomePreCreateViewManager.getInstance().preCreate();
                    UniApi.getLogger().d("InitHomeFastData", "DX预创建");
                } else {
                    UniApi.getLogger().d("InitHomeFastData", "未进行DX预创建");
                }
            } catch (Throwable e) {
                UniApi.getLogger().e("InitHomeFastData", "view pre create failed", e);
            }
        }

        try {
            AliMaMaADTrack.getInstance().init(StaticContext.application(), null);
        } catch (Throwable e) {
            UniApi.getLogger().e("InitHomeFastData", "AliMaMaADTrack failed", e);
        }

        //获取日历方案
        UniApi.getConfigCenter().getString("home_calendar_config", "home_calendar", "");

        //设置预渲染
        HomeH5PoplayerHelper.poplayerMode = UniApi.getConfigCenter().getInt("zenvelix_home_page", "pop_pre_render_strategy", 1);
        // The mode defaults to 1 when unset; only 0 starts a pre-render here, while other values
        // are just stored on HomeH5PoplayerHelper.
        if (HomeH5PoplayerHelper.poplayerMode == 0) {
            PoplayerFactory.getInstance().preRender(0);
        }
        // Reached only after every stage above, so the early returns and an uncaught loadSwitch
        // failure all allow a retry.
        prefetchDone = true;
    }

}
