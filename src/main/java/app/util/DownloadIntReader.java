/*
 * Calls fx.d with the download's id and returns b(key, defaultValue) on the result.
 */
package app.util;

import com.ss.android.socialbase.downloader.eb.fx;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public final class DownloadIntReader {
    public static int getDownloadInt(DownloadInfo info, String key, int defaultValue) {
        return fx.d(info.getId()).b(key, defaultValue);
    }
}
