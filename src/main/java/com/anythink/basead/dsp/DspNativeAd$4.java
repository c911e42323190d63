package com.anythink.basead.dsp;

import com.qumeng.advlib.core.IAppDownloadListener;

/**
 * Declares no callback bodies and does not keep the ad it is given.
 */
final class DspNativeAd$4 implements IAppDownloadListener {
    DspNativeAd$4(DspNativeAd dspNativeAd) {
    }
}
