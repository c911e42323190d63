package com.taobao.trip.multimedia.fliggyplayer;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.avplayer.common.IDWNormalControllerListener;

/**
 * Neither callback does any local work. Unless the dispatcher handles its key, hide and show both
 * return without doing anything.
 */
public class ControllerVisibilityListener implements IDWNormalControllerListener {
    private static transient ISurgeon $surgeonFlag;

    @Override // com.taobao.avplayer.common.IDWNormalControllerListener
    public void hide() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            return;
        } else {
            surgeon.surgeon$dispatch("1", new Object[]{this});
        }
    }

    @Override // com.taobao.avplayer.common.IDWNormalControllerListener
    public void show() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            return;
        } else {
            surgeon.surgeon$dispatch("2", new Object[]{this});
        }
    }
}
