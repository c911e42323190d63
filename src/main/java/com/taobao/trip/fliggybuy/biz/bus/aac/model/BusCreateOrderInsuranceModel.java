/*
 * Keeps observable state for an insurance section: the offered insurance items, a title, price
 * text, an allSelected flag, and invoice e-mail fields with their label and hint. setInsuranceList
 * replaces the list contents and recomputes allSelected from the new items.
 */
package com.taobao.trip.fliggybuy.biz.bus.aac.model;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.biz.bus.model.ZenvelixTrainBusInsuranceBean;

import java.util.List;

public class BusCreateOrderInsuranceModel {
    private static transient ISurgeon $surgeonFlag;
    public final ObservableArrayList<ZenvelixTrainBusInsuranceBean.InsuranceListBean> insuranceList = new ObservableArrayList<>();
    public final ObservableField<String> title = new ObservableField<>("出行意外保障");
    public final ObservableField<String> priceText = new ObservableField<>("");
    public final ObservableBoolean allSelected = new ObservableBoolean(false);

    public final ObservableField<String> email = new ObservableField<>("");
    public final ObservableField<String> emailLabel = new ObservableField<>("发票接收邮箱");
    public final ObservableField<String> emailHint = new ObservableField<>("如需电子发票，请填写邮箱");

    public void setInsuranceList(List<ZenvelixTrainBusInsuranceBean.InsuranceListBean> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, list});
            return;
        }
        // clear then addAll sends two change notifications on the observable list, and a null list
        // throws at addAll after the old items have been removed.
        insuranceList.clear();
        insuranceList.addAll(list);
        // allSelected becomes true as soon as any one item's getSelected() is true; for [false,
        // true, false] the loop stops at index 1. An empty or all-false list sets false.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSelected()) {
                allSelected.set(true);
                return;
            }
        }
        allSelected.set(false);
    }
}
