/*
 * Shows a bottom popup whose content is a data-bound selectable view. setContentView inflates it
 * and wires the empty area to close the dialog, and setupWindow stretches the window across the
 * whole screen anchored to the bottom edge. bindViewModel passes the view model into the binding
 * only once setContentView has created it.
 */
package com.taobao.trip.fliggybuy.biz.bus.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.basic.widget.dialog.BottomDialog;
import com.taobao.trip.fliggybuy.biz.bus.aac.vm.BusCreateOrderBottomPopVM;
import com.taobao.trip.fliggybuy.databinding.FliggybuyBusCommonBottomPopSelectableViewBinding;

import app.util.WindowPadder;

public class BusRuleBottomDialog extends BottomDialog {

    private FliggybuyBusCommonBottomPopSelectableViewBinding binding;

    public BusRuleBottomDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            // With zero padding and MATCH_PARENT in both directions the window covers the whole
            // screen. onWindowAttributesChanged then applies these params to the window.
            WindowManager.LayoutParams params = WindowPadder.applyPadding(window, 0, 0, 0, 0);
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            onWindowAttributesChanged(params);
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void setContentView(int layoutResID) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fliggybuy_bus_common_bottom_pop_selectable_view, null, false);
        // Tapping spaceEmpty dismisses the dialog, so that area of the layout acts as a close
        // target.
        binding.spaceEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        super.setContentView(binding.getRoot());
    }

    public void bindViewModel(BusCreateOrderBottomPopVM vm) {
        // Binding is null until setContentView has run, and a view model passed before then is not
        // kept.
        if (binding != null) {
            binding.setVm(vm);
        }
    }
}
