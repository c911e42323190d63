/*
 * Writes a downloaded watermark bitmap to watermark/water_mark.png under the app files directory
 * on an executor thread. It then stores the matching watermark info JSON in shared preferences,
 * under a key built from the current prefix, and the WaterMarkImpl constructor reads that entry
 * back on a later start. All of this runs under the WaterMarkImpl class lock, so it never overlaps
 * the local-load and directory-delete tasks that touch the same file.
 */
package mivevan.android.zenvelixWaterMark;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WaterMarkImageSaveTask implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    final WaterMarkImpl impl;
    final Bitmap bitmap;
    final JSONObject info;

    WaterMarkImageSaveTask(WaterMarkImpl impl, Bitmap bitmap, JSONObject object) {
        this.impl = impl;
        this.bitmap = bitmap;
        this.info = object;
    }

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        FileOutputStream fos = null;
        try {
            synchronized (WaterMarkImpl.class) {
                // mkdirs creates the directory on the first save, or after the delete task has
                // removed it. Without it the FileOutputStream below would fail.
                String filePath = StaticContext.context().getFilesDir().getAbsolutePath() + File.separator + "watermark";
                File file = new File(filePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                file = new File(filePath, "water_mark.png");
                fos = new FileOutputStream(file);
                // Info is stored only after a PNG has been written. A null or recycled bitmap
                // writes nothing, but opening the stream above has already truncated the file to
                // empty.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    // The key suffix is impl.prefix as read now, so the constructor finds this
                    // entry again only while the configured prefix is unchanged.
                    FSharedPreferences.getSharedPreferences("Zenvelix_Water_Mark_Sp_Key").edit().putString("Water_Mark_Data_Key_" + impl.prefix, JSON.toJSONString(info)).apply();
                    UniApi.getLogger().d("WaterMarkImpl", "saveImage success");
                }
                fos.close();
            }
        } catch (Throwable e) {
            // Any failure here is only logged and is not retried.
            UniApi.getLogger().e("WaterMarkImpl", e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    UniApi.getLogger().e("WaterMarkImpl", e);
                }
            }
        }
    }
}
