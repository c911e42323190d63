/*
 * Toggles one boolean flag inside a component's fields. The flag is found by a dotted path taken
 * from extra parameter 1. An unavailable target is left alone, and a selected one is left selected
 * unless allowUnselect is true. After a change it triggers the linkage request and sends a
 * user-tracking event.
 */
package com.alibaba.android.events;

import android.text.TextUtils;

import com.alibaba.android.ultron.trade.event.BaseSubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.android.utils.TrackerUtils;
import com.alibaba.fastjson.JSONObject;

public class SelectAndAsyncSubscriber extends BaseSubscriber {
    private String targetKey;
    private JSONObject targetFields;

    @Override
    protected void onHandleEvent(TradeEvent tradeEvent) {
        tradeEvent.o(new DefaultRollbackHandler(mComponent, mPresenter));

        // Example path "items[1].selected": the loop steps into the JSONObject at index 1 of the
        // items array, and targetKey becomes "selected".
        String path = (String) getExtraParams(1);
        if (!TextUtils.isEmpty(path)) {
            targetFields = mComponent.getFields();
            String[] paths = path.split("\\.");

            for (int i = 0; i < paths.length - 1; i++) {
                String key = paths[i];
                if (key.contains("[")) {
                    String objKey = key.split("\\[")[0];
                    int objIndex = Integer.parseInt(key.split("\\[")[1].replace("]", ""));
                    targetFields = targetFields.getJSONArray(objKey).getJSONObject(objIndex);
                } else {
                    targetFields = targetFields.getJSONObject(key);
                }
            }
            targetKey = paths[paths.length - 1];
        }

        // Missing flags default to allowUnselect false, selected false and available true.
        boolean allowUnselect = targetFields.getBoolean("allowUnselect") == null ? false : targetFields.getBoolean("allowUnselect");
        boolean currentSelected = targetFields.getBoolean(targetKey) == null ? false : targetFields.getBoolean(targetKey);
        boolean available = targetFields.getBoolean("available") == null ? true :
                targetFields.getBoolean("available");
        if (!available) {
            return;
        }
        // A selected entry without allowUnselect stays selected, so tapping it again does nothing.
        if (!allowUnselect && currentSelected) {
            return;
        }

        // The new state is written as the string "true" or "false", not as a Boolean.
        targetFields.put(targetKey, "" + !currentSelected);
        mPresenter.getDataManager().respondToLinkage(mComponent, tradeEvent);
        TrackerUtils.sendUserTrack(mPresenter, mComponent);
    }
}
