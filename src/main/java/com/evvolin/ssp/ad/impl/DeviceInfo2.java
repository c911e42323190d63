/*
 * Gathers device identifiers, the app's target SDK version, the storage version and an install
 * time into one object when it is constructed. The target SDK version and install time are filled
 * only when their feature switches are on; otherwise they stay empty strings. Both are cached in
 * static DeviceUtils fields, so later instances skip the package manager and file lookups.
 * DeviceUtils.context and SdkSettings.privacySetting must be set before construction.
 */
package com.evvolin.ssp.ad.impl;

import android.content.pm.ApplicationInfo;

import com.evvolin.ssp.ad.core.FeatureSwitch;
import com.evvolin.ssp.ad.shake.DeviceUtils;
import com.evvolin.ssp.ad.core.util.FileHelper;
import com.evvolin.ssp.ad.shake.SpHelper;

import java.io.File;

public class DeviceInfo2 {
    public String traceTag = "";
    public String deviceId;
    public String androidId;
    public String oaid;
    public String targetVersion;
    public String storageVersion;
    public String installTime;

    public DeviceInfo2(){

        this.deviceId = DeviceUtils.getDeviceId();
        this.androidId = DeviceUtils.getAndroidId();
        this.oaid = DeviceUtils.getOaid();

        this.targetVersion = "";
        if (FeatureSwitch.isEnabled("traget_version")) {
            int targetSdk = 0;
            try {
                // -1 表示尚未缓存
                int cachedSdk = DeviceUtils.targetSdkVersion;
                // On the first call this reads the value from the package manager and stores it in
                // DeviceUtils, so later instances reuse the cached number.
                if (cachedSdk == -1) {
                    ApplicationInfo applicationInfo = DeviceUtils.context.getPackageManager()
                            .getApplicationInfo(DeviceUtils.context.getPackageName(), 0);
                    if (applicationInfo != null) {
                        DeviceUtils.targetSdkVersion = applicationInfo.targetSdkVersion;
                        targetSdk = applicationInfo.targetSdkVersion;
                    }
                } else {
                    targetSdk = cachedSdk;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            this.targetVersion = targetSdk + "";
        }

        // privacySetting must already be assigned, since this calls a method on it.
        this.storageVersion = SdkSettings.privacySetting.getStorageVersion();

        this.installTime = "";
        if (FeatureSwitch.isEnabled("install_time")) {
            long createTime;
            try {
                createTime = DeviceUtils.createTime;
                // Lookup order is the in-memory value, then the stored SharedPreferences value,
                // then the app directory's modification time.
                if (createTime <= 0L) {
                    // 依次尝试本地缓存和目录修改时间
                    createTime = SpHelper.getLong(DeviceUtils.context, "ubix_sp_world", "create_time");
                    DeviceUtils.createTime = createTime;
                    if (createTime <= 0L) {
                        // The parent directory of the primary file is used, with the fallback
                        // file's directory if the first is missing.
                        File parentFile = FileHelper.getPrimaryFile(DeviceUtils.context).getParentFile();
                        if (parentFile == null || !parentFile.exists()) {
                            parentFile = FileHelper.getFallbackFile(DeviceUtils.context).getParentFile();
                        }
                        if (parentFile != null && parentFile.exists()) {
                            long lastModified = parentFile.lastModified();
                            DeviceUtils.createTime = lastModified;
                            // The value goes to memory and to preferences, so a later process
                            // finds it without touching the file system.
                            SpHelper.putLong(DeviceUtils.context, "ubix_sp_world", "create_time", lastModified);
                        }
                        // If neither directory exists, this keeps the stored value, which may be 0
                        // or negative, giving an installTime such as "0".
                        createTime = DeviceUtils.createTime;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On error, whatever DeviceUtils already holds is used instead.
                createTime = DeviceUtils.createTime;
            }
            this.installTime = createTime + "";
        }
    }

}
