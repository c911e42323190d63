// Stand-in for the Alimama ad SDK (com.taobao.alimama.cpm): only the members the app calls; no service behind it.
package com.taobao.alimama.cpm;

import android.graphics.Bitmap;

/** Told when an ad's main image was downloaded and kept on the ad; a failed download is not reported. */
public interface ImageSaveSuccessListener extends ZzAdContentDownloader.DownloadListener {
    void saveImageSuccess(Bitmap bitmap, String namespace, CpmAdvertise advertise);

    @Override
    default void onResult(CpmAdvertise ad, ZzAdContentDownloader.ErrorCode errorCode) {
        if (errorCode == ZzAdContentDownloader.ErrorCode.SUCC && ad != null && ad.bitmap != null) {
            saveImageSuccess(ad.bitmap, null, ad);
        }
    }
}
