/*
 * Creates a Dialog styled zenvelix_genie_voice_dialog with the recorder dialog layout as its
 * content, shows it, and later dismisses it. showCancelDialog builds a new Dialog on every call
 * and keeps only the latest one in the field, so dismissDialog acts on that one alone. Both
 * methods defer to $surgeonFlag when InstrumentAPI reports their key as supported.
 */
package com.zenvelix.commonui.voicesearch;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

/**
 * Shows and hides a single dialog built from zenvelix_genie_voice_recoder_dialog.
 */
public class ZenvelixGenieVoiceDialogManager {
    private transient static ISurgeon $surgeonFlag;

    private Dialog dialog;

    private Context context;

    public ZenvelixGenieVoiceDialogManager(Context context) {
        this.context = context;
    }

    public void showCancelDialog() {
        boolean isReturn = InstrumentAPI.support($surgeonFlag, "1");
        if (isReturn) {
            $surgeonFlag.surgeon$dispatch("1", this);
            return;
        }
        dialog = new Dialog(context, R.style.zenvelix_genie_voice_dialog);
        View mView = LayoutInflater.from(context).inflate(R.layout.zenvelix_genie_voice_recoder_dialog, null);
        dialog.setContentView(mView);
        dialog.show();
    }

    public void dismissDialog() {
        boolean isReturn = InstrumentAPI.support($surgeonFlag, "2");
        if (isReturn) {
            $surgeonFlag.surgeon$dispatch("2", this);
            return;
        }
        // A null dialog counts as not showing, so calling dismissDialog before any
        // showCancelDialog does nothing.
        boolean isShowing = InstrumentAPI.support($surgeonFlag, "3") ? (boolean) $surgeonFlag.surgeon$dispatch("3", this) : dialog == null ?
                false : dialog.isShowing();
        if (isShowing) {
            dialog.dismiss();
        }
    }
}
