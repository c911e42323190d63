/*
 * Keeps one page-property entry, "uniquePageBizParams", holding JSON built from an order id and a
 * goods id, and pushes it to the user tracker's page properties for a given activity.
 */
package com.taobao.trip.common.app.screenshot;

import android.app.Activity;

import com.alibaba.fastjson.JSON;

import mivevan.android.uniapi.UniApi;
import app.util.JsonObjectFactory;

import java.util.HashMap;
import java.util.Map;

public class ZenvelixPageEnterBizArgsInjectHelper {
    private Map<String, String> bizArgs = new HashMap<>();

    public void updateBizData(Activity act, String uniquePageId, String bizItemId) {

        // uniquePageId is stored under the orderId key and bizItemId under the goodId key.
        JSON json = JsonObjectFactory.createTwoEntryJson("orderId", uniquePageId, "goodId", bizItemId);

        // Each update overwrites the single key, so only the latest ids are kept.
        bizArgs.put("uniquePageBizParams", json.toJSONString());
        injectBizArgs(act);
    }

    public void injectBizArgs(Activity activity) {
        // Nothing is sent before the first updateBizData, since the map starts empty.
        if (bizArgs.isEmpty()) {
            return;
        }
        UniApi.getUserTracker().updatePageProperties(activity, bizArgs);
    }
}
