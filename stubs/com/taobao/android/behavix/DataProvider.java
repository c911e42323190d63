// Stand-in for the on-device behaviour SDK (com.taobao.android.behavix): reads the user's recorded page actions; the SDK that records them is not running here, so there are none.
package com.taobao.android.behavix;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.behavix.calback.GetActionsCallback;

public class DataProvider {
    /** Hands the callback the recorded actions of the scene: an empty list, as nothing is recorded. */
    public static void getUserPageViewActions(String scene, String bizId, String actionType, int limit, GetActionsCallback callback) {
        if (callback != null) {
            callback.onDataBack(new JSONArray());
        }
    }
}
