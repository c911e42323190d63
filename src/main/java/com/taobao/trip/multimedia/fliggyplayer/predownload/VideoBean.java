/*
 * Carries one video url; a list of these is what PreVideoCacheManager.preload turns into
 * pre-download JSON. Each method first checks InstrumentAPI for a dispatched replacement before
 * touching the field.
 */
package com.taobao.trip.multimedia.fliggyplayer.predownload;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class VideoBean {
    private static transient ISurgeon $surgeonFlag;

    private String url;

    public String getUrl() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return this.url;
    }

    public void setUrl(String url) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, url});
            return;
        }
        this.url = url;
    }

    /**
     * Without supported dispatch for index "4", this method does nothing.
     */
    public void notifyUpdate(String element) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, element});
        }
    }
}
