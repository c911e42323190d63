/*
 * Downloads an advertisement's main image, either as a still bitmap or as an animated GIF, retries
 * failed attempts and reports the outcome to a listener. startDownload hands the ad's imageUrl to
 * an ImageDownloader sized from the config, with an ImgDownloadListener as callback. That listener
 * logs each success or failure and schedules retries. It finally calls notifyResult, which copies
 * the downloaded bitmap or drawable onto the ad and calls the listener through AdThreadExecutor.
 * The outer bitmap and drawable fields are shared state, written by the inner listener and read by
 * notifyResult.
 */
package com.taobao.alimama.cpm;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.alimama.io.ImageDownloader;
import com.taobao.alimama.threads.AdThreadExecutor;
import com.taobao.alimama.utils.KeySteps;
import com.taobao.alimama.utils.UserTrackLogs;
import com.taobao.muniontaobaosdk.util.TaoLog;
import com.taobao.phenix.animate.AnimatedImageDrawable;

import java.net.URLEncoder;

final class ZzAdContentDownloader {

    interface DownloadListener {
        void onResult(CpmAdvertise ad, ErrorCode errorCode);
    }

    public enum ErrorCode {
        SUCC,
        NET_ERROR,
        URL_ERROR
    }

    private CpmAdvertise advertise;
    private DownloadListener listener;
    private ImageDownloader imageDownloader;
    private String namespace = null;
    /**
     * Set by the inner listener's success callbacks before notifyResult runs; a GIF download fills
     * only drawable, and a static download fills only bitmap.
     */
    private Bitmap bitmap;
    private BitmapDrawable drawable;

    ZzAdContentDownloader(@Nullable String namespace,
                          @NonNull CpmAdvertise ad,
                          AlimamaCpmAdConfig adConfig,
                          DownloadListener listener) {
        this.namespace = namespace;
        // The target size comes from the config's main image dimensions.
        this.imageDownloader = new ImageDownloader(null, adConfig.mainImageWidth,
                adConfig.mainImageHeight, null);
        this.advertise = ad;
        this.listener = listener;
    }

    /**
     * Both fields are copied every time, so the ad gets null for whichever kind was not
     * downloaded, and gets both null on an error. The listener is invoked through the executor,
     * not on the calling thread.
     */
    synchronized private void notifyResult(ErrorCode code) {
        advertise.bitmap = bitmap;
        advertise.animatedDrawable = drawable;
        AdThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(advertise, code);
                }
            }
        });

    }

    /**
     * A null or empty imageUrl skips downloading and reports URL_ERROR at once.
     */
    void startDownload(boolean isGif) {
        if (!TextUtils.isEmpty(advertise.imageUrl)) {
            imageDownloader.download(isGif, advertise.imageUrl, new ImgDownloadListener(isGif));
        } else {
            notifyResult(ErrorCode.URL_ERROR);
        }
    }

    private class ImgDownloadListener implements ImageDownloader.DownloadListener {
        /**
         * Number of retries already scheduled, from 0 to 2; it persists because each retry reuses
         * this listener instance.
         */
        private int retryCount = 0;
        private long startTime;
        private boolean isGif = false;

        ImgDownloadListener(boolean isgif) {
            super();
            this.isGif = isgif;
            // Timestamp taken once, so the duration logged on animated success covers all retries.
            this.startTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void onSuccess(String originalUrl, String url, Bitmap bitmap) {
            KeySteps.mark("image_download_success",
                    "namespace=" + namespace,
                    "pid=" + advertise.pid,
                    "url=" + url,
                    "count=" + retryCount,
                    "original_url=" + originalUrl);

            ZzAdContentDownloader.this.bitmap = bitmap;
            notifyResult(ErrorCode.SUCC);
        }

        @Override
        public void onFailure(final String originalUrl, String url, String errorcode, String errorMsg) {
            int count = retryCount;
            // the last attempt is reported as -1
            if (count == 2) {
                count = -1;
            }

            // If encoding originalUrl fails, the raw value is logged. If only the url encoding
            // fails, url stays raw while originalUrl is encoded.
            String originalUrlEnc;
            try {
                originalUrlEnc = URLEncoder.encode(originalUrl, "UTF-8");//防止空格、特殊符号的问题
                try {
                    url = URLEncoder.encode(url, "UTF-8");//防止空格、特殊符号的问题
                } catch (Exception e) {
                }
            } catch (Exception e) {
                originalUrlEnc = originalUrl;
            }

            String[] args = {"namespace=" + namespace,
                    "pid=" + advertise.pid,
                    "original_url=" + originalUrlEnc,
                    "count=" + count,
                    "error_code=" + errorcode,
                    "error_msg=" + errorMsg,
                    "url=" + url,
                    "pic=" + (this.isGif ? "gif_image" : "main_image")};
            UserTrackLogs.trackAdLog("image_download_fail", args);
            KeySteps.mark("image_download_fail", args);

            // Trace: the first failure (0) retries and sets 1, the second retries and sets 2, and
            // the third reports NET_ERROR, so there are at most three attempts.
            if (retryCount < 2) {
                TaoLog.Logd("AlimamaSdk", "Retry image download...");
                retryCount++;
                AdThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Retries request originalUrl, which is never reassigned here, not the
                        // encoded url, after a 100 ms delay.
                        imageDownloader.download(isGif, originalUrl, ImgDownloadListener.this);
                    }
                }, 100L);

            } else {
                notifyResult(ErrorCode.NET_ERROR);
            }
        }

        @Override
        public void onAnimatedSuccess(String originalUrl, String url, AnimatedImageDrawable drawable) {
            try {
                // If the first encode throws, the second is skipped and both values are logged as
                // received.
                originalUrl = URLEncoder.encode(originalUrl, "UTF-8");//防止空格、特殊符号的问题
                url = URLEncoder.encode(url, "UTF-8");//防止空格、特殊符号的问题
            } catch (Exception e) {
            }

            // This success event is logged to both KeySteps and UserTrackLogs, whereas static
            // success goes only to KeySteps.
            String[] args = new String[7];
            args[0] = "namespace=" + namespace;
            args[1] = "pid=" + advertise.pid;
            args[2] = "url=" + url;
            args[3] = "count=" + retryCount;
            args[4] = "original_url=" + originalUrl;
            args[5] = "pic=gif_image";
            args[6] = "duration=" + (SystemClock.elapsedRealtime() - startTime);
            KeySteps.mark("image_download_success", args);
            UserTrackLogs.trackAdLog("image_download_success", args);

            ZzAdContentDownloader.this.drawable = drawable;
            notifyResult(ErrorCode.SUCC);
        }
    }
}
