/*
 * Chooses a directory for downloaded ad files and builds file paths inside it. getDownloadDir
 * tries three places in order. First is the public Downloads folder, used only with write
 * permission, enough free space and API level 28 or lower. Next is the app-specific external files
 * directory, and last is the app's internal files directory. The first two are tested by creating
 * and deleting a throwaway subdirectory. getApkFilePath and getDownloadFilePath call
 * getDownloadDir each time, so every path lookup repeats the permission, space and write checks.
 */
package com.anythink.dlopt.common.download2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.anythink.core.common.callback.GlobalConfig2;

import java.io.File;
import java.util.UUID;

import app.util.StringAppender3;
import app.util.StringBuilderFactory2;
import app.util.StringPairBuilder;
import app.util.SuffixIntConcat;

public final class DownloadPathHelper {
    public static String getDownloadDir() {
        File file = null;
        // getAppContext turns any failure to reach the global context into null, so the method
        // gives null before any storage is touched.
        if (getAppContext() == null) {
            return null;
        }
        String downloadDir;
        Context appContext = getAppContext();
        boolean granted = false;
        if (appContext != null) {
            try {
                // A failed check counts as denied.
                if (appContext.getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", appContext.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        boolean hasWritePermission = granted;
        if (hasWritePermission) {
            long externalSize = 0;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                try {
                    StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                    // Free bytes are block size times available blocks: 4096-byte blocks with
                    // 30000 free give 122,880,000, which passes the 104,857,600 limit below.
                    externalSize = ((long) stat.getBlockSize()) * ((long) stat.getAvailableBlocks());
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error error) {
                }
            }
            // Public storage is only used with more than 100 MB free
            boolean hasEnoughSpace = externalSize > 104857600;
            // From API level 29 on, this branch is skipped even with permission and space, so the
            // app-specific directories are used.
            if (hasEnoughSpace && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                downloadDir = StringAppender3.appendThreeReturn(new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator), Environment.DIRECTORY_DOWNLOADS, File.separator, "anythink_myoffer_download");
                // Only the parent chain is probed here; a null result leaves file null and falls
                // through to the next location.
                file = ensureWritableDir(new File(downloadDir));
            }
        }
        if (file == null) {
            try {
                // getExternalFilesDir can return null when shared storage is unavailable, and any
                // Throwable is swallowed, so either case falls through to internal storage.
                File externalDir = getAppContext().getExternalFilesDir(null);
                if (externalDir != null) {
                    File writableDir = ensureWritableDir(externalDir);
                    if (writableDir != null) {
                        // Writability is checked on the external files directory itself; the
                        // download subfolder is not created here.
                        file = new File(writableDir, "anythink_myoffer_download");
                    }
                }
            } catch (Throwable th) {
            }
        }
        if (file == null) {
            // The last resort has no writability probe and does not create the folder.
            File appFilesDir = getAppContext().getFilesDir();
            StringBuilder pathAppFileDir = new StringBuilder().append(appFilesDir.getAbsoluteFile());
            file = new File(StringPairBuilder.appendPair(pathAppFileDir, File.separator, "anythink_myoffer_download"));
        }
        return file.getAbsolutePath();
    }

    public static String getApkFilePath(String fileKey) {
        return getDownloadFilePath(fileKey) + ".apk";
    }

    public static String getDownloadFilePath(String fileName) {
        String downloadDir = getDownloadDir();
        if (downloadDir != null) {
            // Gives null only when getDownloadDir found no context.
            return StringPairBuilder.appendPair(StringBuilderFactory2.newBuilder(downloadDir), File.separator, fileName);
        }
        return null;
    }

    public static String buildFileKey(String appId, int offerId) {
        return SuffixIntConcat.concatWithSuffixInt(appId, "_", offerId);
    }

    // Returns the directory if a subdirectory can be created in it, otherwise null
    private static File ensureWritableDir(File albumDir) {
        if (!albumDir.exists()) {
            albumDir.mkdirs();
        }
        // A random UUID name keeps the probe from clashing with a real entry; any leftover with
        // that name is removed first.
        File tmp = new File(albumDir, new StringBuilder().append(UUID.randomUUID()).toString());
        if (tmp.exists()) {
            tmp.delete();
        }
        // A successful mkdirs proves write access. The probe is deleted so the check leaves
        // nothing behind.
        if (tmp.mkdirs()) {
            tmp.delete();
            return albumDir.getAbsoluteFile();
        }
        return null;
    }

    private static Context getAppContext() {
        try {
            // Any exception, including a null context from GlobalConfig2, is caught and reported
            // as null.
            return GlobalConfig2.getInstance().getContext().getApplicationContext();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // The file of one part of a multi-part download: part 2 of "d/k.apk" is "d/k.apk_2".
    public static String getChunkPath(String filePath, int index) {
        return SuffixIntConcat.concatWithSuffixInt(filePath, "_", index);
    }
}
