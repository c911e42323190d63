/*
 * Loads the user's saved invoice titles and turns them into selectable options for a popup built
 * on BaseTripPopHelper. loadInvoices shows a loading dialog and calls FTripInvoicesNet. On success
 * it dismisses the dialog, reports through TrackTripUtil and passes the bean to fillInvoiceList.
 * fillInvoiceList converts each invoice into a SubPassengersBean carrying the full invoice data
 * and passes the list to updateOptions, with the entry whose id matches the component's selectId
 * marked as selected. On failure the dialog is closed, the error is reported and a toast is shown
 * on the stored activity.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.ultron.trade.presenter.BaseViewManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.basic.Utils.ZenvelixBuyUtils;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.SubPassengersBean;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.TripInvoicesBean;
import com.taobao.trip.fliggybuy.buynew.biz.trip.net.FTripInvoicesNet;
import com.taobao.trip.fliggybuy.net.NetCallback;
import com.tmall.wireless.tangram.util.LogUtils;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TripInvoicesHelper extends BaseTripPopHelper {
    private static transient ISurgeon $surgeonFlag;
    /**
     * The activity is used for the UIHelper and for error toasts. The component provides selectId
     * and the tag for error reports.
     */
    private Activity activity;
    private IDMComponent component;
    private UIHelper uiHelper;

    public TripInvoicesHelper(Activity activity, IDMComponent iDMComponent, BaseViewManager baseViewManager) {
        super(baseViewManager);
        this.activity = activity;
        this.component = iDMComponent;
        // The field has not been set yet, so each helper always creates its own UIHelper for the
        // activity.
        if (this.uiHelper == null) {
            this.uiHelper = new UIHelper(activity);
        }
    }

    /**
     * Replaces the option list from the bean. A null bean returns without calling updateOptions,
     * so the popup keeps what it showed.
     */
    static void fillInvoiceList(TripInvoicesHelper tripInvoicesHelper, TripInvoicesBean tripInvoicesBean) {
        String selectId;
        Objects.requireNonNull(tripInvoicesHelper);
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{tripInvoicesHelper, tripInvoicesBean});
        } else if (tripInvoicesBean != null) {
            IDMComponent iDMComponent = tripInvoicesHelper.component;
            // With no component, no fields or no "selectId" key, selectId becomes "".
            if (iDMComponent == null || iDMComponent.getFields() == null || !iDMComponent.getFields().containsKey("selectId")) {
                selectId = "";
            } else {
                selectId = iDMComponent.getFields().getString("selectId");
            }
            // Only arrayList receives options. arrayList2 is handed to updateOptions empty.
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            List<TripInvoicesBean.InvoicesBean> invoicesList = tripInvoicesBean.getInvoicesList();
            // A null invoices list makes size() throw, and that exception is caught in
            // loadInvoices' onSuccess.
            for (int i = 0; i < invoicesList.size(); i++) {
                TripInvoicesBean.InvoicesBean invoicesBean = invoicesList.get(i);
                // Null invoices are skipped rather than shown as blank rows.
                if (invoicesBean != null) {
                    SubPassengersBean subPassengersBean = new SubPassengersBean();
                    SubPassengersBean.MoreTipBean moreTipBean = new SubPassengersBean.MoreTipBean();
                    moreTipBean.color = "#333333";
                    moreTipBean.fontSize = "14";
                    moreTipBean.value = invoicesBean.invoiceTitle;
                    subPassengersBean.title = moreTipBean;
                    SubPassengersBean.MoreTipBean moreTipBean2 = new SubPassengersBean.MoreTipBean();
                    moreTipBean2.color = "#333333";
                    moreTipBean2.fontSize = "12";
                    // The subtitle repeats the title, then adds a fixed label and the taxpayerId,
                    // e.g. title "T" and taxpayerId "X" give "T|税号：X".
                    moreTipBean2.value = invoicesBean.invoiceTitle + "|税号：" + invoicesBean.taxpayerId;
                    subPassengersBean.subTitle = moreTipBean2;
                    // The id is turned into a string before comparing, so id 7 matches only
                    // selectId "7".
                    if (TextUtils.equals(selectId, invoicesBean.id + "")) {
                        subPassengersBean.selected = true;
                    } else {
                        subPassengersBean.selected = false;
                    }
                    subPassengersBean.id = invoicesBean.id + "";
                    // The whole invoice bean is kept as a JSONObject, so a chosen option carries
                    // every invoice field, not only its title and id.
                    subPassengersBean.allData = (JSONObject) JSON.toJSON(invoicesBean);
                    // Every option gets the same fixed left icon.
                    subPassengersBean.leftIcon = "https://images.example/invoice-icon.png";
                    arrayList.add(subPassengersBean);
                }
            }
            tripInvoicesHelper.updateOptions(arrayList, arrayList2);
        }
    }

    public void loadInvoices() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // The loading dialog opens before the request, and each callback path closes it.
        this.uiHelper.showLoadingWithMessage("");
        FTripInvoicesNet.requestTripInvoices(new NetCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(Object result, FusionMessage fusionMessage) {
                TripInvoicesBean tripInvoicesBean = (TripInvoicesBean) result;
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, tripInvoicesBean, fusionMessage});
                    return;
                }
                try {
                    if (TripInvoicesHelper.this.uiHelper != null) {
                        TripInvoicesHelper.this.uiHelper.dismissDialog();
                    }
                    if (fusionMessage != null) {
                        // The success is still sent to trackResult, flagged true, with the
                        // message's code and text under alarm code "2003".
                        TrackTripUtil.trackResult(true, fusionMessage.getErrorCode() + "", fusionMessage.getErrorMsg(), "2003");
                    }
                    // The options are filled only after the dialog has been dismissed.
                    TripInvoicesHelper.fillInvoiceList(TripInvoicesHelper.this, tripInvoicesBean);
                } catch (Exception e) {
                    if (TripInvoicesHelper.this.uiHelper != null) {
                        TripInvoicesHelper.this.uiHelper.dismissDialog();
                    }
                    LogUtils.a("TripInvoicesHelper", e.getMessage());
                    TrackTripUtil.trackError(TripInvoicesHelper.this.component, e, "TripInvoicesHelper");
                }
            }

            @Override
            public void onFailure(FusionMessage fusionMessage) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "2")) {
                    iSurgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                    return;
                }
                if (TripInvoicesHelper.this.uiHelper != null) {
                    TripInvoicesHelper.this.uiHelper.dismissDialog();
                }
                if (fusionMessage != null) {
                    // The failure is tracked only when a message is present, using its error code
                    // and text.
                    TrackTripUtil.trackResult(false, fusionMessage.getErrorCode() + "", fusionMessage.getErrorMsg(), "2002");
                }
                // The message is passed to the toast unchanged, including when it is null.
                ZenvelixBuyUtils.showErrorToast(TripInvoicesHelper.this.activity, fusionMessage);
            }
        });
    }
}
