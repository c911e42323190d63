/*
 * Shows the insurance choice popup as a centred dialog. setContentView inflates a data-bound
 * layout and keeps its binding, and bindViewModel then passes the view model into that binding.
 */
package com.taobao.trip.fliggybuy.biz.bus.view;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.basic.widget.dialog.CenterDialog;
import com.taobao.trip.fliggybuy.biz.bus.aac.vm.BusCreateOrderInsuranceDialogVM;
import com.taobao.trip.fliggybuy.databinding.FliggybuyBusInsuranceDialogMaskviewBinding;

/*
 * 保险选择弹框
 * */
public class BusCreateOrderInsuranceDialogView extends CenterDialog {

    private FliggybuyBusInsuranceDialogMaskviewBinding binding;

    public BusCreateOrderInsuranceDialogView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    /**
     * If called before setContentView has run, binding is still null and the view model is dropped
     * without error.
     */
    public void bindViewModel(BusCreateOrderInsuranceDialogVM vm) {
        if (binding != null) {
            binding.setVm(vm);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Ignores layoutResID and always inflates the insurance mask layout, keeping its binding
        // for bindViewModel.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fliggybuy_bus_insurance_dialog_maskview, null, false);
        super.setContentView(binding.getRoot());
    }
}
