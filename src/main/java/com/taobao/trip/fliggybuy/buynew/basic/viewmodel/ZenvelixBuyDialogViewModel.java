/*
 * Turns a component's fields into a FliggybuyDialogBean. When the bean asks to be shown, it opens
 * a ZenvelixBuyDialogView built from the page context, that bean and a callback made from the
 * presenter and the component. The fields are serialized to a JSON string and parsed back into the
 * bean type. dialogBean is overwritten before the isShow check, so it holds the latest bean even
 * when no dialog opens.
 */
package com.taobao.trip.fliggybuy.buynew.basic.viewmodel;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.basic.dialog.ZenvelixBuyDialogView;
import com.taobao.trip.fliggybuy.buynew.basic.dialog.FliggybuyDialogCallback;
import com.taobao.trip.fliggybuy.buynew.basic.model.FliggybuyDialogBean;

/**
 * Builds a ZenvelixBuyDialogView from a component's fields and shows it, keeping the parsed bean in
 * dialogBean.
 */
public class ZenvelixBuyDialogViewModel {
    private static transient ISurgeon $surgeonFlag = null;
    private FliggybuyDialogBean dialogBean;
    private FliggybuyDialogCallback dialogCallback;
    private Context context;
    private ZenvelixBuyPresenter presenter;

    public ZenvelixBuyDialogViewModel(Context context, ZenvelixBuyPresenter presenter) {
        super();
        this.context = context;
        this.presenter = presenter;
    }

    public void showDialog(IDMComponent component) {
        ISurgeon iSurgeon = $surgeonFlag;
        // When $surgeonFlag supports id "1", the call goes to its dispatch with this and the
        // component, and the body below is skipped.
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, component});
        } else {
            JSON fields = component.getFields();
            if (fields != null) {
                FliggybuyDialogBean parseObject = JSON.parseObject(fields.toJSONString(), FliggybuyDialogBean.class);
                dialogBean = parseObject;
                if (!parseObject.isShow()) {
                    return;
                }
                // The callback is made on the first dialog that is shown and is reused afterwards,
                // so it keeps the component from that first call.
                if (dialogCallback == null) {
                    dialogCallback = new ZenvelixBuyDialogView.ZenvelixDialogCallbackImpl(presenter, component);
                }
                ZenvelixBuyDialogView flightDialogView = new ZenvelixBuyDialogView(context, dialogBean, dialogCallback);
                flightDialogView.show();
            }
        }
    }
}
