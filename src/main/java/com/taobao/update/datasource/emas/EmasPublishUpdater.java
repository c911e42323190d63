/*
 * Collects update data listeners and feeds them results from the publish channel. The inner
 * PublishCallback belongs to one updater instance and forwards each publish response with a
 * payload. It serializes the whole response to JSON and passes it to every registered listener
 * under source id "EmasPublish" as a forced update. Listeners are added under a lock on the list
 * and notified from a copy of it.
 */
package com.taobao.update.datasource.emas;

import android.os.Handler;

import com.alibaba.emas.publish.EmasPublishCallback;
import com.alibaba.emas.publish.channel.mtop.PublishMtopUpdateInfo;
import com.alibaba.emas.publish.channel.slide.PublishSlideUpdateInfo;
import com.alibaba.fastjson.JSON;
import com.taobao.update.datasource.IUpdater;
import com.taobao.update.datasource.data.UpdateDataListener;
import com.taobao.update.datasource.logger.Log;
import com.taobao.update.datasource.logger.LoggerWrapper;

import java.util.ArrayList;
import java.util.List;

import app.util.StringBuilderFactory2;

public class EmasPublishUpdater implements IUpdater {

    private Log logger = LoggerWrapper.getLogger(EmasPublishUpdater.class, null);

    private List<UpdateDataListener> listeners = new ArrayList<>();

    public EmasPublishUpdater(Handler handler) {

    }

    public void notifyListeners(String sourceId, boolean isForce, String data, String... rpcResources) {
        // Iterating a snapshot lets a listener register another listener from inside onData
        // without disturbing the loop.
        List<UpdateDataListener> copy = new ArrayList<>(this.listeners);
        for (UpdateDataListener listener : copy) {
            // The second argument is always null here, and rpcResources is passed on as given.
            listener.onData(sourceId, null, isForce, data, rpcResources);
        }
    }

    public void addListener(UpdateDataListener listener) {
        synchronized (this.listeners) {
            listeners.add(listener);
        }
    }

    public class PublishCallback implements EmasPublishCallback {

        @Override
        public void updateCallback(PublishMtopUpdateInfo info) {
            // Responses without a payload are dropped without any log or notification.
            if (info != null && info.payload != null) {
                logger.e(StringBuilderFactory2.newBuilder("UpdateSDK dispatch emas publish response:").append(JSON.toJSONString(info)).toString());
                notifyListeners("EmasPublish", true, JSON.toJSONString(info));
            }
        }

        @Override
        public void fullAmountNotify(PublishSlideUpdateInfo info) {

        }
    }
}
