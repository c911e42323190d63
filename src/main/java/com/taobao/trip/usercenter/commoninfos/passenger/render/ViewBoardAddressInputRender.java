/*
 * Address text field render that runs its parent's restore and then switches the cell to
 * postal-address text input.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.render;

import android.os.Bundle;
import android.text.InputType;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ViewBoardAddressInputRender extends ViewBoardInputRender {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void restoreState(Bundle savedInstanceState) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.restoreState(savedInstanceState);
        // Set after super.restoreState, so this input type replaces any type the parent applied
        // during restore.
        this.cellView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
    }
}
