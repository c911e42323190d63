package com.taobao.trip.basemode;

import android.content.Context;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.basemode.view.BaseModePrivacyDialog;

/**
 * Posted by showPrivacyDialog. It shows the privacy dialog, and the dialog's click handler calls
 * onPrivacyAgreed on the activity.
 */
public class BaseModeActivity$7 implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    final BaseModeActivity activity;
    final Context context;


    BaseModeActivity$7(BaseModeActivity baseModeActivity, Context context) {
        this.activity = baseModeActivity;
        this.context = context;
    }

    @Override
    public void run() {
        ISurgeon iSurgeon = $surgeonFlag;
        // Unlike most other guards in these files, this one checks for null explicitly before
        // asking InstrumentAPI about id "1".
        if (iSurgeon == null || !InstrumentAPI.support(iSurgeon, "1")) {
            new BaseModePrivacyDialog(this.context, new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    // Agreement goes straight to the activity, which clears base mode and
                    // restarts.
                    if (iSurgeon == null || !InstrumentAPI.support(iSurgeon, "1")) {
                        BaseModeActivity$7.this.activity.onPrivacyAgreed();
                    } else {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                    }
                }
            }).show();
        } else {
            iSurgeon.surgeon$dispatch("1", new Object[]{this});
        }
    }
}
