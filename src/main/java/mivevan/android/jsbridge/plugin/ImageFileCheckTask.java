/*
 * DownloadImagePlugin starts this task with count 0 after an image loads but its cache file is not
 * on disk yet. Each run either answers the bridge callback or posts a new task 10 ms later with
 * count + 1. The shared result object already holds url and gains either path or errorMsg.
 */
package mivevan.android.jsbridge.plugin;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.uniapi.UniApi;

import java.io.File;

import android.os.Handler;
import android.os.Looper;

// Polls for the cached image file and retries up to 10 times.
public class ImageFileCheckTask implements Runnable {
    final DownloadImagePlugin plugin;
    final File file;
    final JSONObject result;
    final JsCallBackContext callback;
    /**
     * count is the number of checks already made. The chain gives up once a check at count 10
     * still finds no file, so it makes at most 11 checks about 10 ms apart.
     */
    final int count;
    final String url;

    ImageFileCheckTask(DownloadImagePlugin plugin, File file, JSONObject result, JsCallBackContext callback, int count, String url) {
        this.plugin = plugin;
        this.file = file;
        this.result = result;
        this.callback = callback;
        this.count = count;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            if (this.file.exists()) {
                this.result.put("path", this.file.getAbsolutePath());
                // The callback runs on the main thread, because both places that post this task
                // use the main looper.
                this.callback.success(this.result.toJSONString());
            } else if (this.count < 10) {
                (new Handler(Looper.getMainLooper())).postDelayed(new ImageFileCheckTask(this.plugin, this.file, this.result, this.callback, this.count + 1, this.url), 10L);
            } else {
                this.result.put("errorMsg", "Load Image Failed!");
                this.callback.error(this.result.toJSONString());
                UniApi.getLogger().d("DownloadImagePlugin.checkFileOvertime", "image file not find.(" + this.url + ")");
            }

            // This debug line is logged on every run, including runs that reschedule or report
            // failure.
            UniApi.getLogger().d("DownloadImagePlugin.checkFile", "find image file. (" + this.count + "," + this.url + ")");
        } catch (Exception e) {
            // An exception is only logged, and no further check is scheduled after it.
            UniApi.getLogger().e("DownloadImagePlugin.checkFile", e.getMessage(), e);
        }

    }
}
