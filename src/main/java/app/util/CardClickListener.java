/*
 * Routes a click to a static UserCenterMemberCardView helper chosen by a mode fixed at
 * construction, and passes along the stored card and the clicked view.
 */
package app.util;

import android.view.View;

import com.taobao.trip.usercenter.home.view.UserCenterMemberCardView;

public final class CardClickListener implements View.OnClickListener {
    public final int mode;
    public final UserCenterMemberCardView cardView;

    public CardClickListener(UserCenterMemberCardView cardView, int mode) {
        this.mode = mode;
        this.cardView = cardView;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 picks openProgressPage; every other value picks openVipPage.
        switch (mode) {
            case 0:
                UserCenterMemberCardView.openProgressPage(cardView, view);
                return;
            default:
                UserCenterMemberCardView.openVipPage(cardView, view);
                return;
        }
    }
}
