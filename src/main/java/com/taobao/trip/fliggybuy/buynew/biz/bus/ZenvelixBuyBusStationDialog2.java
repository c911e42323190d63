/*
 * A centered dialog whose content is a data-bound stops layout, inflated in setContentView
 * regardless of the resource ID passed in. That override also gives the footer a rounded image
 * background and the scroll area a rounded white one; the two set opposite pairs of corner flags.
 * initView makes both the close icon and the header dismiss the dialog. bindData then pushes a
 * BusCreateOrderBusStopsVM2 into the binding, so both it and initView depend on setContentView
 * having run first.
 */
package com.taobao.trip.fliggybuy.buynew.biz.bus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.UIUtils;
import com.taobao.trip.fliggybuy.basic.widget.dialog.CenterDialog;
import com.taobao.trip.fliggybuy.biz.bus.widget.RoundDrawable;
import com.taobao.trip.fliggybuy.databinding.FliggybuyBusCreateorderBusStopsDialogLayout2Binding;

public class ZenvelixBuyBusStationDialog2 extends CenterDialog {

    /**
     * Null until setContentView inflates the layout; bindData checks for that and silently skips
     * binding while it is still null.
     */
    private FliggybuyBusCreateorderBusStopsDialogLayout2Binding binding;

    public ZenvelixBuyBusStationDialog2(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        binding.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return 0;
    }


    /**
     * Calls made before setContentView are dropped rather than queued, so the view model must be
     * bound after the content view exists.
     */
    public void bindData(BusCreateOrderBusStopsVM2 vm){
        if(binding != null){
            binding.setVm(vm);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layoutResID argument is ignored; this fixed binding layout is always used, which is
        // what lets binding be cast to the generated binding class.
        binding = (FliggybuyBusCreateorderBusStopsDialogLayout2Binding) DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.fliggybuy_bus_createorder_bus_stops_dialog_layout2, null, false);
        super.setContentView(binding.getRoot());

        // Both backgrounds share the same 15dp inner radius and 9dp corner radius, converted to
        // pixels for the current screen.
        int padding = UIUtils.dip2px(getContext(), 15);
        int radius = UIUtils.dip2px(getContext(), 9);
        Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg_navbar);
        RoundDrawable round = new RoundDrawable(bmp);
        // Flags false,false,true,true are the complement of the scroll view's
        // true,true,false,false, so the footer and the scroll area each round the pair of corners
        // the other leaves square.
        round.setCorners(false, false, true, true);
        round.setCornerRadius(radius);
        round.setInnerRadius(padding);
        binding.footerLayout.setBackgroundDrawable(round);

        RoundDrawable round2 = new RoundDrawable(Color.WHITE);
        round2.setInnerRadius(padding);
        round2.setCornerRadius(radius);
        round2.setCorners(true, true, false, false);
        binding.scrollView.setBackgroundDrawable(round2);

    }
}
