package com.taobao.trip.usercenter.home.view;

import android.view.View;

import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.usercenter.util.OpenPageHelper;

/**
 * Reads the URL, spm and trackArgs from the card at click time, so it always uses the values from
 * the latest setData call.
 */
public class UserCenterServiceCardView$2 extends OnSingleClickListener {
    final UserCenterServiceCardView cardView;

    UserCenterServiceCardView$2(UserCenterServiceCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onSingleClick(View v) {
        OpenPageHelper.openPageWithUT(this.cardView, this.cardView.getContext(), this.cardView.contentJumpUrl, "service_card", this.cardView.contentSpm, this.cardView.trackArgs);
    }
}
