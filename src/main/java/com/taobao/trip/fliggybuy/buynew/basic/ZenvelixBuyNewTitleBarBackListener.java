/*
 * Handles the title bar's back button on the buy page. It records a click and offers the back
 * event to the activity's BuyNewBackEventHandler. Only when no handler takes the event does it pop
 * the page through NavHelper. The title bar component builds it in onBindData and passes itself
 * in, so the listener reaches the engine context through titleBar.mEngine.
 */
package com.taobao.trip.fliggybuy.buynew.basic;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.basic.callback.BuyNewBackEventHandler;

public class ZenvelixBuyNewTitleBarBackListener extends OnSingleClickListener {
    private static transient ISurgeon $surgeonFlag;
    final ZenvelixBuyNewTitleBarComponet titleBar;

    /**
     * Package-private; only the title bar component in this package builds it.
     */
    ZenvelixBuyNewTitleBarBackListener(ZenvelixBuyNewTitleBarComponet titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onSingleClick(View v) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
            return;
        }
        // The engine context is cast to ZenvelixBuyNewActivity, so this listener works only on that
        // page.
        ZenvelixBuyNewActivity act = (ZenvelixBuyNewActivity) titleBar.mEngine.getContext();
        // The click is tracked before the handler runs, so it is recorded even when the handler
        // keeps the page open.
        act.trackClick(v, "titlebar_back", null, "titlebar", "back");
        BuyNewBackEventHandler backHandler = act.getBuyNewBackEventHandler();
        // A handler that consumes the back event keeps the page open
        if (backHandler != null && backHandler.handleBack(act)) {
            return;
        }
        NavHelper.popToBack(titleBar.mEngine.getContext());
    }
}
