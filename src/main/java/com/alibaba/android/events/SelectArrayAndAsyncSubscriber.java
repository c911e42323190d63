/*
 * Makes a single choice in a JSON array inside a component's fields. Extra parameters name the
 * dotted path to the array (1), the chosen index as a string (2) and the key of the selection flag
 * (3). After the availability and allowUnselect checks, it clears that flag on every item, sets
 * the chosen item's flag to the opposite of its old state, records selectIndex, and triggers
 * linkage and tracking.
 */
package com.alibaba.android.events;

import android.text.TextUtils;

import com.alibaba.android.ultron.trade.event.BaseSubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.android.utils.TrackerUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class SelectArrayAndAsyncSubscriber extends BaseSubscriber {

    private String arrayName;
    private String itemKey;
    private JSONArray itemArray;
    private String selectedIndex;

    @Override
    protected void onHandleEvent(TradeEvent tradeEvent) {

        tradeEvent.o(new DefaultRollbackHandler(mComponent, mPresenter));
        String path = (String) getExtraParams(1);
        if (!TextUtils.isEmpty(path)) {
            JSONObject temp = mComponent.getFields();
            String[] paths = path.split("\\.");
            for (int i = 0; i < paths.length - 1; i++) {
                // Every part but the last is an object key. For "data.options", temp ends at data
                // and arrayName is "options".
                temp = temp.getJSONObject(paths[i]);
            }
            arrayName = paths[paths.length - 1];
            selectedIndex = (String) getExtraParams(2);
            itemKey = (String) getExtraParams(3);
            itemArray = temp.getJSONArray(arrayName);
        }
        // The index comes as a string, so parseInt throws on a non-numeric value.
        JSONObject selectedObj = itemArray.getJSONObject(Integer.parseInt(selectedIndex));
        boolean allowUnselect = selectedObj.getBoolean("allowUnselect") == null ? false : selectedObj.getBoolean("allowUnselect");
        boolean currentSelected = selectedObj.getBoolean(itemKey) == null ? false : selectedObj.getBoolean(itemKey);
        boolean available = selectedObj.getBoolean("available") == null ? true :
                selectedObj.getBoolean("available");
        if (!available) {
            return;
        }
        if (!allowUnselect && currentSelected) {
            return;
        }
        // Every item is cleared first, so at most one stays selected. Deselecting, which
        // allowUnselect permits, leaves none selected.
        for (JSONObject jsonObject : (Iterable<JSONObject>) (Iterable) itemArray) {
            jsonObject.put(itemKey, "false");
        }
        selectedObj.put(itemKey, "" + !currentSelected);

        // selectIndex is recorded as the tapped index even when that tap deselected the item.
        mComponent.getFields().put("selectIndex", selectedIndex);
        mPresenter.getDataManager().respondToLinkage(mComponent, tradeEvent);
        TrackerUtils.sendUserTrack(mPresenter, mComponent);
    }
}
