/*
 * Handles taps on the floating ask pop. It picks a page address from the pop's stored URLs based
 * on which inner tab is showing, and lets the scrolling ask text replace that address. It then
 * records the entry source and a click event under the pop's tracking code, and opens the page
 * with a fade. All inputs are read directly from the AIAskPopView it was built with: homeJumpUrl,
 * destTabJumpUrl, textScrollView and trackSpm.
 */
package com.taobao.trip.home.view.bottomoverlay.aiask;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.home.innertab.TabUIManager;
import com.taobao.trip.home.innertab.ai.AIAskSourceHelper;
import com.taobao.trip.home.utils.HomeNavUtils;
import com.taobao.trip.home.utils.HomeTrackHelper;

import mivevan.android.uikit.OnSingleClickListener;
import mivevan.android.uniapi.UniApi;

public class AIAskPopClickListener extends OnSingleClickListener {
    private static transient ISurgeon $surgeonFlag;
    final AIAskPopView popView;

    AIAskPopClickListener(AIAskPopView popView) {
        this.popView = popView;
    }

    @Override
    public void onSingleClick(View v) {
        String jumpUrl;
        ISurgeon ipChange = $surgeonFlag;
        // When the instrumentation hook reports support for key "1", the whole tap is handed to it
        // and nothing below runs.
        if (InstrumentAPI.support(ipChange, "1")) {
            ipChange.surgeon$dispatch("1", new Object[]{this, v});
            return;
        }
        if (TabUIManager.getInstance().getCurrentTab() == TabUIManager.recommendTabIndex) {
            jumpUrl = this.popView.homeJumpUrl;
        } else if (TabUIManager.getInstance().getCurrentTab() == TabUIManager.mddTabIndex) {
            jumpUrl = this.popView.destTabJumpUrl;
        } else {
            UniApi.getLogger().w("AIAskPopView", "onSingleClick not home or dest tab");
            jumpUrl = "";
        }
        // a jump url from the scrolling ask text takes precedence
        if (!(this.popView.textScrollView == null || TextUtils.isEmpty(this.popView.textScrollView.getCurrentJumpUrl()))) {
            jumpUrl = this.popView.textScrollView.getCurrentJumpUrl();
        }
        // The source, click event and navigation all follow the final URL choice, so the tracking
        // code matches the page actually opened.
        AIAskSourceHelper.setSource("journey_ask_float");
        AIAskPopView popView = this.popView;
        HomeTrackHelper.trackClick(popView, "FloatLayer", popView.trackSpm, null);
        HomeNavUtils.navigate(this.popView.getContext(), jumpUrl, "FloatLayer", this.popView.trackSpm, null, NavHelper.Anim.fade);
    }
}
