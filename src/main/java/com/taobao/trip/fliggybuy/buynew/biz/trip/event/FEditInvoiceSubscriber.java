/*
 * Opens the invoice add or edit page for an invoice picked in a popup, then reloads the invoice
 * list when that page reports back. openInvoiceEditor finds the option in mComponent's fields
 * whose id equals the second extraParams element. It puts that option's allData into the bundle as
 * a JSON string and calls VacationBuyHelp.openInvoiceAddPage with 1005. When the page reports
 * back, the observer builds a TripInvoicesHelper for the popup's current trigger component and
 * calls loadInvoices. The activity and event center are cached in fields and reused across events.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.presenter.BaseViewManager;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TripInvoicesHelper;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.VacationBuyHelp;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

import app.util.StringBundleFactory;

/**
 * 编辑发票信息
 */
public class FEditInvoiceSubscriber extends ZenvelixBuyBaseSubscriber {


    /**
     * Passed to VacationBuyHelp.openInvoiceAddPage on every call, whatever their current value is.
     */
    private FliggyEventCenter eventCenter = null;
    private ZenvelixBuyNewActivity activity = null;

    private void openInvoiceEditor(TradeEvent event) {
        if (mPresenter == null) {
            return;
        }
        // The bundle always carries from=hotel; InvoiceListItem is added only when a matching
        // option has allData.
        Bundle bundle = StringBundleFactory.stringBundle("from", "hotel");

        final Object[] eParams = (Object[]) event.e("extraParams");

        // With fewer than two extraParams elements invoiceId keeps this default. A non-String
        // second element throws ClassCastException, which onEventReady catches and tracks.
        String invoiceId = "";
        if (eParams != null && eParams.length > 1) {
            invoiceId = (String) eParams[1];
        }
        JSONObject jsonObject = mComponent.getFields();

        if (jsonObject != null) {
            JSONArray invoiceListItems = jsonObject.getJSONArray("options");

            if (invoiceListItems != null) {
                int len = invoiceListItems.size();
                for (int i = 0; i < len; i++) {
                    JSONObject invoiceListItem = invoiceListItems.getJSONObject(i);
                    if (invoiceListItem != null) {

                        // Options without an id key are skipped. The first option whose id equals
                        // invoiceId ends the loop, even when that option has no allData.
                        if (invoiceListItem.containsKey("id") && TextUtils.equals(invoiceId, invoiceListItem.getString("id"))) {

                            JSONObject allJsonObject = invoiceListItem.getJSONObject("allData");
                            if (allJsonObject != null) {
                                bundle.putString("InvoiceListItem", allJsonObject.toJSONString());
                            }

                            break;
                        }
                    }
                }
            }

        }
        Activity context = mPresenter.getContext();
        // activity and eventCenter are only assigned for ZenvelixBuyNewActivity. Otherwise they keep
        // their previous values, or null on first use.
        if (context instanceof ZenvelixBuyNewActivity) {
            activity = (ZenvelixBuyNewActivity) context;
            eventCenter = activity.getZenvelixEventCenter();
        }
        VacationBuyHelp.openInvoiceAddPage(activity, eventCenter,
                1005, bundle,
                new Observer<OpenPageData>() {
                    @Override
                    public void onChanged(@Nullable OpenPageData event) {
                        // The trigger component is looked up again when the page reports back,
                        // using the popup state at that moment. If no popup is open it stays null,
                        // and loadInvoices still runs with it.
                        BaseViewManager viewManager = null;
                        IDMComponent component = null;
                        if (mPresenter != null) {
                            viewManager = mPresenter.getViewManager();
                            if (viewManager != null) {
                                Pair pair = viewManager.getPopupWindowTrigger();
                                if (pair != null) {
                                    component = (IDMComponent) pair.first;
                                }
                            }

                        }
                        TripInvoicesHelper helper = new TripInvoicesHelper(mPresenter.getContext(), component, viewManager);
                        helper.loadInvoices();
                    }
                });

    }

    /**
     * Any exception while opening the editor is logged and tracked instead of reaching the caller.
     */
    @Override
    protected void onEventReady(TradeEvent event) {
        super.onEventReady(event);
        try {
            openInvoiceEditor(event);
        } catch (Exception e) {
            LogUtils.a("FAddAddressSubscriber", e.getMessage());
            TrackTripUtil.trackError(mComponent, e, "FAddAddressSubscriber");
        }
    }

}
