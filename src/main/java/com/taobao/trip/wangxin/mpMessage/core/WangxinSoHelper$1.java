package com.taobao.trip.wangxin.mpMessage.core;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.so.fremoter.RemoteObject;
import com.zenvelix.android.so.fremoter.listener.RemoterListenerAdapter;

import mivevan.android.logger.Logger;
import mivevan.android.uniapi.UniApi;

import app.util.StringAppendLogger;
import app.util.StringBuilderFactory2;

/**
 * Remote download callbacks. Each finished download is logged with the library name under
 * "WangxinSoHelper_TAG".
 */
public class WangxinSoHelper$1 extends RemoterListenerAdapter {

    private static transient ISurgeon $surgeonFlag;

    public void onDownloadDone(RemoteObject remoteObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, remoteObject});
        } else {
            Logger logger = UniApi.c();
            StringAppendLogger.logWithPrefix(StringBuilderFactory2.newBuilder("onDownloadDone: "), remoteObject.name, logger, "WangxinSoHelper_TAG");
        }

    }

    /**
     * Unlike onDownloadDone, this has no local body. Unless the surgeon supports key "1", it
     * always throws.
     */
    public void onLoadDone(byte[] remoteObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            // No helper instance is attached, so its load counter cannot be reached.
            throw new NullPointerException();
        } else {
            surgeon.surgeon$dispatch("1", new Object[]{this, remoteObject});
        }
    }
}
