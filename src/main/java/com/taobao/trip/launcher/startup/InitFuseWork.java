/*
 * Checks the crash fuse flag at launch: when Fuse reports "1", one crash_fuse count is committed
 * to AppMonitor under launcher and the fuse is reset. Any other value, including null, leaves
 * everything as it is.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.launcher.Fuse;

/**
 * 描述: 保险丝的初始化
 */
public class InitFuseWork extends AppLaunchedCallback {

    @Override
    public void execute(Context context) {
        //初始化保险丝
        Fuse fuse = new Fuse(context);
        String mFuseFlag = fuse.getFuseFlag();
        if ("1".equals(mFuseFlag)) {// 开启保险丝
            AppMonitor.Counter.commit("launcher", "crash_fuse", 1);
            fuse.resetFuse();
        }

    }

}
