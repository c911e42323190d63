/*
 * Shows a purchase-notes dialog built from a JSON rule list passed as the event's second extra
 * parameter. Each rule contributes its title and a blank line, then each non-empty line of its
 * desc array, then one more blank line. The joined text becomes the single textList entry of a
 * dialog with fixed title and button labels.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.text.TextUtils;

import com.alibaba.android.ultron.trade.event.BaseSubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.fliggybuy.buynew.passenger.EditPassengerEnNameTipDialog;

import mivevan.android.uniapi.UniApi;

public class OpenRuleDetailSubscriber extends BaseSubscriber {
    @Override
    protected void onHandleEvent(final TradeEvent tradeEvent) {
        if (mComponent == null) {
            return;
        }
        try {
            // At least two parameters are required, and index 0 is never read.
            Object[] extraParams = (Object[])tradeEvent.getExtraData("extraParams");
            if (extraParams == null || extraParams.length <= 1) {
                return;
            }
            StringBuilder desc = new StringBuilder();
            // If the second parameter is not a String, the dialog still opens, with empty text.
            if (extraParams[1] instanceof String) {
                JSONArray array = JSON.parseArray((String) extraParams[1]);
                for (int i = 0; i < array.size(); i++) {
                    JSONObject one = array.getJSONObject(i);
                    if (one == null) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(one.getString("title"))) {
                        desc.append(one.getString("title"));
                        desc.append("\n");
                        desc.append("\n");
                    }
                    if (!one.containsKey("desc")) {
                        continue;
                    }
                    JSONArray descArray = one.getJSONArray("desc");
                    if (descArray != null && descArray.size() > 0) {
                        for (int j = 0; j < descArray.size(); j++) {
                            if (!TextUtils.isEmpty(descArray.getString(j))) {
                                desc.append(descArray.getString(j));
                                desc.append("\n");
                            }
                            // The blank line after the last desc element is added even when that
                            // element is empty, so ["a", ""] gives "a\n\n".
                            if (j == descArray.size() - 1) {
                                desc.append("\n");
                            }
                        }
                    }

                }
            }
            JSONObject infoObject = new JSONObject();
            infoObject.put("title", "购买须知");
            infoObject.put("buttonName","确定");
            JSONArray textList = new JSONArray();
            textList.add(desc.toString());
            infoObject.put("textList", textList);
            new EditPassengerEnNameTipDialog(mContext, infoObject).show();
        } catch (Throwable e) {
            // Malformed JSON or a failure to build or show the dialog is logged, and nothing is
            // shown.
            UniApi.getLogger().e("OpenRuleDetailSubscriber", e);
        }
    }
}
