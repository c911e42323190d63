/*
 * Adapts one prebuilt View to HybridDXCAdapter as a single-item list. onCreateView returns that
 * same instance whatever parent or type string arrives, and getItemCount reports 1. onBindView has
 * no local body, so nothing is rebound. Each method defers to surgeon$dispatch when $surgeonFlag
 * supports its key.
 */
package com.taobao.trip.usercenter.home;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.guesslikev2.hybrid.HybridDXCAdapter;

public class UserCenterViewHybirdAdapter extends HybridDXCAdapter {

    private static transient /* synthetic */ ISurgeon $surgeonFlag;

    private View view;

    public UserCenterViewHybirdAdapter(View view) {
        this.view = view;
    }

    @Override
    public View onCreateView(ViewGroup viewGroup, String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (iSurgeon == null || !InstrumentAPI.support(iSurgeon, "1")) {
            return this.view;
        }
        return (View) iSurgeon.surgeon$dispatch("1", new Object[]{this, viewGroup, str});
    }

    @Override
    public void onBindView(View view, String str, int i) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (iSurgeon != null && InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, view, str, Integer.valueOf(i)});
        }
    }

    @Override
    public int getItemCount() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (iSurgeon == null || !InstrumentAPI.support(iSurgeon, "3")) {
            // Fixed at one item, matching the single view that onCreateView returns.
            return 1;
        }
        return ((Integer) iSurgeon.surgeon$dispatch("3", new Object[]{this})).intValue();
    }
}
