/*
 * Supplies the layout for a centred dialog and otherwise hands its work to handlers installed at
 * runtime. Each method reads its class's static $surgeonFlag, and when InstrumentAPI.support
 * accepts it for that method's key, it passes the receiver and arguments to surgeon$dispatch. The
 * dialog is built with a null context passed to CenterDialog. initView has no body of its own
 * beyond that dispatch, and the four nested listeners have no fallback, so their behaviour exists
 * only through a dispatched handler.
 */
package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import android.view.View;
import android.widget.CompoundButton;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.basic.widget.dialog.CenterDialog;

public class ZenvelixBuyInsuranceDialog extends CenterDialog {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Protected and without a context, so package code or subclasses get a dialog whose
     * CenterDialog base receives null.
     */
    protected ZenvelixBuyInsuranceDialog() {
        super(null);
    }

    @Override
    public int getLayoutId() {
        // This method uses key "1" in this class. A dispatched result is cast to Integer and
        // unboxed, so the handler must return a non-null Integer or the cast and unboxing fail.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return R.layout.zenvelix_buy_insurance_dialog;
    }

    @Override
    public void initView() {
        ISurgeon surgeon = $surgeonFlag;
        // Unlike getLayoutId, nothing returns after the dispatch, but nothing follows it either,
        // so without a handler this method does nothing.
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
        }
    }

    /**
     * Each nested listener has its own static flag, so every one of them can reuse key "1" without
     * clashing with the outer class's keys.
     */
    private static class CheckedChangeHook implements CompoundButton.OnCheckedChangeListener {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ISurgeon surgeon = $surgeonFlag;
            // No local implementation; only a patched handler can serve this call.
            if (!InstrumentAPI.support(surgeon, "1")) {
                // throw null raises a NullPointerException, so an event that reaches this listener
                // without a handler fails at once.
                throw null;
            }
            surgeon.surgeon$dispatch("1", new Object[]{this, buttonView, isChecked});
        }
    }

    private static class ClickHook implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onClick(View v) {
            ISurgeon surgeon = $surgeonFlag;
            // No local implementation; only a patched handler can serve this call.
            if (!InstrumentAPI.support(surgeon, "1")) {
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
            // No local implementation; only a patched handler can serve this call.
            if (!InstrumentAPI.support(surgeon, "1")) {
                throw null;
            }
            surgeon.surgeon$dispatch("1", new Object[]{this, v});
        }
    }

    private static class ThirdClickHook implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onClick(View v) {
            ISurgeon surgeon = $surgeonFlag;
            // No local implementation; only a patched handler can serve this call.
            if (!InstrumentAPI.support(surgeon, "1")) {
                throw null;
            }
            surgeon.surgeon$dispatch("1", new Object[]{this, v});
        }
    }

    private static class FourthClickHook implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onClick(View v) {
            ISurgeon surgeon = $surgeonFlag;
            // No local implementation; only a patched handler can serve this call.
            if (!InstrumentAPI.support(surgeon, "1")) {
                throw null;
            }
            surgeon.surgeon$dispatch("1", new Object[]{this, v});
        }
    }
}
