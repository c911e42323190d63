/*
 * Shows the train submit dialog when a component's fields carry a trainOfflineNoticeStr object.
 * The dialog is a ZenvelixBuyTrainSubmitDialogView built from the page context, that object and a
 * button callback. The callback is created on the first display and reused afterwards, so it stays
 * tied to the presenter and component of that first call.
 */
package com.taobao.trip.fliggybuy.buynew.basic.viewmodel;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.basic.dialog.ZenvelixBuyTrainSubmitDialogView;

public class ZenvelixBuyTrainSubmitDialogViewModel {
    private static transient ISurgeon $surgeonFlag = null;
    private JSONObject trainOfflineNotice;
    private ZenvelixBuyTrainSubmitDialogView.ZenvelixBuyTrainSubmitDialogBtnClickCallbackOfflineTips offlineTipsCallback;
    private Context context;
    private ZenvelixBuyPresenter presenter;

    public ZenvelixBuyTrainSubmitDialogViewModel(Context context, ZenvelixBuyPresenter presenter) {
        super();
        this.context = context;
        this.presenter = presenter;
    }

    public void showTrainSubmitDialog(IDMComponent component) {
        ISurgeon iSurgeon = $surgeonFlag;
        // A $surgeonFlag that supports id "1" takes the whole call through its dispatch, and none
        // of the local body runs.
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, component});
        } else {
            // trainOfflineNotice is replaced on each call, and becomes null when the key is
            // absent; no dialog opens in that case.
            trainOfflineNotice = component.getFields().getJSONObject("trainOfflineNoticeStr");
            if (trainOfflineNotice != null) {
                if (offlineTipsCallback == null) {
                    offlineTipsCallback = new ZenvelixBuyTrainSubmitDialogView.ZenvelixBuyTrainSubmitDialogBtnClickCallbackOfflineTips(presenter, component);
                }
                ZenvelixBuyTrainSubmitDialogView flightDialogView = new ZenvelixBuyTrainSubmitDialogView(context, trainOfflineNotice, offlineTipsCallback);
                flightDialogView.show();
            }
        }
    }
}
