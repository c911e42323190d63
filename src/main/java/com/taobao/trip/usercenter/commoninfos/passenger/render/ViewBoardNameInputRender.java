/*
 * Name input row: after the base restore wires its focus handling, it sets the cell's input type
 * to 1, which is InputType.TYPE_CLASS_TEXT, so plain text entry is used.
 */
package com.taobao.trip.usercenter.commoninfos.passenger.render;

import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ViewBoardNameInputRender extends ViewBoardInputRender {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void restoreState(Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, bundle});
            return;
        }
        super.restoreState(bundle);
        this.cellView.setInputType(1);
    }
}
