/*
 * Shows a plain alert dialog with a description text carried by the event. The text comes from the
 * event's "extraParams" array, and only a non-empty string leads to a dialog.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.text.TextUtils;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

public class FOpenDescDialogSubscriber extends ZenvelixBuyBaseSubscriber {
    // Patch hook: calls it supports are dispatched to it instead
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onEventReady(TradeEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, event});
            return;
        }
        super.onEventReady(event);
        try {
            String description = "";
            // Only index 1 of extraParams is read. For example, ["x", "Refund rules"] shows
            // "Refund rules", while a null array or one of length 0 or 1 leaves the description
            // empty and nothing is shown. A non-String at index 1 throws ClassCastException, which
            // the catch below logs and tracks.
            Object[] objects = (Object[]) event.e("extraParams");
            if (objects != null && objects.length > 1) {
                description = (String) objects[1];
            }
            // An empty or null description skips the dialog entirely, so the hook "2" is not
            // consulted either.
            if (!TextUtils.isEmpty(description)) {
                // Hook "2" replaces only the dialog step. Without it, the dialog needs the context
                // to be a ZenvelixBuyNewActivity; otherwise nothing is shown.
                ISurgeon descSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(descSurgeon, "2")) {
                    descSurgeon.surgeon$dispatch("2", new Object[]{this, description});
                } else if (mContext instanceof ZenvelixBuyNewActivity) {
                    ((ZenvelixBuyNewActivity) mContext).getUiHelper().showAlertDialog("", description, "确定", null, null, null);
                }
            }
        } catch (Exception ex) {
            // Exceptions are both logged and reported through TrackTripUtil against the current
            // component, tagged with this class's simple name.
            LogUtils.a(FOpenDescDialogSubscriber.class.getSimpleName(), ex.getMessage());
            TrackTripUtil.trackError(mComponent, ex, FOpenDescDialogSubscriber.class.getSimpleName());
        }
    }
}
