/*
 * A lighter launch-time prefetch for the home page's top view: when the prefetch switch allows, it
 * refreshes the shared location from the last known fix and runs a single network fetch task
 * through HomeMultiTaskManager. It keeps its own prefetchDone flag, apart from the one in
 * InitHomeFastData, so running one does not stop the other. A switched-off prefetch returns before
 * the flag is set, while an exception in the prefetch is logged and still marks the work done.
 */
package com.taobao.trip.home;

import android.content.Context;

import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.home.dinamicx.jim.datacenter.fast.HomeMultiTaskManager;
import com.taobao.trip.home.dinamicx.jim.datacenter.fast.HomeNetDataForTopViewImpl;
import com.taobao.trip.home.dinamicx.jim.datacenter.fastbase.BaseFetchTask;
import com.taobao.trip.home.dinamicx.jim.homeswitch.HomePreDataSwitch_;
import com.taobao.trip.home.dinamicx.jim.model.JimHomePageModel;
import com.taobao.trip.home.dinamicx.utils.HomeLocationUtils;
import com.taobao.trip.home.utils.HomeLocationInjectUtil;

import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class InitHomeFastDataForTopView extends AppLaunchedCallback {
    private volatile static boolean prefetchDone = false;

    /**
     * Same copy as in InitHomeFastData: fills the HomeLocationUtils singleton, with speculated as
     * 1 or 0, then injects the location; null leaves it as it was.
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
            UniApi.getLogger().d("InitHomeFastDataForTopView", "已跑过，不跑了");
            return;
        }
        // Unlike InitHomeFastData, the switch load sits inside the try, so its failure is logged
        // and prefetchDone is still set.
        try {
            HomePreDataSwitch_ preDataSwitch = new HomePreDataSwitch_();
            UniApi.getConfigCenter().loadSwitch(preDataSwitch, true);
            // The early return leaves prefetchDone false, so the next call reads the switch again.
            if (preDataSwitch.disablePrefetchDataSwitch.getValue()) {
                UniApi.getLogger().d("InitHomeFastDataForTopView", "未抢跑");
                return;
            }

            //更新定位缓存到 HomeLocationUtils
            updateLocation(context, LocationManager.getInstance().getLastLocation());
            // The location comes from getLastLocation rather than the one-day cached lookup used
            // in InitHomeFastData.
            List<BaseFetchTask<JimHomePageModel>> taskList = new ArrayList<>();
            // Only a network task is queued; no cache task runs on this path.
            taskList.add(new HomeNetDataForTopViewImpl());
            HomeMultiTaskManager.getInstance().runTasks(taskList);
            UniApi.getLogger().d("InitHomeFastDataForTopView", "已抢跑");
        } catch (Throwable e) {
            UniApi.getLogger().e("InitHomeFastDataForTopView", "data prefetch failed", e);
        }

        // Also reached after a caught exception, so a failed prefetch is not retried by later
        // calls.
        prefetchDone = true;
    }

}
