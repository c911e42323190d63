/*
 * Receives messages on the push channel and turns them into in-app push popups. onData checks the
 * "enable" config switch (default true), parses the payload into a list of pop results plus a page
 * blacklist, and passes both to the InAppPushPoplayerManager singleton. The other channel
 * callbacks only log, and onResponse does nothing.
 */
package mivevan.android.poplayer.inapppush;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.accs.base.TaoBaseService;

import mivevan.android.common.utils.CollectionUtils;
import mivevan.android.poplayer.PoplayerLogger;
import mivevan.android.poplayer.netrequest.PopResourceConfigNet;
import mivevan.android.poplayer.utils.SpmUtils;
import mivevan.android.uniapi.UniApi;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PoplayerAccsService extends TaoBaseService {
    public static final String POPLAYER_ACCS_SERVICE_ID = "zenvelix-touch-inside-push";

    public PoplayerAccsService() {
    }

    public void onBind(String serviceId, int errorCode, TaoBaseService.ExtraInfo extraInfo) {
        PoplayerLogger.debug("PoplayerAccsService", String.format("OnBind()-> serviceId: %s; errorCode: %s; extraInfo: %s", serviceId, errorCode, extraInfo.toString()));
    }

    /**
     * The bytes are decoded as UTF-8 here only for logging; parseData decodes them again on its
     * own.
     */
    public void onData(String serviceId, String userId, String dataId, byte[] data, TaoBaseService.ExtraInfo extraInfo) {
        PoplayerLogger.debug("PoplayerAccsService", String.format("OnData()-> serviceId: %s; userId: %s; dataId: %s; data: %s; extraInfo: %s", serviceId, userId, dataId, new String(data, StandardCharsets.UTF_8), extraInfo.toString()));

        // Read on every message, so turning the switch off drops pushes without a restart.
        boolean inAppPushEnabled = UniApi.getConfigCenter().getBoolean("in_app_push", "enable", true);
        if (!inAppPushEnabled) {
            return;
        }

        // A null or empty result list leaves the manager untouched, so its blacklist and pending
        // results stay as they were.
        Pair<List<PopResourceConfigNet.PopResource.PopResult>, List<String>> dataPair = parseData(data);
        if (dataPair == null || CollectionUtils.isEmpty(dataPair.first)) {
            return;
        }

        InAppPushPoplayerManager.getInstance().showInAppPush(dataPair.first, dataPair.second);

    }

    /**
     * Expects JSON like {"data":{"result":[...],"spmBlackList":"a.b,c.d"}}. Returns null when the
     * text is not JSON, "data" or "result" is missing, or the result array fails to parse.
     */
    private Pair<List<PopResourceConfigNet.PopResource.PopResult>, List<String>> parseData(byte[] data) {
        JSONObject object = null;
        try {
            object = JSON.parseObject(new String(data));
        } catch (Throwable ignored) {
        }

        if (object == null) {
            PoplayerLogger.debug("PoplayerAccsService", "PoplayerAccsService received not json data");
            return null;
        }

        if (!object.containsKey("data")) {
            return null;
        }

        JSONObject dataBlock = object.getJSONObject("data");
        if (dataBlock == null || !dataBlock.containsKey("result")) {
            return null;
        }

        // The blacklist is optional: a missing key gives null, split throws, and the catch leaves
        // the list empty. "a.b,c.d" yields two normalized entries.
        List<String> spmBlackList = new ArrayList<String>();
        try {
            String spmBlackListStr = dataBlock.getString("spmBlackList");
            String[] blackList = spmBlackListStr.split(",");
            for (String blackPageSpm : blackList) {
                spmBlackList.add(SpmUtils.normalizePageSpm(blackPageSpm));
            }
        } catch (Throwable ignored) {
        }

        JSONArray resultsArray = dataBlock.getJSONArray("result");
        try {
            // The array is serialized back to text so fastjson can bind each element to the typed
            // PopResult class.
            List<PopResourceConfigNet.PopResource.PopResult> results = JSON.parseArray(resultsArray.toJSONString(), PopResourceConfigNet.PopResource.PopResult.class);
            if (!CollectionUtils.isEmpty(results)) {
                // Removing through the iterator drops results without popInfo during the loop
                // without a concurrent-modification failure.
                Iterator<PopResourceConfigNet.PopResource.PopResult> iterator = results.listIterator();
                while (iterator.hasNext()) {
                    PopResourceConfigNet.PopResource.PopResult result = iterator.next();
                    if (result.getPopInfo() == null) {
                        iterator.remove();
                        continue;
                    }

                    // Missing fields get defaults: type "in_app_push" and layer index "100".
                    if (TextUtils.isEmpty(result.getPopInfo().getType())) {
                        result.getPopInfo().setType("in_app_push");
                    }
                    if (TextUtils.isEmpty(result.getPopInfo().getLayerIndex())) {
                        result.getPopInfo().setLayerIndex(String.valueOf(100));
                    }
                }

                // If every result was removed, the list is empty here, and onData then discards
                // the pair.
                return new Pair<>(results, spmBlackList);
            }

        } catch (Throwable ignored) {
        }
        return null;

    }

    public void onSendData(String serviceId, String dataId, int errorCode, TaoBaseService.ExtraInfo extraInfo) {
        PoplayerLogger.debug("PoplayerAccsService", String.format("OnData()-> serviceId: %s; dataId: %s; errorCode: %s; extraInfo: %s", serviceId, dataId, errorCode, extraInfo.toString()));
    }

    public void onUnbind(String serviceId, int errorCode, TaoBaseService.ExtraInfo extraInfo) {
        PoplayerLogger.debug("PoplayerAccsService", String.format("OnUnBind()-> serviceId: %s; errorCode: %s; extraInfo: %s", serviceId, errorCode, extraInfo.toString()));
    }

    @Override
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] bytes, ExtraInfo extraInfo) {

    }
}
