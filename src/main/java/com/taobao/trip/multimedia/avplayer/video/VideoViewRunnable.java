package com.taobao.trip.multimedia.avplayer.video;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class VideoViewRunnable implements Runnable {

    private transient static  ISurgeon $surgeonFlag;

    @Override
    public void run() {
        if(InstrumentAPI.support($surgeonFlag,"1")){$surgeonFlag.surgeon$dispatch("1",new Object[]{this});return;}
        // Has no controller, so running this always fails with a NullPointerException
        BaseVideoView view = ((DWVideoViewController) null).videoView;
        // Not reached, since the field read above already throws.
        throw null;
    }

}
