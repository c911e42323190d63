/*
 * Implements a TextWatcher that does no text handling of its own: each of its three callbacks
 * packs this and its arguments into an Object array and passes it to $surgeonFlag.surgeon$dispatch
 * under keys "1", "2" and "3", but only when InstrumentAPI.support accepts that key.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.render;

import android.text.Editable;
import android.text.TextWatcher;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class IdInputTextWatcher implements TextWatcher {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // beforeTextChanged has nothing after this check, so when key "1" is not supported it
        // returns without any effect on the text.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, s, Integer.valueOf(start), Integer.valueOf(count), Integer.valueOf(after)});
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!InstrumentAPI.support($surgeonFlag, "2")) {
            throw null;
        } else {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)});
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!InstrumentAPI.support($surgeonFlag, "3")) {
            throw null;
        } else {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, s});
        }
    }
}
