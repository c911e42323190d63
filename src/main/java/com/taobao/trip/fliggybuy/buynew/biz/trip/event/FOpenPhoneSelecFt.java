/*
 * Shows an action sheet offering to dial a domestic or an overseas phone number taken from the
 * component's fields. onEventReady hands off to showPhoneSheet, which builds a fresh sheet with
 * one item per non-empty number plus a cancel entry. Tapping an item calls dialPhone, which opens
 * the system dialer prefilled with that number. Each method and each listener checks its own hook
 * key before running its body.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonui.widget.alertdialog.ActionSheetDialog;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

import mivevan.android.uniapi.UniApi;

import app.util.StringPair;

public class FOpenPhoneSelecFt extends ZenvelixBuyBaseSubscriber {
    // Patch hook: calls it supports are dispatched to it instead
    private static transient ISurgeon $surgeonFlag;
    /**
     * Holds the most recently built sheet; each call to showPhoneSheet replaces it rather than
     * reusing it.
     */
    private ActionSheetDialog actionSheetDialog;

    @Override
    protected void onEventReady(TradeEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, event});
            return;
        }
        super.onEventReady(event);
        // Any exception from reading fields or building the sheet is logged and tracked here
        // instead of escaping the event dispatch.
        try {
            showPhoneSheet();
        } catch (Exception ex) {
            LogUtils.a("FCertCheckSubscriber", ex.getMessage());
            TrackTripUtil.trackError(mComponent, ex, "FCertCheckSubscriber");
        }
    }

    public void showPhoneSheet() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // "telInland" feeds the domestic item and "telOutland" the overseas one; either may be
        // missing. With both empty or absent, the sheet shows only the cancel entry.
        JSONObject fields = mComponent.getFields();
        final String inlandPhone = fields.getString("telInland");
        final String overseasPhone = fields.getString("telOutland");
        actionSheetDialog = new ActionSheetDialog(mContext);
        actionSheetDialog.builder();
        actionSheetDialog.setCancelText("取消", ActionSheetDialog.SheetItemColor.Black);
        // An empty or null number gets no item, so dialPhone is never reached with an empty string
        // from here.
        if (!TextUtils.isEmpty(inlandPhone)) {
            actionSheetDialog.addSheetItem(StringPair.concatPair("国内电话：", inlandPhone), ActionSheetDialog.SheetItemColor.Black,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onClick(int which) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, which});
                                return;
                            }
                            // The listener captures the final local number, so a tap dials the
                            // value read when the sheet was built, not whatever the field holds
                            // later.
                            dialPhone(mContext, inlandPhone);
                        }
                    });
        }
        if (!TextUtils.isEmpty(overseasPhone)) {
            actionSheetDialog.addSheetItem(StringPair.concatPair("国际电话：", overseasPhone), ActionSheetDialog.SheetItemColor.Black,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onClick(int which) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, which});
                                return;
                            }
                            dialPhone(mContext, overseasPhone);
                        }
                    });
        }
        actionSheetDialog.show();
    }

    /**
     * This method is static so it can be called without a subscriber; its hook receives only the
     * context and the number. A null context or null number returns without doing anything. An
     * empty number is not rejected here.
     */
    public static void dialPhone(Context context, String phone) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{context, phone});
            return;
        }
        if (context == null) {
            return;
        }
        if (phone == null) {
            return;
        }
        try {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            // For example, "12345" becomes the URI "tel:12345".
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            context.startActivity(intent);
        } catch (Throwable t) {
            UniApi.c().e("UsercenterOpenPageHelper", t);
        }
    }
}
