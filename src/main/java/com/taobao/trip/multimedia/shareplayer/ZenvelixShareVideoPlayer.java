package com.taobao.trip.multimedia.shareplayer;

import android.graphics.SurfaceTexture;

import com.alibaba.surgeon.bridge.ISurgeon;

public class ZenvelixShareVideoPlayer {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Static accessors called by the listener classes ZenvelixShareVideoPlayer$1 and
     * ZenvelixShareVideoPlayer$4.
     */
    static SurfaceTexture access$7800(ZenvelixShareVideoPlayer player) {
        throw null;
    }

    static boolean access$7900(ZenvelixShareVideoPlayer player) {
        throw null;
    }
}
