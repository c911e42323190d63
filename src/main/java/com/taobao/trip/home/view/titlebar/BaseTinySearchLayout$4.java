package com.taobao.trip.home.view.titlebar;

import android.view.View;

import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.home.nav.NavigatorHelper;

public class BaseTinySearchLayout$4 extends OnSingleClickListener {
   final BaseTinySearchLayout layout;

    BaseTinySearchLayout$4(BaseTinySearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSingleClick(View v) {
        // buttonJumpInfo and trackArgs come from the last selected item, so both are null before
        // any selection.
        NavigatorHelper.openWithTrack(v, this.layout.buttonJumpInfo, "Search_Btn", this.layout.trackModel.buttonSpm, this.layout.trackArgs);
    }
}
