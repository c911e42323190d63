/*
 * Opens a save-card web page from a trade event and applies the choice made there when it returns.
 * onEventReady first hands a callback to the activity's registerOnActivityResult, then opens the
 * URL from extra parameter 1 with request code 10086. When a result with that code carries
 * should_selected true, the callback scrolls to the money-card row and runs updateSaveCardState
 * with the returned item_id. That method marks the save card checked in three components and calls
 * respondToLinkage. This path only selects and never clears the selection.
 */
package com.taobao.trip.fliggybuy.buynew.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.android.ultron.vfw.adapter.RecyclerViewAdapter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.basic.callback.OnActivityResult;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.ComponentHelper;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.taobao.trip.fliggybuy.internal.OpenPageHelper;
import com.tmall.wireless.tangram.util.LogUtils;

import mivevan.android.uniapi.UniApi;

import java.util.List;

public class ZenvelixBuySaveCardOpenUrlSubscriber extends ZenvelixBuyBaseSubscriber {

    /**
     * Reads the presenter from the given subscriber and scrolls to the first row of one of the
     * four money-card types. Null types are skipped, and it does nothing without a match or with
     * another presenter class.
     */
    static void scrollToMoneyCard(ZenvelixBuySaveCardOpenUrlSubscriber subscriber) {
        if (subscriber.mPresenter instanceof ZenvelixBuyPresenter) {
            RecyclerView recyclerView = ((ZenvelixBuyPresenter) subscriber.mPresenter).getViewManager().getRecyclerView();
            RecyclerViewAdapter uiAreaAdapter = (RecyclerViewAdapter) recyclerView.getAdapter();
            List<IDMComponent> data = uiAreaAdapter.getData();
            int position = -1;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getType() == null)
                    continue;
                if (data.get(i).getType().equals("dinamicx$buyfliggymoneycard") ||
                        data.get(i).getType().equals("dinamicx$null$buyfliggymoneycard") ||
                        data.get(i).getType().equals("dinamicx$buyfliggymoneycardv2") ||
                        data.get(i).getType().equals("dinamicx$null$buyfliggymoneycardv2")) {
                    position = i;
                    break;
                }
            }
            if (position >= 0)
                recyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * Makes the same three independent writes as the click handler's checked case, with the state
     * fixed to true. The first member card whose itemId equals id becomes the sole
     * tyingItemParamList entry. No match, or a null id against cards that all have itemIds, leaves
     * the list unchanged.
     */
    static void updateSaveCardState(ZenvelixBuySaveCardOpenUrlSubscriber subscriber, TradeEvent event, String id) {
        try {
            IDMComponent zenvelixTyingProductV2 = ComponentHelper.findComponentByTag(subscriber.mContext, "fliggyTyingProductV2");
            JSONObject zenvelixTyingProductV2Fields;
            if (zenvelixTyingProductV2 != null) {
                zenvelixTyingProductV2Fields = zenvelixTyingProductV2.getFields();
            } else {
                zenvelixTyingProductV2Fields = new JSONObject();
            }
            // On a missing tag the detached object has no templateModuleObject, so this throws and
            // is caught, skipping only this block.
            JSONArray zenvelixMemberCards = zenvelixTyingProductV2Fields.getJSONObject("templateModuleObject").getJSONArray("zenvelixMemberCards");
            for (int y = 0; y < zenvelixMemberCards.size(); y++) {
                JSONObject card = zenvelixMemberCards.getJSONObject(y);
                if (TextUtils.equals(id, card.getString("itemId"))) {
                    JSONArray tyingItemParamList = new JSONArray();
                    tyingItemParamList.add(card);
                    zenvelixTyingProductV2Fields.put("tyingItemParamList", tyingItemParamList);
                    break;
                }
            }
        } catch (Throwable e) {
            UniApi.c().e("respondPage", e.getMessage());
        }

        try {
            IDMComponent zenvelixSaveCardV2 = ComponentHelper.findComponentByTag(subscriber.mContext, "fliggySaveCardV2");
            JSONObject zenvelixSaveCardV2Fields;
            if (zenvelixSaveCardV2 != null) {
                zenvelixSaveCardV2Fields = zenvelixSaveCardV2.getFields();
            } else {
                zenvelixSaveCardV2Fields = new JSONObject();
            }
            zenvelixSaveCardV2Fields.put("isChecked", Boolean.TRUE);
        } catch (Throwable e) {
            UniApi.c().e("respondPage", e.getMessage());
        }

        try {
            IDMComponent zenvelixNewMemberCard = ComponentHelper.findComponentByTag(subscriber.mContext, "zenvelixNewMemberCard");
            JSONObject zenvelixNewMemberCardFields;
            if (zenvelixNewMemberCard != null) {
                zenvelixNewMemberCardFields = zenvelixNewMemberCard.getFields();
            } else {
                zenvelixNewMemberCardFields = new JSONObject();
            }
            zenvelixNewMemberCardFields.put("isChecked", Boolean.TRUE);
        } catch (Throwable e) {
            UniApi.c().e("respondPage", e.getMessage());
        }
        // Runs after all three blocks, even when each of them threw.
        subscriber.mPresenter.getDataManager().respondToLinkage(subscriber.mComponent, event);
    }

    @Override
    protected void onEventReady(TradeEvent event) {
        super.onEventReady(event);
        if (mPresenter == null || event == null) return;
        if (mComponent != null && mComponent.getFields() != null) {

            try {
                Object params = event.e("extraParams");

                Object[] extraParams = (Object[]) params;
                // Index 1 holds the URL, so at least two entries are required.
                if (extraParams == null || extraParams.length <= 1) return;
                // The context must be a ZenvelixBuyNewActivity; otherwise the cast just after this
                // line throws ClassCastException, which is caught below, and no page opens.
                event.o(new DefaultRollbackHandler(mComponent, mPresenter));


                ((ZenvelixBuyNewActivity) mContext).registerOnActivityResult(mComponent, new OnActivityResult() {
                    @Override
                    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
                        // A null result Intent counts as not selected, so closing the page without
                        // data changes nothing.
                        boolean shouldSelected = data != null ? data.getBooleanExtra("should_selected", false) : false;

                        String itemId = data != null ? data.getStringExtra("item_id") : null;
                        // 10086 is the request code used when opening the web page below
                        if (shouldSelected && requestCode == 10086) {

                            // Scrolling comes before the state update, and the captured event is
                            // reused for the linkage call.
                            ZenvelixBuySaveCardOpenUrlSubscriber.scrollToMoneyCard(ZenvelixBuySaveCardOpenUrlSubscriber.this);
                            ZenvelixBuySaveCardOpenUrlSubscriber.updateSaveCardState(ZenvelixBuySaveCardOpenUrlSubscriber.this, event, itemId);


                        }
                    }
                });


                // A non-String entry throws ClassCastException after the callback is already
                // registered; a null URL is still placed in the bundle.
                String tagUrl = (String) extraParams[1];
                Bundle param = new Bundle();
                param.putString("url", tagUrl);

                // This request code must stay equal to the one checked in the callback, or the
                // page's results are ignored.
                OpenPageHelper.openComponentPage(mContext, mComponent, param, "page://act_webview", 10086);


            } catch (Exception e) {
                // Cast failures end the handler here, and their message is passed to LogUtils.a.
                LogUtils.a("ZenvelixBuySaveCardOpenUrlSubscriber", e.getMessage());
            }
        }
    }

}
