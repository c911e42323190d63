/*
 * Creates a new TLogUploader on every execute and passes it to TLogInitializer.j().C. The context
 * argument is ignored.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.taobao.android.tlog.uploader.TLogUploader;
import com.taobao.tao.log.TLogInitializer;

import mivevan.android.launchman.inittask.InitTask;

/**
 * @Description: 注册上传组件
 */

public class InitArupTLogSenderTask implements InitTask {
    @Override
    public void execute(Context context) {
        TLogUploader uploader = new TLogUploader();
        TLogInitializer.j().C(uploader);
    }
}
