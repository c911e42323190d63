/*
 * Walks a JSON payload for marketing cards and hands each card's thumbnail to Phenix. The path
 * runs from the top-level object to its proxyData string, which is parsed again, then to its data
 * object and its children array. For each child with a non-empty data.thumbnail, it builds a
 * PhenixCreator via F. It attaches success and failure logging listeners through S and m, then
 * calls n().
 */
package com.taobao.preload;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import app.util.StringBuilderFactory2;

final class OfficialCardThumbnailPreloadTask extends BaseRunnable {
    @Override
    public void execute() {
        final String json = null;
        JSONObject jsonObject = JSON.parseObject(json);
        // proxyData holds JSON text rather than a nested object, so it needs a second parseObject
        // call.
        final String activitiesInfoFr = jsonObject.getString("proxyData");
        JSONObject jsonActivitiesinfo = JSON.parseObject(activitiesInfoFr);
        jsonObject = jsonActivitiesinfo.getJSONObject("data");
        JSONArray array = jsonObject.getJSONArray("children");
        if (array.size() > 0) {
            for (int index = 0; index < array.size(); index++) {
                JSONObject object = array.getJSONObject(index);
                // Each child keeps its fields under its own data object, so thumbnail is read one
                // level down.
                object = object.getJSONObject("data");
                final String cardExtInfo = object.getString("thumbnail");
                // android.text.TextUtils.isEmpty treats both null and "" as empty, so children
                // without a thumbnail are skipped.
                if (!TextUtils.isEmpty(cardExtInfo)) {
                    PhenixCreator creator = Phenix.A().F(cardExtInfo);
                    creator.S(new IPhenixListener<SuccPhenixEvent>() {
                        @Override
                        public boolean onHappen(SuccPhenixEvent e) {
                            // Both listeners only log and return false; the size readout of the
                            // bitmap runs in debug builds only.
                            if (Env.isDebug())
                                MessageLog.e("BaseRunnable", StringBuilderFactory2.newBuilder("营销组件预加载恢复成功！url=").append(e.b()).append(", 是否从内存加载=").append(e.g()).append(", 是否从磁盘缓存加载=").append(e.f()).append(", 宽=").append(e.e().getBitmap().getWidth()).append(", 高=").append(e.e().getBitmap().getHeight()).toString());
                            return false;
                        }
                    });
                    creator.m(new IPhenixListener<FailPhenixEvent>() {
                        @Override
                        public boolean onHappen(FailPhenixEvent e) {
                            MessageLog.e("BaseRunnable", StringBuilderFactory2.newBuilder("营销组件预加载恢复失败！url=").append(e.b()).toString());
                            return false;
                        }
                    });
                    creator.n();
                }
            }
        }
    }
}
