/*
 * Binds a train insurance card through data binding and writes the e-mail the user types back into
 * the bound component. bindView connects the generated binding to the BusCreateOrderInsuranceVM2
 * named by getViewModelClass, setRootView gives the card a rounded white background, and
 * onBindData attaches a text watcher to the e-mail field.
 */
package com.taobao.trip.fliggybuy.buynew.biz.bus;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.aac.ZenvelixAacBaseViewHolder;
import com.taobao.trip.fliggybuy.databinding.FliggybuyBusCreateorderInsuranceLayout2Binding;

public class ZenvelixBusTrainInsuranceView2 extends ZenvelixAacBaseViewHolder {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Holds the base class's binding cast to this layout's generated type; set in bindView.
     */
    private FliggybuyBusCreateorderInsuranceLayout2Binding binding2;

    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public AbsViewHolder create(ViewEngine viewEngine) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (AbsViewHolder) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, viewEngine});
            }
            return new ZenvelixBusTrainInsuranceView2(viewEngine);
        }
    };

    public ZenvelixBusTrainInsuranceView2(ViewEngine viewEngine) {
        super(viewEngine);
    }

    @Override
    public void bindView() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // The casts need the base class to have inflated this layout and created the view model
        // from getViewModelClass before bindView runs.
        binding2 = (FliggybuyBusCreateorderInsuranceLayout2Binding)binding;
        binding2.setVm((BusCreateOrderInsuranceVM2)viewModelComponent);
         }

    @Override
    public Class getViewModelClass() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (Class) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        // The base class uses this class when it creates the view model passed to the binding.
        return BusCreateOrderInsuranceVM2.class;
    }

    @Override
    public int getLayoutId() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return ((Number) $surgeonFlag.surgeon$dispatch("1", new Object[]{this})).intValue();
        }
        return R.layout.fliggybuy_bus_createorder_insurance_layout2;
    }

    @Override
    public View getCornerTarget() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (View) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return mRootView;
    }

    @Override
    protected void setRootView(View view) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, view});
            return;
        }
        super.setRootView(view);
        if (view != null) {
            // Applied only when a view is given; a null root gets no background.
            view.setBackgroundResource(R.drawable.bg_zenvelix_buy_round_rect_ffffff);
        }
    }

    @Override
    protected void onBindData(@NonNull IDMComponent mComponent) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, mComponent});
            return;
        }
        super.onBindData(mComponent);
        // Stored so the watcher below, which reads this field through the outer instance, writes
        // to the component bound most recently.
        this.mComponent = mComponent;
        // Assumes the root inflated from the insurance layout holds a view with this id.
        EditText editText = mRootView.findViewById(R.id.train_insurance_email);
        editText.addTextChangedListener(new TextWatcher() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Beyond the dispatch check, this method and onTextChanged do nothing.
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, s, start, count, after});
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, s, start, before, count});
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (InstrumentAPI.support($surgeonFlag, "3")) {
                    $surgeonFlag.surgeon$dispatch("3", new Object[]{this, s});
                    return;
                }
                // Write the entered e-mail back into the currently bound component
                if (s != null && ZenvelixBusTrainInsuranceView2.this.mComponent.getFields() != null) {
                    // The value is stored as a String under "value" on every edit, including when
                    // the field is cleared to an empty string. It is read from s, the edited text.
                    ZenvelixBusTrainInsuranceView2.this.mComponent.getFields().put("value", s.toString());

                }
            }
        });
    }
}
