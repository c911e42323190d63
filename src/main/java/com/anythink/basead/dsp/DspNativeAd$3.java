package com.anythink.basead.dsp;

import com.qumeng.advlib.core.IMultiAdObject;

/**
 * Declares no callback bodies and does not keep the ad it is given.
 */
final class DspNativeAd$3 implements IMultiAdObject.MediaStateListener {
    DspNativeAd$3(DspNativeAd dspNativeAd) {
    }
}
