package com.taobao.trip.home.dinamicx.jim.uicontrol;

import android.view.View;

import com.zenvelix.commonui.widget.ZenvelixLottieView;
import com.zenvelix.commonui.widget.fliggylottie.RequestCreator;
import com.taobao.trip.home.dinamicx.jim.monitor.resource.HomeResourceExceptionHelper;

import mivevan.android.uniapi.UniApi;

/**
 * Load callback for one tab's lottie. It decides whether the view may play.
 */
public class HomeTitleBarStyleController$3  implements RequestCreator.ZenvelixRequestCallback {
    final HomeTitleBarStyleController controller;
    final String  tabType;
    final String  lottieUrl;
    final ZenvelixLottieView       lottieView;

    HomeTitleBarStyleController$3
    (HomeTitleBarStyleController controller, String tabType, String lottieUrl, ZenvelixLottieView lottieView) {
        super();
        this.controller = controller;
        this.tabType = tabType;
        this.lottieUrl = lottieUrl;
        this.lottieView = lottieView;
    }

    public void onFail() {
        // Hiding and disabling are posted to the view's queue, so the play helpers skip this view.
        lottieView.post(new Runnable() {
            public void run() {
                lottieView.setVisibility(View.GONE);
                lottieView.setEnabled(false);
            }
        });
        HomeResourceExceptionHelper.reportLottieLoadError(lottieUrl);
    }

    public void onSuccess() {
        UniApi.getLogger().d("ThemeManager", "onSuccess lottie tabType : " + tabType + " lottieUrl : " + lottieUrl);
        // Enabling first lets the play and pause helpers act on this view.
        lottieView.setEnabled(true);
        // Plays the current tab only in theme 0. This view itself plays only if it is already
        // visible.
        if(controller.refreshHeader.getCurrentThemeStatus() == 0){
            HomeTitleBarStyleController.playCurrentTabLottie(controller.lottieViews);
        }
        if (lottieView.getVisibility() == View.VISIBLE) {
            lottieView.playAnimation();
        }
    }
}
