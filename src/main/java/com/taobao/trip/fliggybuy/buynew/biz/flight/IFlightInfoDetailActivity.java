/*
 * Parses a list of flight journeys from the JSON string under the "itineraryFlightInfoList"
 * argument, shows them in a ZenvelixFlightInternationalInfoDialog, and finishes the activity when
 * that dialog is dismissed. getPageName and getPageSpmCnt return null unless the dispatcher
 * supports their ids.
 */
package com.taobao.trip.fliggybuy.buynew.biz.flight;

import android.content.DialogInterface;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.BaseActivity;
import com.taobao.trip.fliggybuy.biz.flight.model.ZenvelixFlightJourney;
import com.taobao.trip.fliggybuy.biz.flight.widget.ZenvelixFlightInternationalInfoDialog;

import mivevan.android.appcompat.utils.StatusBarUtils;

import java.util.List;

public class IFlightInfoDetailActivity extends BaseActivity {
    // Patch dispatcher; a call whose id it supports is handed to it instead.
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        if (StatusBarUtils.f()) {
            StatusBarUtils.e(getWindow());
        }
        // Catching Throwable means a missing argument, malformed JSON or a failure while building
        // or showing the dialog all end in finish() rather than propagating out of onCreate.
        try {
            List<ZenvelixFlightJourney> infoList = JSON.parseArray(getArguments().getString("itineraryFlightInfoList"), ZenvelixFlightJourney.class);
            ZenvelixFlightInternationalInfoDialog infoDialog = new ZenvelixFlightInternationalInfoDialog(this);
            // The journeys are set before show() so the dialog has its data when it first appears;
            // the dismiss listener is attached only after show().
            infoDialog.setJourneys(infoList);
            infoDialog.show();
            infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
               private static transient ISurgeon $surgeonFlag;

               @Override
               public void onDismiss(DialogInterface dialog) {
                   ISurgeon surgeon = $surgeonFlag;
                   if (InstrumentAPI.support(surgeon, "1")) {
                       surgeon.surgeon$dispatch("1", new Object[]{this, dialog});
                       return;
                   }
                   // Finishing on dismiss ties the activity's lifetime to the dialog, so closing
                   // the dialog also leaves this screen.
                   finish();
               }
            });
        } catch (Throwable e) {
            finish();
        }
    }

    @Override
    public String getPageName() {
        ISurgeon surgeon = $surgeonFlag;
        // Returns null when the dispatcher does not support id "2"; getPageSpmCnt below follows
        // the same rule with id "3".
        return InstrumentAPI.support(surgeon, "2") ? (String)surgeon.surgeon$dispatch("2", new Object[]{this}) : null;
    }

    @Override
    public String getPageSpmCnt() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "3") ? (String)surgeon.surgeon$dispatch("3", new Object[]{this}) : null;
    }
}
