/*
 * Implements DownloadHandler so each handle call throws NullPointerException without using its
 * arguments or invoking the callback.
 */
package com.evvolin.ssp.ad.impl;

import android.content.Context;
import android.os.Bundle;

import com.evvolin.ssp.ad.download.DownloadCallback2;
import com.evvolin.ssp.ad.download.DownloadHandler;

class StubDownloadHandler implements DownloadHandler {
    @Override
    public void handle(Context context, Bundle bundle, DownloadCallback2 callback) {
        throw new NullPointerException();
    }
}
