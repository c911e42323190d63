package com.taobao.alimama.cpm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.alimama.io.InternalStorageHelper;
import com.taobao.alimama.utils.UserTrackLogs;
import com.taobao.muniontaobaosdk.util.SdkUtil;
import com.taobao.muniontaobaosdk.util.TaoLog;

import java.io.File;
import java.util.Locale;
import java.util.Map;

class AdLocalCache {

    private String cacheDir;
    private String cacheName;

    /**
     * For namespace "home" this gives cacheDir alimama/content_home, resolved against the app
     * files directory, and cacheName munion_home.
     */
    public AdLocalCache(@NonNull String namespace) {
        cacheDir = "alimama" + File.separator + String.format("content_%s", namespace);
        cacheName = String.format("munion_%s", namespace);
    }

    public CpmAdvertiseBundle load(Context context) {
        try {
            long t = System.currentTimeMillis();
            String data = InternalStorageHelper.readFile(context, "alimama", cacheName);
            if (TextUtils.isEmpty(data)) {
                AppMonitor.Alarm.commitFail("Munion", "new_load_cpm_data", "0", "no_data");
                return null;
            }
            CpmAdvertiseBundle munionBundle = JSON.parseObject(data, CpmAdvertiseBundle.class);
            // Passing false validates the ads without requiring bitmaps, since images are only
            // attached in the loop below.
            if (!CpmAdHelper.isAdsValid(munionBundle.advertises.values(), false)) {
                UserTrackLogs.trackCustomLog("new_load_cpm_data_fail", "ex=DataException,data=" + data);
                return null;
            }

            int count = 0;
            for (Map.Entry<String, CpmAdvertise> entry : munionBundle.advertises.entrySet()) {
                String dir = cacheDir + File.separator + entry.getKey();
                CpmAdvertise advertise = entry.getValue();
                String imageKey = null;
                if (!TextUtils.isEmpty(entry.getValue().imageUrl)) {
                    imageKey = SdkUtil.urlToFileName(entry.getValue().imageUrl);
                }
                Bitmap bitmap = null;
                if (!TextUtils.isEmpty(dir) || !TextUtils.isEmpty(imageKey)) {
                    try {
                        // When the ad has no imageUrl, imageKey stays null, the File constructor
                        // rejects the null child with a NullPointerException, and the catch leaves
                        // this ad's bitmap null.
                        File file = new File(context.getFilesDir() + File.separator + dir, imageKey);
                        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    } catch (Exception e) {
                        // a missing or unreadable image leaves the bitmap empty
                    }
                }
                advertise.bitmap = bitmap;
                if (entry.getValue().bitmap != null) {
                    // Counts only the ads whose image decoded; the total is reported as
                    // bitmap_count.
                    count++;
                }
            }
            TaoLog.Logd("AlimamaSdk",
                    "Load local cache using time " + (System.currentTimeMillis() - t) + " ms");
            AppMonitor.Alarm.commitSuccess("Munion", "new_load_cpm_data", "bitmap_count=" + count);
            return munionBundle;
        } catch (Throwable e) {
            UserTrackLogs.trackCustomLog("new_load_cpm_data_fail",
                    String.format(Locale.US, "ex=%s,msg=%s,ns=%s,%s",
                    e.getClass().getSimpleName(), e.getMessage(), cacheName,
                    SdkUtil.getStackTraceString(e, 0, 5)));
        }
        return null;
    }

    public boolean save(Context context, CpmAdvertiseBundle munionBundle, boolean saveImage) {
        try {
            long t = System.currentTimeMillis();
            // Each step's outcome is combined with &=, which does not short-circuit, so later
            // steps still run after a failed one and the result is true only if every step
            // succeeded.
            boolean result = InternalStorageHelper.saveString(context,
                JSON.toJSONString(munionBundle), "alimama", cacheName);
            // The whole image directory is removed before new images are written, so images of ads
            // no longer in the bundle do not remain; this also runs when saveImage is false, and
            // the next load then finds no images.
            result &= InternalStorageHelper.delete(context, cacheDir, null);
            if (saveImage) {
                for (Map.Entry<String, CpmAdvertise> entry : munionBundle.advertises.entrySet()) {
                    String dirs = cacheDir + File.separator + entry.getKey();
                    String imageName =
                        TextUtils.isEmpty(entry.getValue().imageUrl) ? null : SdkUtil.urlToFileName(
                            entry.getValue().imageUrl);
                    result &= InternalStorageHelper.saveBitmap(context, entry.getValue().bitmap,
                        dirs, imageName);
                }
            }
            AppMonitor.Alarm.commitSuccess("Munion", "new_write_cpm_data", "ret=" + result);
            TaoLog.Logd("AlimamaSdk",
                    "Write local cache using time " + (System.currentTimeMillis() - t) + " ms");
            return result;
        } catch (Throwable e) {
            UserTrackLogs.trackCustomLog("new_write_cpm_data_fail",
                    String.format(Locale.US, "ex=%s,msg=%s,ns=%s,%s",
                    e.getClass().getSimpleName(), e.getMessage(), cacheName,
                    SdkUtil.getStackTraceString(e, 0, 5)));
        }
        return false;
    }
}
