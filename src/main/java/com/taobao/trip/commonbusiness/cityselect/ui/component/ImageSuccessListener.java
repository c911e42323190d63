/*
 * Handles a successful tag-icon load by resizing the component's mTagIconView so it is viewSize
 * pixels tall at the bitmap's own aspect ratio. The width is intrinsicWidth × viewSize /
 * intrinsicHeight in integer math. For example, a 120×40 bitmap with viewSize 54 gives 162. Any
 * Throwable, including division by a zero intrinsic height, is passed to UniApi.c().w with the tag
 * "CitySelect".
 */
package com.taobao.trip.commonbusiness.cityselect.ui.component;

import android.graphics.drawable.BitmapDrawable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import mivevan.android.uniapi.UniApi;

class ImageSuccessListener implements IPhenixListener<SuccPhenixEvent> {
    private static transient ISurgeon $surgeonFlag;

    final CSDefSuggestComponent component;

    ImageSuccessListener(CSDefSuggestComponent component) {
        this.component = component;
    }

    @Override
    public boolean onHappen(SuccPhenixEvent event) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, event})).booleanValue();
        }
        // The resize runs only when e() returns a drawable and h() is false. Otherwise the layout
        // width is left unchanged.
        if (event.e() != null && !event.h()) {
            try {
                BitmapDrawable result = event.e();
                component.mTagIconView.getLayoutParams().width = result.getIntrinsicWidth() * component.viewSize / result.getIntrinsicHeight();
            } catch (Throwable e) {
                UniApi.c().w("CitySelect", e);
            }
        }
        return false;
    }
}
