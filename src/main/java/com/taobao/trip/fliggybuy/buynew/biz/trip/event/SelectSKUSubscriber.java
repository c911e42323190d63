/*
 * Keeps the component's tyingItemParamList field in step with add-on items that are selected or
 * cancelled from the list in templateModule.itemInfoVO. onEventReady reads an action and a row
 * index from the event. A cancel, or a select on a row without a SKU float layer, edits the list
 * at once. A select on a row with a float layer goes to showSkuPopup, which opens a picker page
 * with arguments built by getDataBundle and buildSkuPickerUrl, and edits the list later in the
 * picker's result callback. findSkuItem finds an item's entry in the list. Each edit sets
 * isChanged, writes the list back into fields and calls respondToLinkage on the data manager.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.performance.PagePerformanceKit;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.SkuUtils;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;

import mivevan.android.environment.EnvConstant;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import app.util.StringPair;
import app.util.UniApiStateHelper;

public class SelectSKUSubscriber extends ZenvelixBuyBaseSubscriber {
    /**
     * Hook shared by every instance. Each method first asks InstrumentAPI whether the hook
     * supports that method's id; if it does, the call is dispatched to the hook and the method's
     * own body is skipped.
     */
    private static transient ISurgeon $surgeonFlag = null;

    /**
     * Linear scan that returns the first entry whose itemId field equals itemId, or null. Null entries are
     * skipped. TextUtils.equals treats two nulls as equal, so a null itemId matches an entry that has
     * no itemId.
     */
    private JSONObject findSkuItem(JSONArray jSONArray, String itemId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (JSONObject) iSurgeon.surgeon$dispatch("2", new Object[]{this, jSONArray, itemId});
        } else if (jSONArray == null) {
            return null;
        } else {
            int i = 0;
            while (i < jSONArray.size()) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                // Example: for the array [{itemId:"7"}, null, {itemId:"9"}] and itemId "9", index
                // 0 does not match, index 1 is null and skipped, and index 2 is returned.
                if (jSONObject == null || !TextUtils.equals(itemId, jSONObject.getString("itemId"))) {
                    i++;
                } else {
                    return jSONObject;
                }
            }
            // Callers treat null as "no entry yet" and append a new entry themselves.
            return null;
        }
    }

    /**
     * Opens the SKU picker for itemId. It does nothing unless the context is a
     * ZenvelixBuyNewActivity.
     */
    private void showSkuPopup(Context context, final String itemId, Object preloadedDetail, final JSONArray jSONArray, final JSONObject jSONObject, final String productType) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, context, itemId, preloadedDetail, jSONArray, jSONObject, productType});
        } else if (context instanceof ZenvelixBuyNewActivity) {
            ZenvelixBuyNewActivity zenvelixBuyNewActivity = (ZenvelixBuyNewActivity) context;
            final FliggyEventCenter zenvelixEventCenter = zenvelixBuyNewActivity.getZenvelixEventCenter();
            // The lookup runs once, when the picker opens. The callback below then updates this
            // same object, or appends a new one if it was null.
            final JSONObject findSkuItem = findSkuItem(jSONArray, itemId);
            // getDataBundle returns null if building the bundle threw, and that null is passed on
            // here as it is.
            SkuUtils.openSkuPage(zenvelixBuyNewActivity, zenvelixEventCenter, getDataBundle(itemId, preloadedDetail, findSkuItem), new Observer<OpenPageData>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onChanged(OpenPageData openPageData) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (!InstrumentAPI.support(iSurgeon, "1")) {
                        if (openPageData != null) {
                            try {
                                // The callback acts only when the result carries an intent whose
                                // "params" extra is non-empty JSON with a non-empty "data" array.
                                // Any other result leaves the list untouched.
                                if (openPageData.intent != null) {
                                    String stringExtra = openPageData.intent.getStringExtra("params");
                                    if (!TextUtils.isEmpty(stringExtra)) {
                                        JSONObject parseObject = JSON.parseObject(stringExtra);
                                        if (parseObject.containsKey("data")) {
                                            JSONArray dataArray = parseObject.getJSONArray("data");
                                            if (dataArray != null && dataArray.size() != 0) {
                                                // Only the first element of "data" is used as the
                                                // chosen SKU; any further elements are ignored.
                                                JSONObject selectedSku = dataArray.getJSONObject(0);
                                                if (selectedSku != null) {
                                                    if (findSkuItem == null) {
                                                        JSONObject newItem = new JSONObject();
                                                        // The new entry is added to the list before its keys
                                                        // are set. It is the same object either way, so the
                                                        // list ends up holding the filled entry.
                                                        jSONArray.add(newItem);
                                                        newItem.put("itemId", itemId);
                                                        newItem.put("type", productType);
                                                        // fastjson's getLongValue and getIntValue give 0
                                                        // when the key is missing, so a result without skuId
                                                        // or count stores 0.
                                                        newItem.put("skuId", Long.valueOf(selectedSku.getLongValue("skuId")));
                                                        newItem.put("buyAmount", Integer.valueOf(selectedSku.getIntValue("count")));
                                                    } else {
                                                        findSkuItem.put("itemId", itemId);
                                                        findSkuItem.put("type", productType);
                                                        findSkuItem.put("skuId", Long.valueOf(selectedSku.getLongValue("skuId")));
                                                        findSkuItem.put("buyAmount", Integer.valueOf(selectedSku.getIntValue("count")));
                                                    }
                                                    // jSONObject is the component fields passed in by
                                                    // onEventReady. Writing the list back matters when
                                                    // fields had no list and a fresh one was created.
                                                    jSONObject.put("isChanged", true);
                                                    jSONObject.put("tyingItemParamList", jSONArray);
                                                    SelectSKUSubscriber.this.mPresenter.getDataManager().respondToLinkage(SelectSKUSubscriber.this.mComponent);
                                                    return;
                                                }
                                                return;
                                            }
                                            return;
                                        }
                                        return;
                                    }
                                    return;
                                }
                                return;
                            } catch (Throwable th) {
                                UniApi.getLogger().e("SelectSKUSubscriber", th.getMessage());
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        // The anonymous observer has its own hook field, checked in the same way
                        // as the outer class.
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, openPageData});
                    }
                }
            });
        }
    }

    /**
     * Builds the picker page URL for itemId. RELEASE and RELEASE_BETA keep useProductionHost true
     * and get the first host. Every other environment gets the second host. The hook for id "6" can replace
     * the environment decision.
     */
    private String buildSkuPickerUrl(String itemId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (String) iSurgeon.surgeon$dispatch("5", new Object[]{this, itemId});
        }
        boolean useProductionHost = true;
        ISurgeon iSurgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon2, "6")) {
            useProductionHost = ((Boolean) iSurgeon2.surgeon$dispatch("6", new Object[0])).booleanValue();
        } else {
            UniApi.getEnv();
            // Only release environments use the production host
            switch (EnvConstant.values()[UniApiStateHelper.currentStateCode()]) {
                case RELEASE:
                case RELEASE_BETA:
                    break;
                default:
                    useProductionHost = false;
                    break;
            }
        }
        if (useProductionHost) {
            return StringPair.concatPair("https://market.m.taobao.com/app/trip/rx-sku-picker/pages/order?nativeData=1&id=", itemId);
        }
        return StringPair.concatPair("https://market.wapa.taobao.com/app/trip/rx-sku-picker/pages/order?nativeData=1&id=", itemId);
    }

    /**
     * Builds the arguments for the picker page: its URL, the item id, a fixed bizType and list of
     * hidden components, the current skuId and count if the item already has an entry, and
     * categoryId and sellerId from the preloaded detail. If anything throws, the error is logged
     * and null is returned.
     */
    private Bundle getDataBundle(String itemId, Object preloadedDetail, JSONObject jSONObject) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return (Bundle) iSurgeon.surgeon$dispatch("4", new Object[]{this, itemId, preloadedDetail, jSONObject});
        }
        try {
            String buildSkuPickerUrl = buildSkuPickerUrl(itemId);
            // A non-empty popupSkuBuyUrl from the config service replaces the built URL, with
            // itemId appended directly. For example, a configured value ending in "id=" and an
            // itemId of "42" give a URL ending in "id=42".
            String string = UniApi.getConfigService().getString("vacation_detail", "popupSkuBuyUrl", "");
            if (!TextUtils.isEmpty(string)) {
                buildSkuPickerUrl = string + itemId;
            }
            Bundle bundle = new Bundle();
            bundle.putString("popupWebViewUrl", buildSkuPickerUrl);
            bundle.putString("id", itemId);
            bundle.putString("bizType", "zenvelixLiveRoom");
            bundle.putString("hideComponentsKey", "couponPrice,couponTag");
            // With an existing entry, the picker opens at the stored skuId, and its count is taken
            // from buyAmount, so a previous choice is shown again.
            if (jSONObject != null) {
                bundle.putString("skuId", jSONObject.getString("skuId"));
                bundle.putString("count", jSONObject.getString("buyAmount"));
            }
            // preloadedDetail is the detail data from the SKU cache. Without it, the bundle carries
            // no categoryId or sellerId.
            if (!(preloadedDetail instanceof JSONObject)) {
                return bundle;
            }
            JSONObject detailData = (JSONObject) preloadedDetail;
            JSONObject detailCore = detailData.getJSONObject("detailCore");
            if (detailCore != null) {
                JSONObject detailCoreData = detailCore.getJSONObject("data");
                if (detailCoreData != null) {
                    String categoryId = detailCoreData.getString("categoryId");
                    if (!TextUtils.isEmpty(categoryId)) {
                        bundle.putString("categoryId", categoryId);
                    }
                }
            }
            // sellerId is read separately from categoryId. A missing buyBanner still returns the
            // bundle with any categoryId already added.
            JSONObject buyBanner = detailData.getJSONObject("buyBanner");
            if (buyBanner == null) {
                return bundle;
            }
            JSONObject buyBannerData = buyBanner.getJSONObject("data");
            if (buyBannerData != null) {
                String sellerId = buyBannerData.getString("sellerId");
                if (!TextUtils.isEmpty(sellerId)) {
                    bundle.putString("sellerId", sellerId);
                }
            }
            return bundle;
        } catch (Throwable th) {
            UniApi.getLogger().e("SelectSKUSubscriber", th.getMessage());
            return null;
        }
    }

    /**
     * Handles the add-on row events. Nothing happens unless fields, templateModule and itemInfoVO
     * are all present.
     */
    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        String action;
        JSONArray tyingItems;
        int index;
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        super.onEventReady(tradeEvent);
        JSONObject fields = this.mComponent.getFields();
        if (fields != null) {
            JSONObject templateModule = fields.getJSONObject("templateModule");
            if (templateModule != null) {
                JSONArray itemInfoList = templateModule.getJSONArray("itemInfoVO");
                if (itemInfoList != null) {
                    // extraParams is expected to hold the action at position 1 and the row index,
                    // as a string, at position 2. For example, ["x","select","1"] gives action
                    // "select" and index 1. With fewer than three entries, action stays null, so
                    // neither branch below runs. A non-numeric index throws from parseInt and is
                    // not caught here.
                    Object[] objArr = (Object[]) tradeEvent.getParam("extraParams");
                    if (objArr == null || objArr.length <= 2) {
                        action = null;
                        index = 0;
                    } else {
                        index = Integer.parseInt((String) objArr[2]);
                        action = (String) objArr[1];
                    }
                    // An index outside itemInfoVO is ignored without any change.
                    if (index < itemInfoList.size() && index >= 0) {
                        JSONObject itemInfo = itemInfoList.getJSONObject(index);
                        String itemId = itemInfo.getString("itemId");
                        String productType = fields.getString("productType");
                        JSONArray tyingItemParams = fields.getJSONArray("tyingItemParamList");
                        // When fields has no list, a new empty one is used. It reaches fields only
                        // if an action then writes it back.
                        if (tyingItemParams == null) {
                            tyingItems = new JSONArray();
                        } else {
                            tyingItems = tyingItemParams;
                        }
                        if (TextUtils.equals(action, "select")) {
                            // getBooleanValue returns false when the flag is absent, so such rows
                            // take the direct-select path.
                            if (itemInfo.getBooleanValue("hasSkuFloatLayer")) {
                                // Looks for preloaded SKU detail for this item. The "cache" value,
                                // if present, becomes preloadedDetail for the bundle; otherwise
                                // null is passed.
                                HashMap<String, Object> cacheData = PagePerformanceKit.getInstance().getCacheData("sku_request_single", SkuUtils.getPreloadKey(itemId), "key_sku_preload_data", SkuUtils.getCacheOption());
                                // String.valueOf turns a null itemId into the text "null" for the
                                // popup, while the lookup above used the null itself.
                                String valueOf = String.valueOf(itemId);
                                Object preloadedDetail = null;
                                if (cacheData != null && cacheData.get("cache") != null) {
                                    preloadedDetail = cacheData.get("cache");
                                }
                                showSkuPopup(this.mContext, valueOf, preloadedDetail, tyingItems, fields, productType);
                            } else {
                                // Direct select stores buyAmount 1 with no skuId. An existing
                                // entry is reused, so selecting twice still leaves one entry, and
                                // any skuId it already had is kept.
                                JSONObject findSkuItem = findSkuItem(tyingItems, itemId);
                                if (findSkuItem == null) {
                                    findSkuItem = new JSONObject();
                                    tyingItems.add(findSkuItem);
                                }
                                findSkuItem.put("itemId", itemId);
                                findSkuItem.put("type", productType);
                                findSkuItem.put("buyAmount", 1);
                                fields.put("isChanged", true);
                                fields.put("tyingItemParamList", tyingItems);
                                this.mPresenter.getDataManager().respondToLinkage(this.mComponent);
                            }
                        } else if (TextUtils.equals(action, "cancel")) {
                            // If the item has no entry, remove is given null and the list stays as
                            // it was, but isChanged is still set and linkage still runs.
                            tyingItems.remove(findSkuItem(tyingItems, itemId));
                            fields.put("isChanged", true);
                            fields.put("tyingItemParamList", tyingItems);
                            this.mPresenter.getDataManager().respondToLinkage(this.mComponent);
                        }
                    }
                }
            }
        }
    }
}
