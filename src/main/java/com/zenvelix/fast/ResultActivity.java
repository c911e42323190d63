/*
 * Activity that adds nothing of its own to ResultBaseActivity: each lifecycle override calls the
 * superclass unless InstrumentAPI reports a handler for its key, in which case the handler
 * receives the arguments and the superclass call is skipped.
 */
package com.zenvelix.fast;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.ResultBaseActivity;

public class  ResultActivity extends ResultBaseActivity {

    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            // When a handler runs, super.onCreate is not called from this method, so the base
            // setup is left to the handler.
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        } else {
            super.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            // The two codes are boxed so they fit the Object array passed to the handler.
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data});
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
