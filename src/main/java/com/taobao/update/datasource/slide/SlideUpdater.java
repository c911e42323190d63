/*
 * Receives update results from a Slide subscription, folds them into one JSON update payload and
 * hands it to registered listeners. DefaultSlideSubscriber.e stores the result map on the
 * enclosing updater, then passes each non-null ResultDO through mergeSlideResponse. For the main
 * pod that method reads peaExtra as the payload itself; for other pods it downloads the payload
 * from a url inside peaExtra. A merged payload is sent under key "slide" through notifyListeners.
 * When nothing reports an update and the check is not silent, a toast is posted on the main thread
 * instead.
 */
package com.taobao.update.datasource.slide;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.slide.api.SlideSubscriber;
import com.taobao.slide.model.ResultDO;
import com.taobao.update.datasource.IUpdater;
import com.taobao.update.datasource.UpdateDataSource;
import com.taobao.update.datasource.data.UpdateDataListener;
import com.taobao.update.datasource.logger.Log;
import com.taobao.update.datasource.logger.LoggerWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.StringBuilderFactory2;
import app.util.UrlConnectionOpener;

public class SlideUpdater implements IUpdater {
    private List<UpdateDataListener> listeners = new ArrayList();
    private Log log = LoggerWrapper.getLogger(SlideUpdater.class, null);
    /**
     * Replaced as a whole by each subscriber callback that has entries, so getResultDOs returns
     * the last non-empty map received.
     */
    private Map<String, ResultDO> resultDOs = new HashMap();

    public SlideUpdater(Handler handler) {
    }

    /**
     * silent suppresses the toast and is passed on to listeners as isSilence.
     */
    public class DefaultSlideSubscriber extends SlideSubscriber {
        private boolean silent;

        public DefaultSlideSubscriber(@Nullable Handler handler, boolean silent) {
            super(null);
            this.silent = silent;
        }

        /**
         * Receives the results keyed by subscription key; a null value is logged and skipped.
         */
        @Override
        public void e(Map<String, ResultDO> map) {
            if (map != null && map.size() > 0) {
                SlideUpdater.this.resultDOs = map;
                JSONObject response = null;
                for (Map.Entry<String, ResultDO> entry : map.entrySet()) {
                    SlideUpdater.this.log.e(entry.getKey() + ":" + entry.getValue());
                    if (entry.getValue() == null) {
                        continue;
                    }
                    ResultDO value = entry.getValue();
                    // Only the key equal to the main name built from UpdateDataSource.sPodName is
                    // merged under the literal "main", which makes mergeSlideResponse take
                    // peaExtra directly; every other key is passed unchanged and takes the
                    // download path.
                    if (entry.getKey().equals(PodNameGetter.getInstance(UpdateDataSource.sPodName).getMudpName("main"))) {
                        response = mergeSlideResponse(SlideUpdater.this, value, response, "main");
                        continue;
                    }
                    response = mergeSlideResponse(SlideUpdater.this, value, response, entry.getKey());
                }
                // response stays null unless at least one entry had data.hasUpdate set to true.
                if (response != null) {
                    SlideUpdater.this.log.e(StringBuilderFactory2.newBuilder("dispatch slide response:").append(response.toJSONString()).toString());
                    SlideUpdater.this.notifyListeners("slide", silent, response.toJSONString());
                } else if (!silent) {
                    // Posting to the main looper lets the toast be shown from whichever thread
                    // delivers this callback.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            UpdateDataSource.getInstance();
                            Toast.makeText(UpdateDataSource.sContext, "\u60a8\u4f7f\u7528\u7684\u7248\u672c\u5df2\u662f\u6700\u65b0\u7684\u4e86\u54e6", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } else {
                // Reached for a null or empty map; resultDOs keeps its previous value.
                SlideUpdater.this.log.e("resultDOs size == 0");
                if (!silent) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            UpdateDataSource.getInstance();
                            Toast.makeText(UpdateDataSource.sContext, "\u60a8\u4f7f\u7528\u7684\u7248\u672c\u5df2\u662f\u6700\u65b0\u7684\u4e86\u54e6", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns the payload to carry forward. The first update found becomes the payload; later ones
     * add only the top-level values that are JSONObjects, overwriting equal keys. Example: payload
     * {"a":{..}} merged with data {"b":{..},"hasUpdate":true} gains "b", while the boolean
     * "hasUpdate" is skipped.
     */
    static JSONObject mergeSlideResponse(SlideUpdater slideUpdater, ResultDO rdo, JSONObject response, String podName) {
        if (!TextUtils.isEmpty(rdo.peaExtra)) {
            JSONObject realResponse = null;
            try {
                JSONObject jsonObject = JSON.parseObject(rdo.peaExtra);
                if (!podName.equals("main")) {
                    // other pods carry a url to the real response
                    if (jsonObject.containsKey("url")) {
                        String url = jsonObject.getString("url");
                        if (!TextUtils.isEmpty(url)) {
                            realResponse = JSON.parseObject(slideUpdater.download(url));
                        }
                    }
                } else {
                    realResponse = jsonObject;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (realResponse != null && realResponse.containsKey("data")) {
                JSONObject data = realResponse.getJSONObject("data");
                if (data != null && data.containsKey("hasUpdate") && data.getBoolean("hasUpdate").booleanValue()) {
                    if (response == null) {
                        response = realResponse.getJSONObject("data");
                    } else {
                        JSONObject temp = realResponse.getJSONObject("data");
                        for (String key : temp.keySet()) {
                            Object object = temp.get(key);
                            if (object != null && object instanceof JSONObject) {
                                response.put(key, object);
                            }
                        }
                    }
                    slideUpdater.log.e(StringBuilderFactory2.newBuilder("merge slide response:").append(response.toJSONString()).toString());
                    return response;
                }
                // Reached when data has no hasUpdate key or it is false.
                slideUpdater.log.e(StringBuilderFactory2.newBuilder("no update slide response:").append(data.toJSONString()).toString());
            }
        } else {
            slideUpdater.log.e("peaExtra == null");
        }
        return response;
    }

    /**
     * Reads the whole body into memory with a 3 s connect and 8 s read timeout, then decodes it
     * with the platform default charset.
     */
    private String download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) UrlConnectionOpener.openConnection2(url);
        connection.setConnectTimeout(3000);
        connection.setRequestMethod("GET");
        connection.setReadTimeout(8000);
        InputStream inStream = connection.getInputStream();
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        while (true) {
            int len = inStream.read(buffer);
            if (len == -1) {
                break;
            }
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        return new String(outStream.toByteArray());
    }

    public void addListener(UpdateDataListener listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }

    public void notifyListeners(String key, boolean isSilence, String response, String... params) {
        // Iterating over a copy lets listeners be added while dispatch is running; the second
        // argument passed on is always null.
        for (UpdateDataListener listener : new ArrayList<>(this.listeners)) {
            listener.onUpdate(key, null, isSilence, response, params);
        }
    }

    public Map<String, ResultDO> getResultDOs() {
        return this.resultDOs;
    }
}
