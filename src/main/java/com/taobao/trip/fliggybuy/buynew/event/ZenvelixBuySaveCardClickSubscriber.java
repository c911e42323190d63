/*
 * Toggles the save-card selection from a trade event. onEventReady reads the extra parameters
 * (index 1 the current checked state, 2 the source, 3 an optional item id). It inverts the state
 * and passes it to updateSaveCardState, which writes it into three components found by tag and
 * then calls respondToLinkage. Switching on from "bottomSaveCard" first scrolls to the money-card
 * row.
 */
package com.taobao.trip.fliggybuy.buynew.event;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.android.ultron.vfw.adapter.RecyclerViewAdapter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.ComponentHelper;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

import mivevan.android.uniapi.UniApi;

import java.util.List;

public class ZenvelixBuySaveCardClickSubscriber extends ZenvelixBuyBaseSubscriber
{

    /**
     * Each of the three writes has its own try, so a failure in one still lets the others and the
     * linkage call run. If a tag isn't found, the write goes to a detached JSONObject and changes
     * nothing.
     */
    private void updateSaveCardState(String id, TradeEvent event, boolean shouldChecked) {
        try {

            IDMComponent zenvelixTyingProductV2 = ComponentHelper.findComponentByTag(mContext, "fliggyTyingProductV2");
            JSONObject zenvelixTyingProductV2Fields;
            if (zenvelixTyingProductV2 != null) {
                zenvelixTyingProductV2Fields = zenvelixTyingProductV2.getFields();
            } else {
                zenvelixTyingProductV2Fields = new JSONObject();
            }
            // The first member card whose itemId equals id becomes the only entry of
            // tyingItemParamList: id "123" over cards "9" and "123" gives a one-card list holding
            // "123". No match leaves the field unchanged, and a missing templateModuleObject
            // throws and is caught.
            if (shouldChecked) {
                JSONArray zenvelixMemberCards = zenvelixTyingProductV2Fields.getJSONObject("templateModuleObject").getJSONArray("zenvelixMemberCards");
                for (int y = 0; y < zenvelixMemberCards.size(); y++) {
                    JSONObject card = zenvelixMemberCards.getJSONObject(y);
                    if (TextUtils.equals(id, card.getString("itemId"))) {
                        JSONArray tyingItemParamList = new JSONArray();
                        tyingItemParamList.add(card);
                        zenvelixTyingProductV2Fields.put("tyingItemParamList", tyingItemParamList );
                        break;
                    }
                }
            } else {
                // Unchecked clears the selected card list.
                zenvelixTyingProductV2Fields.put("tyingItemParamList", null );
            }
        } catch (Throwable e) {
            UniApi.c().e("respondPage", e.getMessage());
        }


        try {

            IDMComponent zenvelixSaveCardV2 = ComponentHelper.findComponentByTag(mContext, "fliggySaveCardV2");
            JSONObject zenvelixSaveCardV2Fields;
            if (zenvelixSaveCardV2 != null) {
                zenvelixSaveCardV2Fields = zenvelixSaveCardV2.getFields();
            } else {
                zenvelixSaveCardV2Fields = new JSONObject();
            }
            zenvelixSaveCardV2Fields.put("isChecked", shouldChecked );


        } catch (Throwable e) {
            UniApi.c().e("respondPage", e.getMessage());
        }



        try {

            IDMComponent zenvelixNewMemberCard = ComponentHelper.findComponentByTag(mContext, "zenvelixNewMemberCard");
            JSONObject zenvelixNewMemberCardFields;
            if (zenvelixNewMemberCard != null) {
                zenvelixNewMemberCardFields = zenvelixNewMemberCard.getFields();
            } else {
                zenvelixNewMemberCardFields = new JSONObject();
            }
            zenvelixNewMemberCardFields.put("isChecked", shouldChecked );


        } catch (Throwable e) {
            UniApi.c().e("respondPage", e.getMessage());
        }
        // Runs after all three writes, even if every block above threw.
        mPresenter.getDataManager().respondToLinkage(mComponent, event);
    }

    /**
     * Smooth-scrolls to the first row whose type is one of the four money-card types. Null types
     * are skipped, no match means no scroll, and a presenter of another class does nothing.
     */
    private void scrollToMoneyCard() {
        if (mPresenter instanceof ZenvelixBuyPresenter) {
            RecyclerView recyclerView = ((ZenvelixBuyPresenter) mPresenter).getViewManager().getRecyclerView();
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

    @Override
    protected void onEventReady(TradeEvent event) {
        super.onEventReady(event);
        if (mPresenter == null || event == null) return;
        if (mComponent != null && mComponent.getFields() != null) {
            try {
                Object params = event.e("extraParams");

                Object[] extraParams = (Object[]) params;
                // Index 2 is read unconditionally, so at least three entries are required.
                if (extraParams == null || extraParams.length <= 2) return;
                event.o(new DefaultRollbackHandler(mComponent, mPresenter));
                boolean isChecked;
                // For strings only "true", in any case, counts as checked; types other than String
                // or Boolean count as unchecked.
                if (extraParams[1] instanceof String) {
                    isChecked = Boolean.parseBoolean((String) extraParams[1]);
                } else if (extraParams[1] instanceof Boolean) {
                    isChecked = (Boolean) extraParams[1];
                } else {
                    isChecked = false;
                }

                String source = (String) extraParams[2];

                if (!isChecked && TextUtils.equals(source, "bottomSaveCard")) {
                    scrollToMoneyCard();
                }


                String itemId = null;
                // Without index 3 itemId is null, which TextUtils.equals matches only against a
                // card lacking itemId.
                if (extraParams.length > 3) {
                    itemId = (String) extraParams[3];
                }


                // The event carries the current state, so it is inverted: "true" gives
                // shouldChecked false and clears the list.
                updateSaveCardState(itemId, event, !isChecked);

            } catch (Exception e) {
                // Bad casts, such as a non-String source, end the handler here before any field is
                // updated.
                LogUtils.a("ZenvelixBuySaveCardClickSubscriber", e.getMessage());
            }
        }
    }
}
