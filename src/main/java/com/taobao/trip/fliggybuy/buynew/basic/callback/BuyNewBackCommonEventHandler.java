/*
 * Handles a back press on the buy page by asking for confirmation. handleBack opens a two-button
 * alert built by showBackConfirmDialog; its give-up button records the choice and finishes the
 * activity, while its continue button only records it. Each method yields to the static ISurgeon
 * hook when that hook supports the method's key.
 */
package com.taobao.trip.fliggybuy.buynew.basic.callback;

import android.content.DialogInterface;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.internal.TrackUtil;

import mivevan.android.uniapi.UniApi;

public class BuyNewBackCommonEventHandler implements BuyNewBackEventHandler {
    private static transient ISurgeon $surgeonFlag;

    /**
     * str is the message, str2 labels the button that keeps the page open and str3 labels the
     * button that leaves it; the alert has a null title.
     */
    private void showBackConfirmDialog(final ZenvelixBuyNewActivity zenvelixBuyNewActivity, String str, String str2, String str3) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, zenvelixBuyNewActivity, str, str2, str3});
            return;
        }
        zenvelixBuyNewActivity.getUiHelper().showAlertDialog(null, str, str3, new DialogInterface.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, dialogInterface, i});
                    return;
                }
                // Tracking failures are caught and logged, so finish still runs after the give-up
                // choice.
                try {
                    TrackUtil.Common.trackConfirmBack(null);
                } catch (Throwable th) {
                    UniApi.getLogger().e("initBackEventHandler", th);
                }
                zenvelixBuyNewActivity.finish();
            }
        }, str2, new DialogInterface.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, dialogInterface, i});
                    return;
                }
                // Continuing only records the choice; nothing else is done, so the activity stays
                // open.
                try {
                    TrackUtil.Common.trackCancelBack(null);
                } catch (Throwable th) {
                    UniApi.getLogger().e("initBackEventHandler", th);
                }
            }
        });
    }

    /**
     * Returns true after opening the alert; it returns false when the presenter is null or
     * anything throws.
     */
    @Override
    public boolean handleBack(ZenvelixBuyNewActivity zenvelixBuyNewActivity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, zenvelixBuyNewActivity});
        }
        try {
            if (zenvelixBuyNewActivity.getPresenter() == null) {
                return false;
            }
            showBackConfirmDialog(zenvelixBuyNewActivity, zenvelixBuyNewActivity.getPresenter().getCancelConfirmText(), "继续填写", "放弃");
            return true;
        } catch (Throwable th) {
            UniApi.getLogger().e("BuyNewBackCommonEventHandler", th);
            return false;
        }
    }
}
