/*
 * Downloads an APK with the system DownloadManager into the app's external Downloads folder, and
 * can then open the package installer. The file name comes from SignWorker.sign of the URL, so an
 * earlier download of the same URL is reused without fetching again. execute stores the callback,
 * install flag, path and download id in fields. A broadcast receiver registered after enqueueing
 * reads that state when a download completes. Each new call overwrites these fields, so only the
 * latest request is tracked.
 */
package mivevan.android.jsbridge.plugin;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.common.utils.SignWorker;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsBridgeLogger;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;

import java.io.File;

@JsApiMetaData(method = "download_apk", securityLevel = 1)
@AutoService(JsApiPlugin.class)
public class DownloadApkPlugin extends JsApiPlugin {

    /**
     * Id returned by enqueue. queryDownloadStatus uses it to find this download's row.
     */
    private long downloadId;
    private DownloadManager downloadManager;
    private String filePath;

    private JsCallBackContext callback;

    private boolean autoInstall;

    private String fileName;

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fires for every completed download in the system, so the status is looked up by this
            // plugin's stored id rather than taken from the intent.
            queryDownloadStatus();
        }
    };

    private void queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    if (this.callback != null) {
                        this.callback.success();
                    }

                    if (autoInstall) {
                        installApk();
                    }

                    cursor.close();
                    // The receiver is unregistered only on success or failure. Other statuses
                    // leave it registered for the next broadcast.
                    mContext.unregisterReceiver(this.downloadReceiver);
                    break;
                case DownloadManager.STATUS_FAILED:
                    if (this.callback != null) {
                        this.callback.error("-1", "download failed");
                    }

                    cursor.close();
                    mContext.unregisterReceiver(this.downloadReceiver);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected boolean execute(String action, JSONObject args, JsCallBackContext callbackContext) {
        String url = args.getString("url");
        if (TextUtils.isEmpty(url)) {
            callbackContext.error("-1", "url is empty", true);
            return true;
        }

        autoInstall = args.getBooleanValue("is_auto_install");
        callback = callbackContext;

        // The name is fixed for a given URL, which is what lets the exists check below skip a
        // repeat download.
        fileName = SignWorker.sign(url).toLowerCase() + ".apk";

        File externalFilesDirFile = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        final File file = new File(externalFilesDirFile, fileName);
        filePath = file.getAbsolutePath();
        // A file already at the path counts as a successful download: the callback and optional
        // install run right away and no receiver is registered.
        if (file.exists()) {
            if (this.callback != null) {
                this.callback.success();
            }

            if (autoInstall) {
                installApk();
            }
            return true;
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedOverRoaming(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // 设置下载文件的标题
        request.setTitle("下载中...");
        // 设置下载文件在UI中可见
        request.setVisibleInDownloadsUi(true);
        request.setDestinationUri(Uri.fromFile(file));
        // The DownloadManager is fetched once and then reused across calls. If it is null, nothing
        // is enqueued and downloadId keeps its old value.
        if (downloadManager == null) {
            downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        }

        if (downloadManager != null) {
            downloadId = downloadManager.enqueue(request);
        }

        // 添加下载监听，下载完成触发广播
        mContext.registerReceiver(this.downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        return true;
    }

    private void installApk() {
        JsBridgeLogger.d("installAPK", filePath);

        String apkPath = filePath;
        // Makes the downloaded file readable by the installer process. A failure is only printed.
        String chmod = "chmod 777 " + apkPath;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(chmod);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(filePath);
            // 兼容Android 7.0
            Uri uri = FileProvider.getUriForFile(mContext, "com.taobao.trip.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
    }
}
