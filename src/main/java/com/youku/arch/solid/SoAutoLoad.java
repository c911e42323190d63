/*
 * Loads the native libraries of an already downloaded group, inside a task posted to the Solid
 * singleton. The task does nothing if it runs on the main thread, if the config's master switch is
 * closed, or if the group is LOADED or not yet DOWNLOADED. For each library whose file exists and
 * is not yet LOADED, it derives the load name from the file name and records LOADED or LOAD_FAIL
 * on that entry. The group's own status is not changed here.
 */
package com.youku.arch.solid;

import android.os.Looper;
import android.text.TextUtils;

import com.youku.arch.solid.log.SLog;

import java.io.File;
import java.util.List;

import app.util.StringBuilderFive;

/**
 * Desc: so自动load器. 目前仅普通load
 */
public final class SoAutoLoad {

    private SoAutoLoad() {
    }

    public static void autoLoadGroup(final SoGroupWrapper group) {
        Solid.SingletonHolder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                // When the posted task runs on the main thread it returns silently, so loading
                // never happens on the UI thread.
                if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                    if (!Solid.SingletonHolder.INSTANCE.getConfig().isMasterSwitchOpen()) {
                        SLog.log("AutoLoad", "config of auto load master switch is closed.");
                    } else {
                        if (group.getStatus() != Status.LOADED) {
                            if (group.getStatus() == Status.DOWNLOADED) {
                                List<SoInfoWrapper> soInfoList = group.getSoInfoList();
                                String groupName = group.getGroupName();
                                for (SoInfoWrapper soInfo : soInfoList) {
                                    File file = soInfo.getFile();
                                    // Entries with a null or missing file are skipped and keep
                                    // their status, so a later call can try them again.
                                    if (file != null && file.exists()) {
                                        if (soInfo.getStatus() == Status.LOADED) {
                                            continue;
                                        }

                                        String soName = soInfo.getSoName();
                                        // Only names shaped like lib<name>.so are loaded; for
                                        // example, libfoo.so gives substring(3, 6) = foo, which
                                        // loadLibrary maps back to libfoo.so.
                                        boolean shouldLoad = !TextUtils.isEmpty(soName.trim())
                                                && soName.startsWith("lib") && soName.endsWith(".so");
                                        if (shouldLoad) {
                                            try {
                                                // strip the "lib" prefix and ".so" suffix
                                                System.loadLibrary(soName.substring(3, soName.length() - 3));
                                                soInfo.setStatus(Status.LOADED);
                                            } catch (Throwable th) {
                                                // Catching Throwable also covers
                                                // UnsatisfiedLinkError, so one failing library does
                                                // not stop the loop.
                                                soInfo.setStatus(Status.LOAD_FAIL);
                                                SLog.log("AutoLoad", StringBuilderFive.buildFive("group: ", groupName, " ", soName, " load error. error msg ==> ").append(th).toString());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }
}
