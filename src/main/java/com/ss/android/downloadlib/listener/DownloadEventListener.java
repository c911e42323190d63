/*
 * Forwards downloader events to the ad event handler, tied to the ad model of the download they
 * concern. Both methods look up the download by id and then its model. They drop the event
 * silently when either is missing, so a download with no ad model reports nothing here.
 */
package com.ss.android.downloadlib.listener;

import com.ss.android.downloadad.api.model.AdDownloadModel;
import com.ss.android.downloadlib.DownloadHelper;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.addownload.model.AdModelManager;
import com.ss.android.downloadlib.event.AdEventHandler;
import com.ss.android.downloadlib.utils.JsonUtils;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.monitor.DownloadEventMonitor;

import org.json.JSONObject;

public class DownloadEventListener implements DownloadEventMonitor {

    @Override
    public void onLabelEvent(int downloadId, String eventTag, JSONObject jsonObject) {
        DownloadInfo info = Downloader.getInstance(GlobalConfig.getContext()).getDownloadInfo(downloadId);
        if (info == null) {
            return;
        }
        AdDownloadModel model = AdModelManager.getInstance().getModel(info);
        if (model == null) {
            return;
        }
        AdEventHandler.getInstance().sendLabelEvent(eventTag, jsonObject, model);
    }

    @Override
    public void onEvent(int downloadId, String eventTag, JSONObject jsonObject) {
        DownloadInfo info = Downloader.getInstance(GlobalConfig.getContext()).getDownloadInfo(downloadId);
        if (info == null) {
            return;
        }
        AdDownloadModel model = AdModelManager.getInstance().getModel(info);
        if (model == null) {
            return;
        }
        // Only install_view_result events are enriched. Their JSON is replaced by the result of
        // safeCopy, and then the download details and the model id are added. Every other tag
        // passes its JSON through as given.
        if ("install_view_result".equals(eventTag)) {
            jsonObject = JsonUtils.safeCopy(jsonObject);
            DownloadHelper.appendDownloadInfo(jsonObject, info);
            JsonUtils.safePut(jsonObject, "model_id", model.getId());

        }
        // The first argument is null here, unlike the notification events, which pass an explicit
        // tag.
        AdEventHandler.getInstance().sendEvent(null, eventTag, jsonObject, model);
    }
}
