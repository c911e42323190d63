package com.taobao.trip.home.view.titlebar;

import android.view.View;

import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.home.nav.NavigatorHelper;

public class BaseTinySearchLayout$5 extends OnSingleClickListener {
  final BaseTinySearchLayout layout;

    BaseTinySearchLayout$5(BaseTinySearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSingleClick(View v) {
        // Opens the default photo page unless updateAiCamera supplied a non-empty URL. No track
        // args are passed.
        NavigatorHelper.openWithTrack(v, this.layout.aiCameraJumpUrl, "searchbar_photo", this.layout.trackModel.photoSpm, null);
    }
}
