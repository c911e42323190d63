package com.taobao.trip.fliggybuy.basic.Utils;

import com.alibaba.surgeon.bridge.ISurgeon;

public class BitmapUtils {
    /**
     * Read through InstrumentAPI.support before any method body; a supported id routes the call
     * through it.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Declares no methods, so it serves only as a type.
     */
    public interface ImgLoadListner {
    }
}
