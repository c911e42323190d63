/*
 * Opens a transparent Flutter popup page when a trade event arrives, choosing the Flutter route
 * from a pop name and passing a view model string along. onEventReady reads both values from the
 * event's "extraParams" array, resolvePopPath turns the name into a route, and NavHelper opens the
 * "flutter_view" page with a fade animation. Failures while reading the array are logged and
 * tracked instead of propagating.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

public class FopenJsonPopSubscriber extends ZenvelixBuyBaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    private String resolvePopPath(String popName) {
        ISurgeon surgeon = $surgeonFlag;
        // When the ISurgeon in $surgeonFlag supports key "2", the call is handed to it and the
        // mapping below is skipped; every method in these classes starts with the same kind of
        // check.
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this, popName});
        }
        if (TextUtils.isEmpty(popName)) {
            return null;
        }
        // Three names have fixed routes, and any other non-empty name becomes "/" plus the name,
        // so "otaPop" gives "/hotel_order_x_float" and "foo" gives "/foo". A null or empty name
        // yields null, which stops the page from opening.
        String defaultPath = "/" + popName;
        switch (popName) {
            case "otaPop":
                return "/hotel_order_x_float";
            case "readPop":
                return "/hotel_order_booking_info";
            case "roomPop":
                return "/hotel_order_room_info";
            default:
                return defaultPath;
        }
    }

    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        super.onEventReady(tradeEvent);
        if (tradeEvent != null) {
            try {
                // Entry 0 is not read. Entry 1 is the view model and entry 2 is the pop name, so
                // the array needs at least three entries. A value that is not an array, or an
                // entry that is not a string, throws ClassCastException, which the catch below
                // handles.
                Object[] objArr = (Object[]) tradeEvent.e("extraParams");
                if (objArr != null && objArr.length > 2) {
                    String viewModel = (String) objArr[1];
                    String resolvePopPath = resolvePopPath((String) objArr[2]);
                    if (!TextUtils.isEmpty(viewModel) && !TextUtils.isEmpty(resolvePopPath)) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("un_flutter", true);
                        bundle.putString("flutter_path", resolvePopPath);
                        bundle.putBoolean("_fli_background_transparent", true);
                        bundle.putString("flutter_agent_view_model", viewModel);
                        NavHelper.openPage(tradeEvent.b(), "flutter_view", bundle, NavHelper.Anim.fade);
                    }
                }
            } catch (Exception e) {
                LogUtils.a("FopenJsonPopSubscriber", e.getMessage());
                TrackTripUtil.trackError(this.mComponent, e, "FopenJsonPopSubscriber");
            }
        }
    }
}
