/*
 * A completion handler whose needHandle decides eligibility. A download qualifies only when the
 * patch-update check passes for its per-download settings and its MIME type; null info never
 * qualifies.
 */
package com.ss.android.downloadlib.listener;

import com.ss.android.download.api.util.CommonUtils2;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.socialbase.downloader.depend.DownloadCompletionHandler;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

public class DownloadCallbacks implements DownloadCompletionHandler {

    @Override
    public void handle(DownloadInfo downloadInfo) throws BaseException {
        JSONObject downloadSettings = GlobalConfig.sDefaultJson;
    }

    @Override
    public boolean needHandle(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            // Settings are obtained by download id, so the check uses the values stored for this
            // particular download.
            return CommonUtils2.isPatchUpdateAllowed(
                    DownloadSetting.obtain(downloadInfo.getId()),
                    downloadInfo.getMimeType());
        } else {
            return false;
        }
    }
}
