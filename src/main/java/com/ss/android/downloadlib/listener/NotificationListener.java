/*
 * Reacts to notification actions and cancellations for ad downloads. The click and event handlers
 * return early without a context. Handlers that act look up the download by id and, where needed,
 * its ad model, and they do nothing if either is missing. Clicks become ad events or a download
 * record. An event for a download in status -3 hands it to the task manager. A cancellation sends
 * either a detailed download_cancel event or a plain cancel event, depending on a per-download
 * setting.
 */
package com.ss.android.downloadlib.listener;

import android.content.Context;

import com.ss.android.downloadad.api.model.AdDownloadModel;
import com.ss.android.downloadlib.DownloadCancelTracker;
import com.ss.android.downloadlib.DownloadHelper;
import com.ss.android.downloadlib.addownload.DownloadRecordManager;
import com.ss.android.downloadlib.addownload.DownloadTaskManager;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.addownload.model.AdModelManager;
import com.ss.android.downloadlib.event.AdEventHandler;
import com.ss.android.socialbase.appdownloader.depend.AppNotificationListener;
import com.ss.android.socialbase.appdownloader.notification.NotificationPermission;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationListener implements AppNotificationListener {

    private Context context;

    public NotificationListener(Context context) {
        // The application context lives as long as the process, so holding it does not keep a
        // shorter-lived context such as an activity alive.
        this.context = context.getApplicationContext();
    }


    @Override
    public void showMessage(Context context, String reserveWifiMsg) {
        DownloadHelper.getInstance().handleMessage(reserveWifiMsg);
    }

    @Override
    public void onNotificationClick(int downloadId, int clickButtonType, String label, int cancelStatus, long reserveWifiStatus) {
        if (context == null) {
            return;
        }
        DownloadInfo info = Downloader.getInstance(context).getDownloadInfo(downloadId);
        // A download whose status is 0 is ignored, the same as a missing one.
        if (info == null || info.getStatus() == 0) {
            return;
        }
        AdDownloadModel adModel = AdModelManager.getInstance().getModel(info);
        if (adModel == null) {
            return;
        }
        // Types other than 1, 3, 5, 6 and 7 match no case and have no effect.
        switch (clickButtonType) {
            case 1:
                DownloadHelper.handleDownloadingClick(info, adModel);
                // Only downloads with the APK MIME type are recorded, with the model's id, log
                // extra and package name and the download's target path.
                if ("application/vnd.android.package-archive".equals(info.
                        getMimeType())) {
                    DownloadRecordManager.getInstance().record(
                            info,
                            adModel.getId(),
                            adModel.getLogExtra(),
                            adModel.getPackageName(),
                            info.getTitle(),
                            adModel.getExtraValue(),
                            info.getTargetFilePath()
                    );
                }
                break;
            case 3:
                // The install event carries extra fields built from the download info.
                JSONObject ext_json = DownloadHelper.buildDownloadExtra(new JSONObject(), info);
                AdEventHandler.getInstance().sendEvent("download_notification", "download_notification_install",
                        ext_json, adModel);
                break;
            case 5:
                AdEventHandler.getInstance().sendEvent("download_notification", "download_notification_pause", null, adModel);
                break;
            case 6:
                AdEventHandler.getInstance().sendEvent("download_notification",
                        "download_notification_continue", null, adModel);
                break;
            case 7:
                AdEventHandler.getInstance().sendEvent("download_notification", "download_notification_click", null, adModel);
                break;
        }
    }

    @Override
    public void onNotificationEvent(int downloadId, int type, String title, String packageName, String channelId) {
        if (context == null) {
            return;
        }
        DownloadInfo info = Downloader.getInstance(context).getDownloadInfo(downloadId);
        if (info == null) {
            return;
        }
        // Only a download in status -3 is handled here. The package name from the notification is
        // set first, so the task manager sees it.
        if (info.getStatus() == -3) {
            info.setPackageName(packageName);
            DownloadTaskManager.getInstance().handleDownloadFinished(context, info);
        }
    }

    @Override
    public boolean interceptNotification(int id, boolean isClick) {
        JSONObject defaultJson = GlobalConfig.sDefaultJson;
        return false;
    }

    @Override
    public void onDownloadCanceled(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        // The cancel tracker is told before the setting is read, so it runs whichever event is
        // sent afterwards.
        DownloadCancelTracker.getInstance().onCancel(downloadInfo);
        DownloadSetting downloadCache =
                DownloadSetting.obtain(
                        downloadInfo.getId());

        // A missing setting defaults to 1, which selects the detailed download_cancel event. Any
        // other value sends a plain cancel event with code 1012.
        int report = downloadCache.optInt("report_download_cancel", 1);

        if (report == 1) {
            AdEventHandler eventHandler = AdEventHandler.getInstance();
            AdDownloadModel adModel = AdModelManager.getInstance().getModel(downloadInfo);
            // No event is sent when the model is missing or its cancelEventSent flag is already
            // true.
            if (adModel == null || adModel.cancelEventSent.get()) {
                return;
            }
            JSONObject extJson = new JSONObject();

            try {
                DownloadHelper.appendDownloadInfo(extJson, downloadInfo);

                extJson.putOpt("fail_status", adModel.getFailStatus());
                extJson.putOpt("fail_msg", adModel.getFailMsg());
                extJson.put("download_failed_times", adModel.getDownloadFailedTimes());

                // The ratio is added only for a positive total, which avoids dividing by zero. For
                // example, 25 of 100 bytes gives 0.25.
                if (downloadInfo.getTotalBytes() > 0) {
                    extJson.put("download_percent",
                            ((double) downloadInfo.getCurBytes()) / downloadInfo.getTotalBytes());
                }

                extJson.put("download_status", downloadInfo.getRealStatus());

                long nowTime = System.currentTimeMillis();
                // Elapsed times are in milliseconds and are added only when the start or resume
                // timestamp is positive.
                if (adModel.getStartDownloadTime() > 0) {
                    extJson.put("time_from_start_download", nowTime - adModel.getStartDownloadTime());
                }
                if (adModel.getResumeTime() > 0) {
                    extJson.put("time_from_download_resume", nowTime - adModel.getResumeTime());
                }

                // These flags use 1 for true and 2 for false.
                extJson.put("is_update_download", adModel.isUpdateDownload() ? 1 : 2);
                extJson.put("can_show_notification", NotificationPermission.isEnabled() ? 1 : 2);
                extJson.put("has_send_download_failed_finally",
                        adModel.hasSendDownloadFailedFinally.get() ? 1 : 2);
            } catch (JSONException j) {
                j.printStackTrace();
            }

            eventHandler.sendEvent(
                    adModel.getEventTag(), "download_cancel", extJson, adModel);
        } else {
            AdEventHandler.getInstance().sendCancelEvent(downloadInfo, new BaseException(
                    1012, ""));
        }
    }

    @Override
    public boolean forbidInvalidFileInstall() {
        DownloadTaskManager downloadTaskManager = DownloadTaskManager.getInstance();
        // Returns true only when the global setting is exactly 1; it defaults to 0.
        return GlobalConfig.getDownloadSettings().optInt("forbid_invalidte_download_file_install", 0) == 1;
    }
}
