/*
 * Full-screen PopupWindow around a data-bound layout whose filterWindow is a
 * BusListBottomFilterWindowView. The constructor inflates the layout and gives filterWindow a
 * reference to this popup. bindViewModels then hands the search and bottom view models to the
 * binding, and showFilterWindow makes filterWindow visible. Through IPopupWindow,
 * setShowing(false) dismisses the popup and setShowing(true) changes nothing.
 */
package com.taobao.trip.crossbusiness.buslist.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.crossbusiness.buslist.bottomfilter.BusListBottomFilterWindowView;
import com.taobao.trip.crossbusiness.buslist.bottomfilter.BusListBottomViewModel;
import com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel;
import com.taobao.trip.crossbusiness.databinding.BusListFilterPopupWindowBinding;

public class BusListFilterPopupWindow extends PopupWindow implements IPopupWindow {
    private static transient ISurgeon $surgeonFlag;
    private BusListFilterPopupWindowBinding binding;

    public BusListFilterPopupWindow(Context context) {
        super(context);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the popup takes the full width and height.
        setWidth(-1);
        setHeight(-1);
        this.binding = (BusListFilterPopupWindowBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bus_list_filter_popup_window, null, false);
        setContentView(this.binding.getRoot());
        this.binding.filterWindow.setPopupWindow(this);
    }

    public void bindViewModels(BusListSearchViewModel busListSearchViewModel, BusListBottomViewModel busListBottomViewModel) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, busListSearchViewModel, busListBottomViewModel});
            return;
        }
        // Until this runs, both binding variables stay null for the layout's expressions.
        this.binding.setBottomViewModel(busListBottomViewModel);
        this.binding.setSearchViewModel(busListSearchViewModel);
    }

    public BusListBottomFilterWindowView getFilterWindow() {
        ISurgeon iSurgeon = $surgeonFlag;
        // Returns the inner filter view held by the binding.
        return InstrumentAPI.support(iSurgeon, "2") ? (BusListBottomFilterWindowView) iSurgeon.surgeon$dispatch("2", new Object[]{this}) : this.binding.filterWindow;
    }

    @Override
    public void setShowing(boolean z) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, Boolean.valueOf(z)});
        } else if (z) {
        } else {
            dismiss();
        }
    }

    public void showFilterWindow() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this});
        } else {
            // 0 is View.VISIBLE; this reveals only the inner view and does not show the popup
            // itself.
            this.binding.filterWindow.setVisibility(0);
        }
    }
}
