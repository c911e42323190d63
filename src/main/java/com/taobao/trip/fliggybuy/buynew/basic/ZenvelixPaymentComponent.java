/*
 * Recognises the payment component types and fills in a pay channel when the component has none.
 * selectPayChannel returns early when payChannelFullName is set. Otherwise it builds a JSON
 * blacklist from blackChannelList and sends a FusionBus task that asks MiniPay for a channel,
 * using the login sid and the seller Alipay id. The answer is written into the component's fields
 * on the UI thread through runOnUiThread, and the current container is then refreshed so the new
 * values are shown.
 */
package com.taobao.trip.fliggybuy.buynew.basic;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.commonservice.utils.FusionMessageTask;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;

import mivevan.android.fusion.FusionBus;
import mivevan.android.minipay.MiniPay;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZenvelixPaymentComponent {
    private static transient ISurgeon $surgeonFlag;


    /**
     * True only for the two type strings below; null or any other type gives false.
     */
    public static boolean isPaymentComponent(String type) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{type});
        }
        return TextUtils.equals(type, "dinamicx$buyfliggypayment") || TextUtils.equals(type, "dinamicx$buyfliggyhotelordercredit");
    }


    public static void selectPayChannel(final ZenvelixBuyNewActivity activity, final IDMComponent component) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{activity, component});
            return;
        }
        JSONObject fields = component.getFields();
        // A non-empty payChannelFullName means a channel is already set, so no request is made.
        if (!TextUtils.isEmpty(fields.getString("payChannelFullName"))) {
            return;
        }
        final String sellerAlipayId = fields.getString("sellerAlipayId");
        String tmp = "";
        // Each blackChannelList entry becomes an object with one channelType key: ["a","b"] gives
        // [{"channelType":"a"},{"channelType":"b"}]. An absent or empty list leaves the blacklist
        // as an empty string.
        if (component.getFields().getJSONArray("blackChannelList") != null && !component.getFields().getJSONArray("blackChannelList").isEmpty()) {
            List<Map<String, String>> tmpData = new ArrayList<>();
            for (Object object : component.getFields().getJSONArray("blackChannelList")) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("channelType", object.toString());
                tmpData.add(map);
            }
            tmp = JSON.toJSONString(tmpData);

        }
        // Copied into a final local so the anonymous task can capture it.
        final String blackList = tmp;
        FusionBus.getInstance(null).sendMessage(new FusionMessageTask() {
            private static transient ISurgeon $surgeonFlag;

            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                try {
                    final String channelInfoStr = MiniPay.getInstance().requestPayChannel(activity, UniApi.getLogin().getSid(), sellerAlipayId, blackList);
                    final JSONObject channelInfo = JSON.parseObject(channelInfoStr);
                    // The activity is checked only after the request returns; if it is finishing
                    // by then, the result is dropped.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        public void run() {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            try {
                                // A null channel result skips the field updates, but the container
                                // below is still refreshed.
                                if (channelInfo != null) {
                                    final String channelFullName = channelInfo.getString("channelFullName");
                                    final String channelId = channelInfo.getString("channelIndex");
                                    final String assignedChannel = channelInfo.getString("assignedChannel");
                                    final String channelType = channelInfo.getString("channelType");
                                    component.getFields().put("payChannelFullName", channelFullName);
                                    component.getFields().put("payChannel", channelId);
                                    component.getFields().put("assignedChannel", assignedChannel);
                                    component.getFields().put("channelType", channelType);
                                    // value gets the same full name as payChannelFullName.
                                    component.getFields().put("value", channelFullName);
                                    // Entry 1 of contentList is the one that gets the channel name
                                    // as value and channelName; a list with fewer than two entries
                                    // is left alone.
                                    if (component.getFields().containsKey("contentList")) {
                                        JSONArray contentList = component.getFields().getJSONArray("contentList");
                                        if (contentList != null && contentList.size() > 1) {
                                            JSONObject payTypeCombo = (JSONObject) contentList.get(1);
                                            if (payTypeCombo != null) {
                                                payTypeCombo.put("value", channelFullName);
                                                payTypeCombo.put("channelName", channelFullName);
                                            }
                                        }
                                    }
                                }
                                // Redraws the current container so the fields written above are
                                // shown.
                                activity.getPresenter().getViewManager().refreshCurrentContainer();
                            } catch (Throwable ta) {
                                UniApi.getLogger().e("ZenvelixPaymentComponent", ta);
                            }
                        }
                    });
                } catch (Exception e) {
                    UniApi.getLogger().e("ZenvelixPaymentComponent", e);
                }
            }
        });
    }
}
