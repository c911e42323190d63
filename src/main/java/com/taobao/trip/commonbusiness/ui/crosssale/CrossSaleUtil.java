/*
 * Turns a cross-marketing JSON response for an order page into a list of Android views, one per
 * recognised slot. getCrossSaleOrderDetailByJson first clears the shared exposure record in
 * UTViewTrackSpec and starts exposure tracking on the activity. It then picks the order-detail or
 * pay-success slot keys and hands each slot object to createCrossSaleView, which maps its
 * templateId to a model class and a view. Every method first asks the class-level $surgeonFlag
 * dispatcher whether it supports that method's index string; if so, the dispatcher's result is
 * used and the local body is skipped.
 */
package com.taobao.trip.commonbusiness.ui.crosssale;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.ui.crosssale.model.CrossMarketingCard;
import com.taobao.trip.commonbusiness.ui.crosssale.model.CrossMarketingCard2;
import com.taobao.trip.commonbusiness.ui.crosssale.model.CrossMarketingPinterest;
import com.taobao.trip.commonbusiness.ui.crosssale.model.CrossMarketingTab;
import com.taobao.trip.commonbusiness.ui.crosssale.realtrack.UTViewTrackSpec;
import com.taobao.trip.commonbusiness.ui.crosssale.view.crossentry.CrossSaleCardView2;
import com.taobao.trip.commonbusiness.ui.crosssale.view.crosspinterest.CrossSalePinterestView;
import com.taobao.trip.commonbusiness.ui.crosssale.view.crosssalecrad.CrossSaleCardView;
import com.taobao.trip.commonbusiness.ui.crosssale.view.crosssaletab.CrossSaleTabView;
import com.ut.mini.internal.UTTeamWork;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

import app.util.StringConcat3;

public class CrossSaleUtil {

    /**
     * Never assigned within this class; each method passes it with its own index string to
     * InstrumentAPI.support before running its own body.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Public and non-final, so any caller can reassign these shared resource-type values at run
     * time.
     */
    public static String RESOURCE_TYPE_ORDER_DETAIL_HOTEL = "hotel";

    public static String RESOURCE_TYPE_ORDER_DETAIL_FLIGHT = "domesticFlight";

    public static String RESOURCE_TYPE_ORDER_DETAIL_TRAIN = "train";

    public static String RESOURCE_TYPE_ORDER_DETAIL_INTERNATIONALFLIGHT = "internationFlight";

    /**
     * True with a non-null activity starts exposure tracking for it. True with a null activity
     * does nothing. False does not stop tracking; it only emits the warning below.
     */
    public static void setExpoTrackEnable(Activity activity, boolean enable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{activity, enable});
        } else if (enable) {
            if (activity != null) {
                UTTeamWork.getInstance().startExpoTrack(activity);
            }
        } else {
            UniApi.c().w("CrossSaleUtil", "error, startExpoTrack failed!");
        }
    }

    /**
     * Returns null when json is null or empty. Otherwise it returns a list that may be empty,
     * ordered slot 1 then slot 2, and each view carries its slot key as its tag. Malformed JSON
     * makes fastjson throw, and this method does not catch it.
     */
    public static List<View> getCrossSaleOrderDetailByJson(String json, String orderId, Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (List<View>) surgeon.surgeon$dispatch("2", new Object[]{json, orderId, activity});
        }
        // Clearing the record lets items exposed on an earlier page report again once
        // RealTrackUtils sees them visible here, because the rebuilt views need fresh exposure
        // events.
        UTViewTrackSpec.removeAll();
        // Tracking starts before any view is built, even when json turns out to be empty.
        if (activity != null) {
            UTTeamWork.getInstance().startExpoTrack(activity);
        } else {
            UniApi.c().w("CrossSaleUtil", "error, startExpoTrack failed!");
        }
        if (!TextUtils.isEmpty(json)) {
            ArrayList<View> crossSaleViews = new ArrayList<>();
            JSONObject jsonObject = JSON.parseObject(json);
            // The markers are searched for anywhere in the raw text, not as parsed keys. If both
            // appear, only the orderDetail slots are read.
            if (json.contains("orderDetail")) {
                // The key joins the prefix, orderId and slot suffix; for example, orderId 123
                // looks up crossMarketingV2_123_orderDetail_1.
                String key = StringConcat3.concat3("crossMarketingV2_", orderId, "_orderDetail_1");
                if (jsonObject.containsKey(key)) {
                    JSONObject item = jsonObject.getJSONObject(key);
                    View view = createCrossSaleView(activity, item);
                    if (view != null) {
                        // The tag lets callers tell which slot a view came from. A slot whose
                        // template is unknown or whose item list is too short yields no view and
                        // is left out rather than added as null.
                        view.setTag(key);
                        crossSaleViews.add(view);
                    }
                }
                key = StringConcat3.concat3("crossMarketingV2_", orderId, "_orderDetail_2");
                if (jsonObject.containsKey(key)) {
                    JSONObject item = jsonObject.getJSONObject(key);
                    View view = createCrossSaleView(activity, item);
                    if (view != null) {
                        view.setTag(key);
                        crossSaleViews.add(view);
                    }
                }
            } else if (json.contains("paySuccess")) {
                String key = StringConcat3.concat3("crossMarketingV2_", orderId, "_paySuccess_1");
                if (jsonObject.containsKey(key)) {
                    JSONObject item = jsonObject.getJSONObject(key);
                    View view = createCrossSaleView(activity, item);
                    if (view != null) {
                        view.setTag(key);
                        crossSaleViews.add(view);
                    }
                }
                key = StringConcat3.concat3("crossMarketingV2_", orderId, "_paySuccess_2");
                if (jsonObject.containsKey(key)) {
                    JSONObject item = jsonObject.getJSONObject(key);
                    View view = createCrossSaleView(activity, item);
                    if (view != null) {
                        view.setTag(key);
                        crossSaleViews.add(view);
                    }
                }
            }
            return crossSaleViews;
        }
        return null;
    }

    /**
     * Returns null for a null object, a missing or empty templateId, an unknown template, or too
     * few items. The slot object is re-serialised and parsed into the template's own model class
     * before the view is built.
     */
    private static View createCrossSaleView(Activity activity, JSONObject jsonObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (View) surgeon.surgeon$dispatch("3", new Object[]{activity, jsonObject});
        }
        if (jsonObject != null && jsonObject.containsKey("templateId")) {
            String templateId = jsonObject.getString("templateId");
            if (!TextUtils.isEmpty(templateId)) {
                if ("crossMarketing_tab_1".equals(templateId)) {
                    CrossMarketingTab crossMarketingTabs = JSON.parseObject(jsonObject.toJSONString(), CrossMarketingTab.class);
                    // Minimum item counts differ per template: tab needs at least 2, card_1 at
                    // least 3, and card_2 and item_1 at least 1. For example, a card_1 slot with 2
                    // items produces no view.
                    if (crossMarketingTabs != null && crossMarketingTabs.items != null && crossMarketingTabs.items.size() >= 2) {
                        return new CrossSaleTabView(crossMarketingTabs, activity);
                    }
                } else if ("crossMarketing_card_1".equals(templateId)) {
                    CrossMarketingCard crossMarketingCard = JSON.parseObject(jsonObject.toJSONString(), CrossMarketingCard.class);
                    if (crossMarketingCard != null && crossMarketingCard.items != null && crossMarketingCard.items.size() >= 3) {
                        return new CrossSaleCardView(activity, crossMarketingCard);
                    }
                } else if ("crossMarketing_card_2".equals(templateId)) {
                    CrossMarketingCard2 crossMarketingCard2 = JSON.parseObject(jsonObject.toJSONString(), CrossMarketingCard2.class);
                    if (crossMarketingCard2 != null && crossMarketingCard2.items != null && crossMarketingCard2.items.size() > 0) {
                        return new CrossSaleCardView2(activity, crossMarketingCard2);
                    }
                } else if ("crossMarketing_item_1".equals(templateId)) {
                    CrossMarketingPinterest crossMarketingPinterest = JSON.parseObject(jsonObject.toJSONString(), CrossMarketingPinterest.class);
                    if (crossMarketingPinterest != null && crossMarketingPinterest.items != null && crossMarketingPinterest.items.size() > 0) {
                        return new CrossSalePinterestView(activity, crossMarketingPinterest);
                    }
                }
            }
        }
        return null;
    }

}
