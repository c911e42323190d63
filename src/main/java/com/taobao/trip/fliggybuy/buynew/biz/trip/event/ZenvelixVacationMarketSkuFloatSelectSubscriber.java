/*
 * Opens a SKU picker page for the item in a component's fields when a trade event arrives, then
 * copies the chosen SKU back into those fields. onEventReady passes the fields' itemId and the
 * fields object to showSkuPopup. showSkuPopup builds the page bundle with a URL from
 * buildSkuPickerUrl or from a config override, then opens it through SkuUtils on the activity's
 * event center. The result observer writes itemId, skuId and buyAmount into the same fields object
 * and asks the data manager to respond to linkage. Errors in each step are logged or ignored
 * rather than thrown.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.SkuUtils;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;

import mivevan.android.environment.EnvConstant;
import mivevan.android.uniapi.UniApi;

import app.util.StringPair;
import app.util.UniApiStateHelper;

public class ZenvelixVacationMarketSkuFloatSelectSubscriber extends ZenvelixBuyBaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    private String buildSkuPickerUrl(String id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this, id});
        }
        // The production host is used unless the environment check below clears isOnline, or
        // unless a supporting ISurgeon answers for key "5".
        boolean isOnline = true;
        ISurgeon onlineSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(onlineSurgeon, "5")) {
            isOnline = (Boolean) onlineSurgeon.surgeon$dispatch("5", new Object[0]);
        } else {
            UniApi.getEnv();
            // Only release environments use the production host.
            switch (EnvConstant.values()[UniApiStateHelper.currentEnvOrdinal()]) {
                case RELEASE:
                case RELEASE_BETA:
                    break;
                default:
                    isOnline = false;
                    break;
            }
        }
        // The id is appended as the last query value after "id=", so id "123" ends the URL with
        // "id=123". The non-release URL differs only in its host.
        return isOnline ? StringPair.concat("https://market.m.example/app/trip/rx-sku-picker/pages/order?nativeData=1&id=", id)
                : StringPair.concat("https://market.wapa.example/app/trip/rx-sku-picker/pages/order?nativeData=1&id=", id);
    }

    /**
     * Does nothing for a context that is not ZenvelixBuyNewActivity. jSONObject is the component's
     * fields object and is changed in place by the result.
     */
    private void showSkuPopup(Context context, String itemId, final JSONObject jSONObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, context, itemId, jSONObject});
        } else if (context instanceof ZenvelixBuyNewActivity) {
            ZenvelixBuyNewActivity zenvelixBuyNewActivity = (ZenvelixBuyNewActivity) context;
            FliggyEventCenter zenvelixEventCenter = zenvelixBuyNewActivity.getZenvelixEventCenter();
            Bundle bundle = null;
            ISurgeon bundleSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(bundleSurgeon, "3")) {
                bundle = (Bundle) bundleSurgeon.surgeon$dispatch("3", new Object[]{this, itemId, jSONObject});
            } else {
                try {
                    String buildSkuPickerUrl = buildSkuPickerUrl(itemId);
                    // A non-empty "popupSkuBuyUrl" config value replaces the environment URL
                    // entirely: the URL becomes that value followed by itemId. So a value ending
                    // in "?id=" with itemId "7" gives a URL ending in "?id=7".
                    String f = UniApi.getConfigCenter().getString("vacation_detail", "popupSkuBuyUrl", "");
                    if (!TextUtils.isEmpty(f)) {
                        buildSkuPickerUrl = f + itemId;
                    }
                    // bundle is assigned only after every put succeeds. If an exception is thrown,
                    // bundle stays null and openSkuPage is still called with that null bundle.
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("popupWebViewUrl", buildSkuPickerUrl);
                    bundle2.putString("id", itemId);
                    bundle2.putString("bizType", "zenvelixOrder");
                    bundle2.putString("isSku", "true");
                    bundle2.putString("hideComponentsKey", "couponPrice,couponTag");
                    // This overwrites the "id" set above, so the page receives the fields' itemId
                    // rather than the itemId argument.
                    bundle2.putString("id", jSONObject.getString("itemId"));
                    bundle2.putString("skuId", jSONObject.getString("skuId"));
                    // These values are read as strings from the fields, and missing keys give null
                    // entries.
                    bundle2.putString("count", jSONObject.getString("buyAmount"));
                    bundle = bundle2;
                } catch (Throwable th) {
                    UniApi.getLogger().e("ZenvelixVacationMarketSkuFloatSelectSubscriber", th.getMessage());
                }
            }
            SkuUtils.openSkuPage(zenvelixBuyNewActivity, zenvelixEventCenter, bundle, new Observer<OpenPageData>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onChanged(OpenPageData data) {
                    ISurgeon observerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(observerSurgeon, "1")) {
                        observerSurgeon.surgeon$dispatch("1", new Object[]{this, data});
                        return;
                    }
                    if (data == null) {
                        return;
                    }
                    try {
                        Intent intent = data.intent;
                        if (intent == null) {
                            return;
                        }
                        // The picker reports its selection as a JSON string in the "params" extra,
                        // holding a "data" array. Only the first entry of that array is used.
                        String stringExtra = intent.getStringExtra("params");
                        if (TextUtils.isEmpty(stringExtra)) {
                            return;
                        }
                        JSONObject result = JSON.parseObject(stringExtra);
                        if (result.containsKey("data")) {
                            JSONArray selected = result.getJSONArray("data");
                            if (selected == null || selected.size() == 0) {
                                return;
                            }
                            JSONObject sku = selected.getJSONObject(0);
                            if (sku == null) {
                                return;
                            }
                            jSONObject.put("itemId", sku.getString("itemId"));
                            // getLongValue and getIntValue give 0 for missing keys. So
                            // {"itemId":"9","skuId":5,"count":2} writes "9", "5" and "2", while a
                            // missing count writes "0".
                            jSONObject.put("skuId", String.valueOf(sku.getLongValue("skuId")));
                            jSONObject.put("buyAmount", String.valueOf(sku.getIntValue("count")));
                            // Linkage is requested with the component only, without an event,
                            // after the fields object the component holds has been changed in
                            // place.
                            ZenvelixVacationMarketSkuFloatSelectSubscriber.this.mPresenter.getDataManager().respondToLinkage(ZenvelixVacationMarketSkuFloatSelectSubscriber.this.mComponent);
                        }
                    } catch (Throwable th) {
                        UniApi.getLogger().e("ZenvelixVacationMarketSkuFloatSelectSubscriber", th.getMessage());
                    }
                }
            });
        }
    }

    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        super.onEventReady(tradeEvent);
        try {
            // A null component or null fields throws here and is swallowed, so no popup opens.
            JSONObject fields = this.mComponent.getFields();
            showSkuPopup(this.mContext, fields.getString("itemId"), fields);
        } catch (Throwable ignored) {
        }
    }
}
