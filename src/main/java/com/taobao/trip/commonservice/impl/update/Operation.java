/*
 * Base for update steps that fetch one versioned package and apply it. doWork reads the URL and
 * version, makes sure the download and extract directories exist and downloads the package. It
 * optionally backs up the working directory, calls the subclass's doSpecialWork, and always
 * deletes the downloaded file afterwards. Failures return false and are also set as an error on
 * the parent FusionMessage when there is one.
 */
package com.taobao.trip.commonservice.impl.update;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.trip.common.update.DynamicResourcePath;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonservice.impl.update.model.VersionData;

import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.io.File;

public abstract class Operation {
    /**
     * 执行操作，主要是下载，解压，删除文件
     */
    public boolean doWork(VersionData versionData) {
        if (!readDataFromCallParams(versionData)) {
            if (mParentMsg != null) {
                mParentMsg.setError(1, "params error", "data or core pkg update failed");
            }
            return false;
        }

        // A directory that cannot be created throws instead of returning false, and that exception
        // leaves doWork, since this call is outside the try.
        if (!initialDownloadAndExtractDir()) {
            return false;
        }

        mLocalFile = downloadTools.downloadResource(url, downloadDir.getAbsolutePath());
        if (TextUtils.isEmpty(mLocalFile)) {
            return false;
        }
        try {
            if (mNeedBackupWorker) {
                // The backup directory is emptied and recreated before copying. A failed copy
                // stops the update before doSpecialWork runs.
                Utils.delAllFile(DynamicResourcePath.getBackupDir());
                new File(DynamicResourcePath.getBackupDir()).mkdirs();
                if (!DynamicResourcePath.backupWorkingdirectory()) {
                    UniApi.getLogger().e("update", "backup working directory failed!!");
                    return false;
                }
            }
            boolean specialWorkResult = doSpecialWork();
            if(!specialWorkResult) {
                if (mParentMsg != null) {
                    mParentMsg.setError(1, "params error", "data or core pkg update failed");
                }
            }
            return specialWorkResult;
        } catch (RuntimeException e) {
            Log.w("StackTrace", e);
            return false;
        } finally {
            // 删除下载到的压缩包。
            Utils.delAllFile(mLocalFile);
        }
    }

    /**
     * 执行具体操作
     */
    protected abstract boolean doSpecialWork();

    protected Context mContext;
    protected String mVersion;
    protected File mExtractDir;
    protected String mLocalFile;
    private DownloadTools downloadTools;

    protected FusionMessage mParentMsg;

    /**
     * Without a parent message, a failure only shows as a false result unless setFusionMessage is
     * called first.
     */
    protected Operation(Context c, boolean needBackupWorker) {
        this(c, null, needBackupWorker);
    }

    public void setFusionMessage(FusionMessage msg) {
        this.mParentMsg = msg;
    }

    protected Operation(Context c, FusionMessage parentMsg, boolean needBackupWorker) {
        this.mContext = c;
        this.mParentMsg = parentMsg;
        downloadTools = DownloadTools.getInstance(mContext);
        this.mNeedBackupWorker = needBackupWorker;
    }

    private File downloadDir;
    private String url;
    protected boolean mNeedBackupWorker;


    private boolean initialDownloadAndExtractDir() {
        // Runs once per instance: when both fields are set, later calls return true without
        // checking the disk. A plain file in a directory's place is deleted and replaced by a
        // directory.
        if (downloadDir == null || mExtractDir == null) {
            downloadDir = new File(DynamicResourcePath.getDownloadDir());
            if (!downloadDir.exists())
                downloadDir.mkdirs();
            else if (!downloadDir.isDirectory()) {
                Utils.delAllFile(downloadDir.getAbsolutePath());
                downloadDir.mkdir();
            }

            if (!downloadDir.exists() || !downloadDir.isDirectory()) {
                throw new RuntimeException("can't create download directory");
            }
            mExtractDir = new File(DynamicResourcePath.getExtractDir());
            if (!mExtractDir.exists())
                mExtractDir.mkdirs();
            else if (!mExtractDir.isDirectory()) {
                Utils.delAllFile(mExtractDir.getAbsolutePath());
                mExtractDir.mkdir();
            }

            if (!mExtractDir.exists() || !mExtractDir.isDirectory()) {
                throw new RuntimeException("can't create download/tmp_extract directory");
            }
        }
        return true;
    }

    private boolean readDataFromCallParams(VersionData versionData) {
        url = versionData.getUrl();
        mVersion = versionData.getVersion();

        // Both url and version are required; the fields are assigned even when this returns false.
        if (url == null || mVersion == null) {
            return false;
        }
        return true;
    }

    /**
     * 更新包解压密码
     */
    public String getUpdatePkgPassword() {
        return "UPDATE_PKG_PASSWORD_PLACEHOLDER";
    }
}
