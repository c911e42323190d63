/*
 * Measures free space on the data partition at launch and reacts in four bands. StatFs gives the
 * block size, the block count and the available blocks, which are multiplied into byte totals and
 * logged. Below 100 MiB available, a "LowStorageInfo" event carries the total bytes and a band
 * label. Below 60 MiB, the clear storage Flutter page is also opened over the top page on the main
 * thread. The bands are tested from the smallest up, so each device lands in exactly one band.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.AppPageStack;

import mivevan.android.launchman.inittask.InitTask;
import mivevan.android.router.Anim;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class InitStorageCheckTask implements InitTask {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Posts to the main looper with zero delay, so the page opens on the main thread after
     * messages already queued there.
     */
    private void openClearStorage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                // If no page is on the stack when the runnable runs, nothing opens and nothing
                // retries.
                if (AppPageStack.getTopPage() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("un_flutter", true);
                    bundle.putString("flutter_path", "/fmanager/clear_storage");
                    bundle.putBoolean("_fli_background_transparent", true);
                    // The current top page is the page that opens the route, which uses no
                    // animation.
                    UniApi.getNavigator().openPageWithAnim(AppPageStack.getTopPage(), "zenvelix://flutter_view/fmanager/clear_storage", bundle, Anim.none);
                }
            }
        }, 0L);
    }

    @Override
    public void execute(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        long blockSizeLong = statFs.getBlockSizeLong();
        long blockCountLong = statFs.getBlockCountLong();
        long availableBlocksLong = statFs.getAvailableBlocksLong();
        // Multiplication in long avoids int overflow; e.g. 4096-byte blocks × 2,000,000 blocks =
        // 8,192,000,000 bytes, above Integer.MAX_VALUE.
        long totalBytes = blockCountLong * blockSizeLong;
        long availableBytes = blockSizeLong * availableBlocksLong;
        Log.e("[StorageCheck]", "total: " + totalBytes + ", available: " + availableBytes);
        HashMap<String, String> hashMap = new HashMap<>();
        // "total" holds the partition size, not the free space, so the event shows free space only
        // through "type".
        hashMap.put("total", "" + totalBytes);
        // The thresholds are 1, 10, 60 and 100 MiB (1048576 = 1024 × 1024), and "type" is the
        // band's upper bound in MiB. For example, 50 MiB free is 52,428,800 bytes: that is not
        // below 10,485,760 but is below 62,914,560, so the type is "60" and the page opens.
        if (availableBytes < 1048576L) {
            hashMap.put("type", "1");
            UniApi.getUserTracker().trackCommitEvent("LowStorageInfo", (String) null, hashMap);
            openClearStorage();
        } else if (availableBytes < 10485760L) {
            hashMap.put("type", "10");
            UniApi.getUserTracker().trackCommitEvent("LowStorageInfo", (String) null, hashMap);
            openClearStorage();
        } else if (availableBytes < 62914560L) {
            hashMap.put("type", "60");
            UniApi.getUserTracker().trackCommitEvent("LowStorageInfo", (String) null, hashMap);
            openClearStorage();
        } else if (availableBytes < 104857600L) {
            hashMap.put("type", "100");
            UniApi.getUserTracker().trackCommitEvent("LowStorageInfo", (String) null, hashMap);
        }
    }
}
