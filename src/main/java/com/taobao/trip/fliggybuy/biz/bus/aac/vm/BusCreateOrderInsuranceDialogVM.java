/*
 * View-model for the bus order insurance dialog. It owns a BusCreateOrderInsuranceDialogModel
 * whose observable fields the layout reads. Three static binding adapters connect the dialog's
 * checkbox and two buttons back to that view-model. Showing and hiding the dialog change
 * data.selected, and the checkbox writes the "no more" flag through setNoMoreShowDialog. The two
 * buttons forward to an InsuranceDialogClickHandler, which must be supplied with setHandler before
 * clicks have any effect. Every method first asks InstrumentAPI whether the ISurgeon in
 * $surgeonFlag supports that method's key; if it does, the arguments go to surgeon$dispatch
 * instead of the method's own body.
 */
package com.taobao.trip.fliggybuy.biz.bus.aac.vm;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.databinding.BindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.fliggybuy.biz.bus.aac.BaseViewModelComponent;
import com.taobao.trip.fliggybuy.biz.bus.aac.model.BusCreateOrderInsuranceDialogModel;

public class BusCreateOrderInsuranceDialogVM extends BaseViewModelComponent<IDMComponent> {
    /**
     * Static, so one flag serves all instances; whenever support reports no for a key, the method
     * runs its local body.
     */
    private static transient ISurgeon $surgeonFlag;
    public BusCreateOrderInsuranceDialogModel data;
    /**
     * Stays null until setHandler is called, and the click listeners ignore clicks while it is
     * null.
     */
    private InsuranceDialogClickHandler handler;
    /**
     * 是否不再提示
     */
    public boolean isNoMoreShowDialog() {
        // Whether the user checked "no more" is read back from data; the dispatched result is cast
        // to Boolean and unboxed, so a null from the dispatcher would throw NullPointerException.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this});
        } else {
            return data.checked.get();
        }
    }

    public void setHandler(InsuranceDialogClickHandler handler) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, handler});
        } else {
            this.handler = handler;
        }
    }

    /**
     * 设置弹窗提示文案
     */
    public void setInsuranceTip(String tip) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, tip});
        } else {
            // The tip is stored in priceText and the title (below) in descText, so layout bindings
            // must read those two fields to show them.
            data.priceText.set(tip);
        }
    }

    /**
     * 弹窗标题
     */
    public void setInsuranceTitle(String title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, title});
        } else {
            data.descText.set(title);
        }
    }

    public void setNoMoreShowDialog(boolean checked) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, checked});
        } else {
            // Goes through the model's setChecked rather than writing checked directly, so any
            // logic the model runs on a change also applies here.
            data.setChecked(checked);
        }
    }

    public BusCreateOrderInsuranceDialogVM(LifecycleOwner lifecycleOwner, FliggyEventCenter eventCenter) {
        super(lifecycleOwner, eventCenter);
        // Created here so every getter and setter can reach data right after construction without
        // a null check.
        data = new BusCreateOrderInsuranceDialogModel();
    }

    public void showInsuranceDialog() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this});
        } else {
            // Showing sets selected and raises pending; hideInsuranceDialog clears only selected,
            // so pending stays true after a hide.
            data.selected.set(true);
            data.pending = true;
        }
    }

    public void hideInsuranceDialog() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this});
        } else {
            data.selected.set(false);
        }
    }

    /**
     * Adapter for the onCheckClicked attribute; setOnCheckedChangeListener replaces any earlier
     * listener on the box with one that copies each new state into the view-model.
     */
    @BindingAdapter("onCheckClicked")
    public static void onCheckClicked(CheckBox checkBox, BusCreateOrderInsuranceDialogVM viewModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{checkBox, viewModel});
        } else {
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                // Each anonymous listener has its own dispatch flag, separate from the outer
                // class's, and checks it on every callback.
                private static transient ISurgeon $surgeonFlag;

                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ISurgeon listenerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(listenerSurgeon, "1")) {
                        listenerSurgeon.surgeon$dispatch("1", new Object[]{this, buttonView, isChecked});
                    } else {
                        // A null view-model from the binding leaves the toggle unrecorded instead
                        // of throwing.
                        if (viewModel != null) {
                            viewModel.setNoMoreShowDialog(isChecked);
                        }
                    }
                }
            });
        }
    }

    /**
     * Adapter for onCancelClick; the listener looks up viewModel.handler at click time, so a
     * handler set after binding still receives the click.
     */
    @BindingAdapter("onCancelClick")
    public static void onCancelClick(View view, BusCreateOrderInsuranceDialogVM viewModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{view, viewModel});
        } else {
            view.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                public void onClick(View v) {
                    ISurgeon listenerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(listenerSurgeon, "1")) {
                        listenerSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                    } else {
                        // Either the view-model or its handler may be null, and in both cases the
                        // click is dropped.
                        if (viewModel != null && viewModel.handler != null) {
                            viewModel.handler.onCancel();
                        }
                    }
                }
            });
        }
    }

    /**
     * Callback pair the host implements to act on the dialog's buy and cancel buttons, registered
     * through setHandler.
     */
    public interface InsuranceDialogClickHandler {
        void onBuyInsurance();

        void onCancel();
    }

    /**
     * Same shape as onCancelClick, but the click goes to onBuyInsurance.
     */
    @BindingAdapter("onBuyInsuranceClick")
    public static void onBuyInsuranceClick(View view, BusCreateOrderInsuranceDialogVM viewModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{view, viewModel});
        } else {
            view.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                public void onClick(View v) {
                    ISurgeon listenerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(listenerSurgeon, "1")) {
                        listenerSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                    } else {
                        if (viewModel != null && viewModel.handler != null) {
                            viewModel.handler.onBuyInsurance();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void bindData(IDMComponent data) {
        ISurgeon surgeon = $surgeonFlag;
        // When the dispatcher does not support this key, the bound component is not used at all.
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, data});
        }
    }
}
