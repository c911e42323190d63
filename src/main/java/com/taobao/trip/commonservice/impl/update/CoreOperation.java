/*
 * Installs a core update package. doSpecialWork extracts the password-protected zip at mLocalFile
 * into a folder under mExtractDir named after the file, then copies that folder to the backup
 * directory. The temporary folder is deleted in every case. Only after the copy succeeds does it
 * record mVersion as both the worker and the updator core version and set the core-updated
 * preference.
 */
package com.taobao.trip.commonservice.impl.update;

import android.content.Context;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.update.DynamicResourcePath;
import com.taobao.trip.common.update.DynamicResourceUtils;
import com.taobao.trip.common.util.Utils;

import mivevan.android.appcompat.utils.Preferences;
import mivevan.android.uniapi.UniApi;

import java.io.File;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

/**
 * 核心包操作
 *
 */
public class CoreOperation extends Operation {
    private static transient ISurgeon $surgeonFlag;

    public CoreOperation(Context context, boolean isIntelligentUpdate) {
        super(context, isIntelligentUpdate);
    }

    @Override
    protected boolean doSpecialWork() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // A failed extraction or copy returns before any version or preference is written, so the
        // versions already recorded stay in place.
        if (!extractCoreArchive()) {
            return false;
        }
        //更新Version
        ISurgeon versionSurgeon = $surgeonFlag;
        // Slot "2" replaces only the two version writes; the preference flag below is set
        // whichever branch runs.
        if (InstrumentAPI.support(versionSurgeon, "2")) {
            versionSurgeon.surgeon$dispatch("2", new Object[]{this});
        } else {
            DynamicResourceUtils.getInstance().setWorkerCoreVersion(mVersion);
            DynamicResourceUtils.getInstance().setUpdatorCoreVersion(mVersion);
        }
        Preferences.getInstance(mContext).setCoreUpdated(true);
        return true;
    }

    /**
     * 解压缩核心文件
     */
    private boolean extractCoreArchive() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        ZipFile zipFile;
        File bakDir = null;
        try {
            zipFile = new ZipFile(mLocalFile);
            zipFile.setPassword(getUpdatePkgPassword());
            // The folder name is the text between the last separator and the last ".zip". For
            // "/sdcard/up/core_12.zip" that is "core_12". A path without ".zip" gives -1, and
            // substring throws an unchecked exception, which the ZipException handler does not
            // catch.
            int postfixIndex = mLocalFile.lastIndexOf(".zip");
            int prefixIndex = mLocalFile.lastIndexOf(File.separator);
            String extractDirName = mLocalFile.substring(prefixIndex + 1, postfixIndex);
            bakDir = new File(mExtractDir, extractDirName);
            zipFile.extractAll(bakDir.getAbsolutePath());
            // Utils.copy reports failure by returning false; that is logged, and the method
            // returns false.
            if (Utils.copy(bakDir.getAbsolutePath(), DynamicResourcePath.getBackupDir())) {
                return true;
            } else {
                UniApi.getLogger().e("update", "can't copy \"" + bakDir.getAbsolutePath() + "\"");
                return false;
            }
        } catch (ZipException e) {
            Log.w("StackTrace", e);
            UniApi.getLogger().e("update", "there isn't configure file in backup directory!!plz, check the sdcard still exists in this phone!!");
            return false;
        } finally {
            // The finally block runs on success and on failure, after the return value is fixed,
            // so only the backup copy of the extracted files remains.
            if (bakDir != null && bakDir.exists()) {
                Utils.delAllFile(bakDir.getAbsolutePath());
            }
        }
    }
}
