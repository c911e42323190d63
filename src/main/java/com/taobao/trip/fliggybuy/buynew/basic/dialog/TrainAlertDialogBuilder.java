/*
 * Holds an empty parameter holder and two click listeners whose only working path is the ISurgeon
 * dispatch.
 */
package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Objects;

public class TrainAlertDialogBuilder {
    private static transient ISurgeon $surgeonFlag;

    static class AlertParams {
    }



    private static class ClickHook implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onClick(View v) {
            ISurgeon surgeon = $surgeonFlag;
            // Without a hook that supports id "1", Objects.requireNonNull(null) throws
            // NullPointerException, so a click only has an effect through the dispatch.
            if (!InstrumentAPI.support(surgeon, "1")) {
                Objects.requireNonNull(null);
                throw null;
            }
            surgeon.surgeon$dispatch("1", new Object[]{this, v});
        }
    }

    private static class SecondClickHook implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onClick(View v) {
            ISurgeon surgeon = $surgeonFlag;
            // Same as ClickHook: a click throws NullPointerException unless the hook takes id "1".
            if (!InstrumentAPI.support(surgeon, "1")) {
                Objects.requireNonNull(null);
                throw null;
            }
            surgeon.surgeon$dispatch("1", new Object[]{this, v});
        }
    }
}
