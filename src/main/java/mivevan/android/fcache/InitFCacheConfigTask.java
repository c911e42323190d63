/*
 * Startup task, found through AutoService, that sets up the cache only when AndroidUtil.b returns
 * true for the context. It then creates the FCache instance, starts an asynchronous config update
 * with arguments true and false, and initialises PatchManager, in that order.
 */
package mivevan.android.fcache;

import android.content.Context;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;
import com.taobao.orange.util.AndroidUtil;

import mivevan.android.launchman.TaskInfo;
import mivevan.android.launchman.inittask.InitTask;

/**
 * The empty require list names no other task that must run first.
 */
@TaskInfo(name = "InitFCacheConfigTask", require = {})
@AutoService(InitTask.class)
public class InitFCacheConfigTask implements InitTask {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void execute(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        Log.d("Mivevan.FCacheConfig", "init start");

        // When the check returns false, nothing is created, and later FCache lookups see an
        // uninitialized cache.
        if (AndroidUtil.b(context)) {
            FCache.create();
            FCache.getConfigManager().updateConfigAsync(true, false);
            PatchManager.init();
        }
    }
}
