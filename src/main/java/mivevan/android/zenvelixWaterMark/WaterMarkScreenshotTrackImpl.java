/*
 * Listens for screenshot notifications from ScreenshotManager, registered through AutoService.
 * While the watermark is active, it uploads a device and page report once for each new screenshot
 * path. The report reads the page SPM and params from the WaterMarkImpl singleton and serializes a
 * string map into TrackerRequest.fcData. It is then sent asynchronously. Callback success,
 * callback failure and a throw while building or sending are all recorded through
 * TrackUtils.trackScreenshotUpload.
 */
package mivevan.android.zenvelixWaterMark;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.LruCache;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;
import com.taobao.trip.common.app.screenshot.ScreenshotManager;

import mivevan.android.appcompat.utils.ClientInfoUtils;
import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.mtop.Callback;
import mivevan.android.mtop.Request;
import mivevan.android.mtop.Response;
import mivevan.android.uniapi.UniApi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

@AutoService(ScreenshotManager.OnScreenshotListener.class)
public class WaterMarkScreenshotTrackImpl implements ScreenshotManager.OnScreenshotListener {

    /**
     * Remembers up to 100 recently reported screenshot paths, so a repeated notification for the
     * same file is sent only once. Beyond 100 entries the oldest path is evicted and could be
     * reported again.
     */
    private final LruCache<String, Boolean> handledPaths = new LruCache<>(100);

    public WaterMarkScreenshotTrackImpl() {
    }

    /**
     * Formats the current time in the device default locale as year-month-day hour:minute:second,
     * building a new formatter on each call. Any exception yields an empty string instead of a
     * time.
     */
    public String currentDateTime() {
        try {
            @SuppressWarnings("SimpleDateFormat")
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            return dateFormat.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onScreenshot(String path, boolean isSuspicious) {
        // Uploads happen only while WaterMarkImpl reports shouldHide() as true. Otherwise the
        // screenshot is ignored and its path is not recorded, so a later notification for it can
        // still be sent.
        if (!WaterMarkImpl.getInstance().shouldHide()) {
            return;
        }
        // The path is checked and marked before the try block, so a path whose upload fails is not
        // retried on a repeat notification.
        if (handledPaths.get(path) != null) {
            return;
        }
        handledPaths.put(path, true);
        UniApi.getLogger().d("WaterMarkScreenshotTrackImpl", "onScreenshot isSuspect: " + isSuspicious + " path: " + path);

        try {
            WaterMarkNet.TrackerRequest request = new WaterMarkNet.TrackerRequest();
            WindowManager wm = (WindowManager) StaticContext.context().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point outSize = new Point();
            // getRealSize gives the full physical display size, including areas taken by system
            // bars.
            display.getRealSize(outSize);
            String spm = WaterMarkImpl.getInstance().getPageSpm();
            // Keeps only the first two dot-separated segments of the page SPM; for example,
            // "a.b.c.d" becomes "a.b", while a value with no dot stays whole. A null SPM throws
            // here and reaches the catch below, which records a failed upload.
            String[] spmArray = spm.split("\\.");
            if (spmArray.length >= 2) {
                spm = spmArray[0] + "." + spmArray[1];
            }

            // The anonymous map initializer can only capture an effectively final variable, and
            // spm is reassigned above.
            final String finalSpm = spm;
            @SuppressWarnings("Convert2Diamond")
            HashMap<String, String> requestMap = new HashMap<String, String>() {
                {
                    put("os", "android");
                    put("app", "zenvelixNative");
                    put("osVersion", Build.VERSION.RELEASE);
                    put("model", Build.MODEL);
                    put("brand", Build.BRAND);
                    put("networkType", EnvironUtils.getNetworkType());
                    put("resolution", outSize.x + "*" + outSize.y);
                    put("spm", finalSpm);
                    put("url", WaterMarkImpl.getInstance().getPageParams());
                    put("screenshotDatetime", currentDateTime());

                    // The nested map is serialized to its own JSON string, so fcData carries a
                    // JSON string inside the outer JSON object.
                    put("extra", JSON.toJSONString(new HashMap<String, Object>() {{
                        put("battery", ClientInfoUtils.getBattery());
                        put("simCardCount", ClientInfoUtils.getSimCardCount());
                        put("charging", ClientInfoUtils.getChargingState());
                    }}));
                }};
            request.fcData = JSON.toJSONString(requestMap);
            UniApi.getLogger().d("WaterMarkScreenshotTrackImpl", "postScreenShotInfo request:" + request.fcData);
            // enqueue sends the request asynchronously. onResponse records success for any
            // response without inspecting its body.
            UniApi.getMtop().call(Request.create(request)).enqueue(new Callback<JSONObject>() {
                @Override
                public void onFailure(Response<JSONObject> response) {
                    UniApi.getLogger().e("WaterMarkScreenshotTrackImpl", "postScreenShotInfo onFailure: " + response.toString());
                    new HashMap<>();
                    TrackUtils.trackScreenshotUpload(false);
                }

                @Override
                public void onResponse(Response<JSONObject> response) {
                    UniApi.getLogger().d("WaterMarkScreenshotTrackImpl", "postScreenShotInfo onResponse:" + response.toString());
                    TrackUtils.trackScreenshotUpload(true);
                }
            });
        } catch (Throwable throwable) {
            // Catching Throwable also covers failures from the display lookup, the map building
            // and the serialization, and records each of them as a failed upload.
            UniApi.getLogger().e("WaterMarkScreenshotTrackImpl", throwable);
            TrackUtils.trackScreenshotUpload(false);
        }
    }
}
