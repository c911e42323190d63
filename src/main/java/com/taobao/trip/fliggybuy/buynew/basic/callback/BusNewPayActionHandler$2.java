package com.taobao.trip.fliggybuy.buynew.basic.callback;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.biz.bus.aac.vm.BusCreateOrderInsuranceDialogVM;
import com.taobao.trip.fliggybuy.biz.bus.model.ZenvelixBusExtraBean;
import com.taobao.trip.fliggybuy.biz.bus.view.BusCreateOrderInsuranceDialogView;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;

/**
 * Click handler for the native insurance dialog. It keeps the bus extra bean, component and
 * activity it was created with.
 */
public class BusNewPayActionHandler$2 implements BusCreateOrderInsuranceDialogVM.InsuranceDialogClickHandler {
    private static transient ISurgeon $surgeonFlag;
    final BusNewPayActionHandler handler;
    final ZenvelixBusExtraBean bean;
    final BusCreateOrderInsuranceDialogView dialogView;
    final IDMComponent component;
    final Context context;

    BusNewPayActionHandler$2(BusNewPayActionHandler busNewPayActionHandler, BusCreateOrderInsuranceDialogView busCreateOrderInsuranceDialogView, ZenvelixBusExtraBean zenvelixBusExtraBean, IDMComponent iDMComponent, Context context) {
        this.handler = busNewPayActionHandler;
        this.dialogView = busCreateOrderInsuranceDialogView;
        this.bean = zenvelixBusExtraBean;
        this.component = iDMComponent;
        this.context = context;
    }

    @Override
    public void onBuyInsurance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        this.dialogView.dismiss();
        // Flags the bean for insurance selection, writes it back as busExtra and triggers a
        // linkage refresh. No order is placed here, so the user has to tap pay again.
        this.bean.setNeedAutoSelectInsurance(Boolean.valueOf(true));
        this.component.getFields().put("busExtra", this.bean);
        if (this.handler.presenter != null) {
            this.handler.presenter.getDataManager().respondToLinkage(this.component, null);
            ((ZenvelixBuyNewActivity) this.context).getUiHelper().showToast("已为您选择意外保障", 0);
        }
    }

    @Override
    public void onCancel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // Declining places the order without insurance. With a null presenter, only the dismiss
        // happens.
        this.dialogView.dismiss();
        if (this.handler.presenter != null) {
            this.handler.submitOrder();
        }
    }
}
