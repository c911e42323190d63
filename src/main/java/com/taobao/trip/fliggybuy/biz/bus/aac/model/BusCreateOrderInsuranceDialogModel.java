/*
 * Serves as the view model for an insurance dialog whose checked box mirrors the stored
 * do-not-show flag: the constructor loads checked from SharedPreferenceUtil, and setChecked writes
 * both the field and the preference. selected and pending are state for callers that this class
 * only initialises.
 */
package com.taobao.trip.fliggybuy.biz.bus.aac.model;

import androidx.databinding.ObservableField;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.biz.bus.SharedPreferenceUtil;

public class BusCreateOrderInsuranceDialogModel {
    private static transient ISurgeon $surgeonFlag;

    public final ObservableField<Boolean> selected = new ObservableField<>(false);
    public final ObservableField<Boolean> checked = new ObservableField<>(false);
    public final ObservableField<String> priceText = new ObservableField<>("最高赔付130万元／份");
    public final ObservableField<String> descText = new ObservableField<>("全程护航，畅行无忧");

    public boolean pending = false;
    /** Set once the insurance dialog has been shown, so paying never shows it twice. */
    public boolean insuranceDialogShown = false;

    public BusCreateOrderInsuranceDialogModel() {
        // Construction reads preferences, so building this model requires StaticContext.context()
        // to be available on the constructing thread.
        checked.set(SharedPreferenceUtil.isNotShowInsuranceDialog());
    }

    public void setChecked(boolean checked) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, checked});
            return;
        }
        // The field is set before storage; writing checked directly skips persistence, so the next
        // model built would load the old value.
        this.checked.set(checked);
        SharedPreferenceUtil.setNotShowInsuranceDialog(checked);
    }

}
