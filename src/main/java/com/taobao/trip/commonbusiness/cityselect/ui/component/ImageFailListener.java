/*
 * Handles a failed tag-icon load for a CSDefSuggestComponent by hiding its mTagIconView and
 * requesting a new layout, so the empty slot takes no space. Any Throwable raised while doing so
 * is passed to UniApi.c().w with the tag "CitySelect" instead of propagating. The method returns
 * false in both cases, unless the ISurgeon hook supports id "1" and handles the call itself.
 */
package com.taobao.trip.commonbusiness.cityselect.ui.component;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;

import mivevan.android.uniapi.UniApi;

class ImageFailListener implements IPhenixListener<FailPhenixEvent> {
    private static transient ISurgeon $surgeonFlag;

    final CSDefSuggestComponent component;

    ImageFailListener(CSDefSuggestComponent component) {
        this.component = component;
    }

    @Override
    public boolean onHappen(FailPhenixEvent event) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, event})).booleanValue();
        }
        try {
            if (component.mTagIconView != null) {
                component.mTagIconView.setVisibility(View.GONE);
                component.mTagIconView.requestLayout();
            }
        } catch (Throwable e) {
            UniApi.c().w("CitySelect", e);
        }
        return false;
    }
}
