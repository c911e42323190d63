/*
 * Plain text input cell: after the parent restores the cell, its input type is set to 1, Android's
 * InputType.TYPE_CLASS_TEXT, unless the surgeon hook handles the call.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.render;

import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ViewBoardNormalTextInputRender extends ViewBoardInputRender {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void restoreState(Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, bundle});
            return;
        }
        super.restoreState(bundle);
        this.cellView.setInputType(1);
    }
}
